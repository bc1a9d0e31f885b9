package com.geetest.gt3unbindsdk.Bind;

import android.util.Log;

/**
 * Stand-in for a GeeTest gt3unbindsdk helper: the UI-thread step after the CAPTCHA page's
 * callback call. The page needs GeeTest's servers and the bridge gives no way back to its dialog,
 * so it is logged. The bridge is taken as an Object, since GT3GtDialogBind builds only with its
 * layouts.
 */
class BindCallBackRunnable implements Runnable {
	private final int flag;
	private final String value;

	BindCallBackRunnable(Object bridge, int flag, String value) {
		this.flag = flag;
		this.value = value;
	}

	@Override
	public void run() {
		Log.d("GtDialog", "callback flag=" + flag + " value=" + value);
	}
}
