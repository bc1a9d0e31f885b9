/*
 * Handles the cancel button of the delete confirmation dialog; its click runs no code, and the
 * dialog simply closes.
 */
package com.dalrera.jyt.fragment;

import android.content.DialogInterface;

class CancelDeleteListener implements DialogInterface.OnClickListener {
	final DeleteClickListener parent;

	CancelDeleteListener(DeleteClickListener parent) {
		this.parent = parent;
	}

	
	@Override
	public void onClick(DialogInterface dialog, int which) {

	}

}
