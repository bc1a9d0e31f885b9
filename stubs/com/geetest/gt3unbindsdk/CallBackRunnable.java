package com.geetest.gt3unbindsdk;

import android.util.Log;

/**
 * Stand-in for a GeeTest gt3unbindsdk helper: the UI-thread step after the CAPTCHA page's
 * callback call. The page needs GeeTest's servers and the bridge gives no way back to its dialog,
 * so it is logged.
 */
class CallBackRunnable implements Runnable {
	private final int flag;
	private final String value;

	CallBackRunnable(GT3GtDialog.JsBridge bridge, int flag, String value) {
		this.flag = flag;
		this.value = value;
	}

	@Override
	public void run() {
		Log.d(GT3GtDialog.ACTIVITY_TAG, "callback flag=" + flag + " value=" + value);
	}
}
