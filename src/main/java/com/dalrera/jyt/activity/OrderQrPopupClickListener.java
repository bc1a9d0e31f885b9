/*
 * Tapping the QR popup closes the activity's qrPopup; which view was tapped is not checked.
 */
package com.dalrera.jyt.activity;

import android.view.View;

class OrderQrPopupClickListener implements View.OnClickListener {

	final OrderDetailNoFinishActivity activity;

	OrderQrPopupClickListener(OrderDetailNoFinishActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.qrPopup.dismiss();
	}
}
