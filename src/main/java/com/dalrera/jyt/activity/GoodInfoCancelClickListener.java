/*
 * Cancel button of the cargo page's driver confirm popup; it only closes the popup, and no waybill
 * is generated.
 */
package com.dalrera.jyt.activity;

import android.view.View;
import android.widget.PopupWindow;

class GoodInfoCancelClickListener implements View.OnClickListener {

	final GoodInfoActivity activity;
	final PopupWindow popupWindow;

	GoodInfoCancelClickListener(GoodInfoActivity activity, PopupWindow popupWindow) {
		this.activity = activity;
		this.popupWindow = popupWindow;
	}

	@Override
	public void onClick(View v) {
		popupWindow.dismiss();
	}
}
