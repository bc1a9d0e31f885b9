/*
 * When either dialog button is pressed, stores System.currentTimeMillis() in the splash activity's
 * timestamp field and then finishes the activity.
 */
package com.dalrera.jyt.activity;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

class ExitDialogListener implements OnClickListener {

	final SpalishActivity activity;

	ExitDialogListener(SpalishActivity splashActivity) {
		activity = splashActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.timestamp = System.currentTimeMillis();
		activity.finish();
	}

}
