/*
 * A dialog confirm listener that hands the viewed car source's list index back to the calling
 * screen as RESULT_OK and closes CarSourseInfoActivity.
 */
package com.dalrera.jyt.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

class CarSourseConfirmDialogListener implements DialogInterface.OnClickListener {
	final CarSourseInfoActivity activity;
	
	CarSourseConfirmDialogListener(CarSourseInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// position is held as a string, so a non-numeric value throws NumberFormatException here
		// before any result is set.
		int carSourseIndex = Integer.parseInt(activity.position);
		//将下标带回到调用页面
		Intent intent = new Intent();
		intent.putExtra("index", carSourseIndex);
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}
}
