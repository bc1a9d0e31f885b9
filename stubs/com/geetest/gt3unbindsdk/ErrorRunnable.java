package com.geetest.gt3unbindsdk;

import android.util.Log;

/**
 * Stand-in for a GeeTest gt3unbindsdk helper: the UI-thread step after the CAPTCHA page's
 * error call. The page needs GeeTest's servers and the bridge gives no way back to its dialog,
 * so it is logged.
 */
class ErrorRunnable implements Runnable {

	ErrorRunnable(GT3GtDialog.JsBridge bridge) {
	}

	@Override
	public void run() {
		Log.d(GT3GtDialog.ACTIVITY_TAG, "error");
	}
}
