package com.dalrera.jyt.fragment;

import com.dalrera.jyt.view.OnQueryPageListener;

class FinishedOrderRefreshListener implements OnQueryPageListener {

	final FinishedOrderFragment owner;

	FinishedOrderRefreshListener(FinishedOrderFragment finishedOrderFragment) {
		owner = finishedOrderFragment;
	}

	@Override
	public void onQueryPage() {
		// Pull-to-refresh clears the search filters, so it reloads the full list.
		owner.orderStatus = "";
		owner.driverName = "";
		owner.loadOrders();
	}
}
