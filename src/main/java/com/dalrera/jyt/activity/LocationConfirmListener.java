/*
 * Confirm button handler for the location dialog: it calls submitLocation on
 * VagueLocationActivity. The mode chosen by the open or close click is already stored in the
 * activity by the time this runs.
 */
package com.dalrera.jyt.activity;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

/**
 * 位置信息确认
 */
class LocationConfirmListener implements OnClickListener {
	
	final VagueLocationActivity activity;

	LocationConfirmListener(VagueLocationActivity vagueLocationActivity) {
		activity = vagueLocationActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.submitLocation();
	}

}
