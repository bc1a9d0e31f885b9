/*
 * Holds a PublishCarSourseActivity reference for a dialog button; its onClick body is empty, so a
 * press triggers no action here.
 */
package com.dalrera.jyt.activity;

import android.content.DialogInterface;

class PublishCarSourseDialogListener implements DialogInterface.OnClickListener {
	final PublishCarSourseActivity activity;
	
	PublishCarSourseDialogListener(PublishCarSourseActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
