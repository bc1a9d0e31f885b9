package com.dalrera.jyt.activity;

import android.view.View;

/**
 * Lists the carriers matching the search box, from the first page.
 */
class CarrierListSearchClickListener implements View.OnClickListener {

	final CarrierListActivity activity;

	CarrierListSearchClickListener(CarrierListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		CarrierListActivity.pageStart = 1;
		activity.loadDriverList();
	}
}
