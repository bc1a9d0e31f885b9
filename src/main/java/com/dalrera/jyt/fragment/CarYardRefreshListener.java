package com.dalrera.jyt.fragment;

import com.dalrera.jyt.view.OnRefreshListener;

class CarYardRefreshListener implements OnRefreshListener {

	final AllCarFragment fragment;

	CarYardRefreshListener(AllCarFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh() {
		// The search text is kept; the list starts again from the first page.
		fragment.pageStart = 1;
		fragment.loadDrivers();
	}
}
