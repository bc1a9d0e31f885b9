/*
 * Cancel button of the rating confirm popup on the finish screen; it only closes the popup, so no
 * rating is sent.
 */
package com.dalrera.jyt.activity;

import android.view.View;
import android.widget.PopupWindow;

class FinishPopupCancelClickListener implements View.OnClickListener {

	final OrderDetailFinishActivity activity;
	final PopupWindow window;

	FinishPopupCancelClickListener(OrderDetailFinishActivity activity, PopupWindow window) {
		this.activity = activity;
		this.window = window;
	}

	@Override
	public void onClick(View v) {
		window.dismiss();
	}
}
