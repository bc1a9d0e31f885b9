/*
 * Handles the positive button of the delete dialog: it deletes the truck source at the position
 * held by the DeleteClickListener that built the dialog.
 */
package com.dalrera.jyt.fragment;

import android.content.DialogInterface;

class ConfirmDeleteListener implements DialogInterface.OnClickListener {
	final DeleteClickListener parent;

	ConfirmDeleteListener(DeleteClickListener parent) {
		this.parent = parent;
	}

	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		parent.fragment.deleteTruckSource(parent.position);
	}

}
