/*
 * Negative button of the delete confirmation dialog. It does nothing itself, so the dialog's own
 * dismissal is the only effect.
 */
package com.dalrera.jyt.activity;

import android.content.DialogInterface;

class DeleteCancelClickListener implements DialogInterface.OnClickListener {
	final DeleteConfirmClickListener parent;

	DeleteCancelClickListener(DeleteConfirmClickListener deleteconfirmclicklistener) {
		super();
		parent = deleteconfirmclicklistener;
	}

	public void onClick(DialogInterface dialoginterface, int i) {
	}
}
