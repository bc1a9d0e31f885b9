/*
 * Dialog button listener whose onClick does nothing beyond the dialog's own default handling.
 */
package com.dalrera.jyt.fragment;

import android.content.DialogInterface;

class NoOpDialogListener implements DialogInterface.OnClickListener {
	final CollectTruckFragment fragment;

	NoOpDialogListener(CollectTruckFragment collectTruckFragment) {
		this.fragment = collectTruckFragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
