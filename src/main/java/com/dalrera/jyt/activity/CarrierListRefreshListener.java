/*
 * Pull-to-refresh resets the static page counter to 1 and reloads, so the list callback replaces
 * the rows.
 */
package com.dalrera.jyt.activity;

import com.dalrera.jyt.view.OnRefreshListener;

class CarrierListRefreshListener implements OnRefreshListener {

	final CarrierListActivity activity;

	CarrierListRefreshListener(CarrierListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		CarrierListActivity.pageStart = 1;
		activity.loadDriverList();
	}
}
