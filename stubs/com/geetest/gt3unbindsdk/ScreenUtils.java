package com.geetest.gt3unbindsdk;

import android.content.Context;

/**
 * Stand-in for a GeeTest gt3unbindsdk helper: the screen size in pixels.
 */
public class ScreenUtils {

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}
}
