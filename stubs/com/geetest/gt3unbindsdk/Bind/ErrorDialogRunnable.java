package com.geetest.gt3unbindsdk.Bind;

import android.app.Dialog;
import android.widget.Toast;

/**
 * Stand-in for a GeeTest gt3unbindsdk helper: the error popup of GT3GtDialogBind (typed as Dialog,
 * since GT3GtDialogBind builds only with its layouts), a toast with the message and its code.
 */
class ErrorDialogRunnable implements Runnable {
	private final Dialog dialog;
	private final String code;
	private final String msg;

	ErrorDialogRunnable(Dialog dialog, String code, String msg) {
		this.dialog = dialog;
		this.code = code;
		this.msg = msg;
	}

	@Override
	public void run() {
		Toast.makeText(dialog.getContext(), msg + " (" + code + ")", Toast.LENGTH_LONG).show();
	}
}
