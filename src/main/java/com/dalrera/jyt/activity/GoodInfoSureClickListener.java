package com.dalrera.jyt.activity;

import android.view.View;
import android.widget.PopupWindow;

/**
 * Confirms the driver: the popup closes and the waybill is generated for him.
 */
class GoodInfoSureClickListener implements View.OnClickListener {

	final GoodInfoActivity activity;
	final PopupWindow popupWindow;
	final String driverId;

	GoodInfoSureClickListener(GoodInfoActivity activity, PopupWindow popupWindow, String driverId) {
		this.activity = activity;
		this.popupWindow = popupWindow;
		this.driverId = driverId;
	}

	@Override
	public void onClick(View v) {
		popupWindow.dismiss();
		activity.generateOrder(driverId);
	}
}
