/*
 * Closes the carrier list's confirm popup when its cancel control is tapped, leaving the list and
 * the activity's result untouched.
 */
package com.dalrera.jyt.activity;

import android.view.View;
import android.widget.PopupWindow;

class CarrierListCancelClickListener implements View.OnClickListener {

	final CarrierListActivity activity;
	final PopupWindow popupWindow;

	CarrierListCancelClickListener(CarrierListActivity activity, PopupWindow popupWindow) {
		this.activity = activity;
		this.popupWindow = popupWindow;
	}

	@Override
	public void onClick(View v) {
		popupWindow.dismiss();
	}
}
