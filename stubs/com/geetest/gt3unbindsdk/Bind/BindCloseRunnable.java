package com.geetest.gt3unbindsdk.Bind;

import android.util.Log;

/**
 * Stand-in for a GeeTest gt3unbindsdk helper: the UI-thread step after the CAPTCHA page's
 * close call. The page needs GeeTest's servers and the bridge gives no way back to its dialog,
 * so it is logged. The bridge is taken as an Object, since GT3GtDialogBind builds only with its
 * layouts.
 */
class BindCloseRunnable implements Runnable {

	BindCloseRunnable(Object bridge) {
	}

	@Override
	public void run() {
		Log.d("GtDialog", "close");
	}
}
