/*
 * Confirms a delete by returning RESULT_OK to the caller, with the message's list index as an int
 * extra named index, then closes the detail screen.
 */
package com.dalrera.jyt.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

class DeleteOkClickListener implements DialogInterface.OnClickListener {
	final DeleteConfirmClickListener parent;

	DeleteOkClickListener(DeleteConfirmClickListener deleteconfirmclicklistener) {
		super();
		parent = deleteconfirmclicklistener;
	}

	public void onClick(DialogInterface dialoginterface, int i) {
		// position arrives as a String, so "2" becomes 2. A non-numeric value throws
		// NumberFormatException before any result is set.
		int index = Integer.parseInt(parent.activity.position);
		Intent intent = new Intent();
		intent.putExtra("index", index);
		parent.activity.setResult(Activity.RESULT_OK, intent);
		parent.activity.finish();
	}
}
