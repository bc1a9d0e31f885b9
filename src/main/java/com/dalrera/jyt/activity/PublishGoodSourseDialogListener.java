/*
 * Holds a PublishGoodSourseActivity reference for a dialog button; its onClick body is empty, so a
 * press triggers no action here.
 */
package com.dalrera.jyt.activity;

import android.content.DialogInterface;

class PublishGoodSourseDialogListener implements DialogInterface.OnClickListener {
	final PublishGoodSourseActivity activity;
	
	PublishGoodSourseDialogListener(PublishGoodSourseActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
