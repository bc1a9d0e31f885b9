/*
 * Open button handler: sets locationMode to 1 and locationName to 开通, then asks
 * VagueLocationActivity to show its confirmation dialog. The later submit and the success toast
 * both use these values.
 */
package com.dalrera.jyt.activity;

import android.view.View;
import android.view.View.OnClickListener;

class LocationOpenClickListener implements OnClickListener {
	
	final VagueLocationActivity activity;

	LocationOpenClickListener(VagueLocationActivity vagueLocationActivity) {
		activity = vagueLocationActivity;
	}

	@Override
	public void onClick(View v) {
		activity.locationMode = 1;
		activity.locationName = "开通";
		activity.showConfirmDialog();
	}

}
