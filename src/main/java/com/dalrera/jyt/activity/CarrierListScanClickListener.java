package com.dalrera.jyt.activity;

import android.content.Intent;
import android.view.View;

/**
 * The scan icon opens my card with its QR code, for a carrier to scan.
 */
class CarrierListScanClickListener implements View.OnClickListener {

	final CarrierListActivity activity;

	CarrierListScanClickListener(CarrierListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, MyAuthActivity.class));
	}
}
