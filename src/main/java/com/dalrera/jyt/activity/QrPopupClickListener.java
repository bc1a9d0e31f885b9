/*
 * On the cargo page, tapping the QR popup closes the activity's qrPopup.
 */
package com.dalrera.jyt.activity;

import android.view.View;

class QrPopupClickListener implements View.OnClickListener {

	final GoodInfoActivity activity;

	QrPopupClickListener(GoodInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.qrPopup.dismiss();
	}
}
