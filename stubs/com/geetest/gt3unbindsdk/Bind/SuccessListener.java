package com.geetest.gt3unbindsdk.Bind;

import android.app.Dialog;

/**
 * Stand-in for a GeeTest gt3unbindsdk helper: closes GT3GtDialogBind when its success mark is
 * done (typed as Dialog, since GT3GtDialogBind builds only with its layouts).
 */
class SuccessListener implements GT3View.GT3ViewListener {
	private final Dialog dialog;

	SuccessListener(Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onFinish() {
		dialog.dismiss();
	}
}
