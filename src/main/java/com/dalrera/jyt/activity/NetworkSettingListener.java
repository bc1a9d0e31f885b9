package com.dalrera.jyt.activity;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.provider.Settings;

/**
 * Opens the system network settings from the no-network dialog, and closes the start screen.
 */
class NetworkSettingListener implements OnClickListener {

	final SpalishActivity activity;

	NetworkSettingListener(SpalishActivity splashActivity) {
		activity = splashActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
		activity.finish();
	}

}
