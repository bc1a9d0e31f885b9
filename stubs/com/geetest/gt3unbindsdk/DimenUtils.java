package com.geetest.gt3unbindsdk;

import android.content.Context;

/**
 * Stand-in for a GeeTest gt3unbindsdk helper: dp to pixels.
 */
public class DimenUtils {

	public static int dpToPx(Context context, float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
