/*
 * Dialog button handler that opens SpalishActivity's verification popup through showAuthPopup,
 * whichever button it is attached to.
 */
package com.dalrera.jyt.activity;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

class SpalishDialogListener implements OnClickListener {

	final SpalishActivity activity;

	SpalishDialogListener(SpalishActivity splashActivity) {
		activity = splashActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.showAuthPopup();
	}

}
