/*
 * Cancel button of the delivered confirm popup on the in-transit waybill screen; it only closes
 * the popup, so the status stays.
 */
package com.dalrera.jyt.activity;

import android.view.View;
import android.widget.PopupWindow;

class OrderConfirmCancelListener implements View.OnClickListener {

	final OrderDetailNoFinishActivity activity;
	final PopupWindow popupWindow;

	OrderConfirmCancelListener(OrderDetailNoFinishActivity activity, PopupWindow popupWindow) {
		this.activity = activity;
		this.popupWindow = popupWindow;
	}

	@Override
	public void onClick(View v) {
		popupWindow.dismiss();
	}
}
