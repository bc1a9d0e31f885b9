/*
 * A dialog click listener for CarSourseInfoActivity whose onClick has no effect and ignores both
 * the dialog and the button pressed.
 */
package com.dalrera.jyt.activity;

import android.content.DialogInterface;

class CarSourseCancelDialogListener implements DialogInterface.OnClickListener {
	final CarSourseInfoActivity activity;
	
	CarSourseCancelDialogListener(CarSourseInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		//不做任何动作
		return;
	}
}
