/*
 * On pull-to-refresh, clears the status and driver-name filters and reloads, so a refresh drops
 * any earlier search.
 */
package com.dalrera.jyt.fragment;

import com.dalrera.jyt.view.OnRefreshListener;

class PendingOrderRefreshListener implements OnRefreshListener {

	final PendingOrderFragment owner;

	PendingOrderRefreshListener(PendingOrderFragment pendingOrderFragment) {
		owner = pendingOrderFragment;
	}

	@Override
	public void onRefresh() {
		owner.orderStatus = "";
		owner.driverName = "";
		owner.loadOrders();
	}
}
