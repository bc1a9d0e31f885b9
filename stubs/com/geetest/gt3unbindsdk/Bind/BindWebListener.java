package com.geetest.gt3unbindsdk.Bind;

import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;

import com.geetest.gt3unbindsdk.GT3GtWebView;

/**
 * Stand-in for a GeeTest gt3unbindsdk helper: shows GT3GtDialogBind's error popup when the CAPTCHA
 * page fails to load (typed as Dialog, since GT3GtDialogBind builds only with its layouts).
 */
class BindWebListener implements GT3GtWebView.GtWebViewListener {
	private final Dialog dialog;

	BindWebListener(Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onLoadError(int errorCode, String description) {
		new Handler(Looper.getMainLooper()).post(new ErrorDialogRunnable(dialog, String.valueOf(errorCode), description));
	}
}
