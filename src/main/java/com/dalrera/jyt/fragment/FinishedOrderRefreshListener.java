/*
 * On pull-to-refresh, clears the status and driver-name filters and reloads, so a refresh drops
 * any earlier search.
 */
package com.dalrera.jyt.fragment;

import com.dalrera.jyt.view.OnRefreshListener;

class FinishedOrderRefreshListener implements OnRefreshListener {

	final FinishedOrderFragment owner;

	FinishedOrderRefreshListener(FinishedOrderFragment finishedOrderFragment) {
		owner = finishedOrderFragment;
	}

	@Override
	public void onRefresh() {
		owner.orderStatus = "";
		owner.driverName = "";
		owner.loadOrders();
	}
}
