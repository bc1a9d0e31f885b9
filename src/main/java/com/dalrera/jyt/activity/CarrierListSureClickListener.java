package com.dalrera.jyt.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

/**
 * Confirms the carrier: hands its id back to the caller as "driverId" and closes the list. For a
 * carrier that is carrying (style "1") it only closes the notice.
 */
class CarrierListSureClickListener implements View.OnClickListener {

	final CarrierListActivity activity;
	final String style;
	final String driverId;
	final PopupWindow popupWindow;

	CarrierListSureClickListener(CarrierListActivity activity, String style, String driverId, PopupWindow popupWindow) {
		this.activity = activity;
		this.style = style;
		this.driverId = driverId;
		this.popupWindow = popupWindow;
	}

	@Override
	public void onClick(View v) {
		popupWindow.dismiss();
		if (!"1".equals(style)) {
			Intent intent = new Intent();
			intent.putExtra("driverId", driverId);
			activity.setResult(Activity.RESULT_OK, intent);
			activity.finish();
		}
	}
}
