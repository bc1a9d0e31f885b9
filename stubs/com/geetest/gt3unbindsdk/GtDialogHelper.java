package com.geetest.gt3unbindsdk;

import android.content.Context;

/**
 * Stand-in for GeeTest gt3unbindsdk's GtDialogHelper: the CAPTCHA can't run here, so no helper
 * dialog is ever shown and hide has nothing to hide.
 */
public class GtDialogHelper {
	private static final GtDialogHelper instance = new GtDialogHelper();

	public static GtDialogHelper getInstance(Context context) {
		return instance;
	}

	public void hide() {
	}
}
