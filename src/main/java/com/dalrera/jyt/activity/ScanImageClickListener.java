/*
 * Passes every click on the view it is attached to straight to the GoodInfoActivity's showQrPopup.
 */
package com.dalrera.jyt.activity;

import android.view.View;

class ScanImageClickListener implements View.OnClickListener {

	final GoodInfoActivity activity;

	ScanImageClickListener(GoodInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showQrPopup();
	}
}
