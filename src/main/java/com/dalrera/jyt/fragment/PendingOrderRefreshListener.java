package com.dalrera.jyt.fragment;

import com.dalrera.jyt.view.OnQueryPageListener;

class PendingOrderRefreshListener implements OnQueryPageListener {

	final PendingOrderFragment owner;

	PendingOrderRefreshListener(PendingOrderFragment pendingOrderFragment) {
		owner = pendingOrderFragment;
	}

	@Override
	public void onQueryPage() {
		// Pull-to-refresh clears the search filters, so it reloads the full list.
		owner.orderStatus = "";
		owner.driverName = "";
		owner.loadOrders();
	}
}
