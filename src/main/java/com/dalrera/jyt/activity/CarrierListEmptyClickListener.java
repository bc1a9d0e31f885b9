package com.dalrera.jyt.activity;

import android.view.View;

/**
 * A tap on the empty notice loads the list again.
 */
class CarrierListEmptyClickListener implements View.OnClickListener {

	final CarrierListActivity activity;

	CarrierListEmptyClickListener(CarrierListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		CarrierListActivity.pageStart = 1;
		activity.loadDriverList();
	}
}
