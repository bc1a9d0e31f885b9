package com.dalrera.jyt.fragment;

import android.content.DialogInterface;

class NoOpDialogListener implements DialogInterface.OnClickListener {
	final CollectParkFragment2 fragment;

	NoOpDialogListener(CollectParkFragment2 collectParkFragment2) {
		this.fragment = collectParkFragment2;
	}

	/**
	 * The click does nothing here beyond the dialog's own handling.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
