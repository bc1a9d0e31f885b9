/*
 * Close button handler: sets locationMode to 0 and locationName to 关闭, then asks
 * VagueLocationActivity to show its confirmation dialog. The later submit and the success toast
 * both use these values.
 */
package com.dalrera.jyt.activity;

import android.view.View;
import android.view.View.OnClickListener;

class LocationCloseClickListener implements OnClickListener {
	
	final VagueLocationActivity activity;

	LocationCloseClickListener(VagueLocationActivity vagueLocationActivity) {
		activity = vagueLocationActivity;
	}

	@Override
	public void onClick(View v) {
		activity.locationMode = 0;
		activity.locationName = "关闭";
		activity.showConfirmDialog();
	}

}
