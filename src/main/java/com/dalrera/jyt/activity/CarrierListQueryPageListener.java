package com.dalrera.jyt.activity;

import com.dalrera.jyt.view.OnQueryPageListener;

class CarrierListQueryPageListener implements OnQueryPageListener {

	final CarrierListActivity activity;

	CarrierListQueryPageListener(CarrierListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onQueryPage() {
		// The page is advanced before loading, so the callback appends the rows.
		CarrierListActivity.pageStart++;
		activity.loadDriverList();
	}
}
