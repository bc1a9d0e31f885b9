/*
 * Cancel button handler for the location confirmation dialog. It only returns, so locationMode and
 * locationName keep the values the open or close click set.
 */
package com.dalrera.jyt.activity;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

/**
 * 取消位置信息设置
 */
class LocationCancelListener implements OnClickListener {
	
	final VagueLocationActivity activity;

	LocationCancelListener(VagueLocationActivity vagueLocationActivity) {
		activity = vagueLocationActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		return;
	}

}
