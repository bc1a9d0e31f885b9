/*
 * On pull-to-refresh, clears all seven filter fields of the fragment, returns to page 1 and
 * reloads, so a refresh shows the unfiltered first page.
 */
package com.dalrera.jyt.fragment;

import com.dalrera.jyt.view.OnRefreshListener;

class RefreshResetListener implements OnRefreshListener {

	final CollectTruckFragment fragment;

	RefreshResetListener(CollectTruckFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh() {
		fragment.pageNum = 1;
		fragment.truckType = "";
		fragment.truckPlate = "";
		fragment.truckArea = "";
		fragment.locMethod = "";
		fragment.truckLength = "";
		fragment.truckTon = "";
		fragment.locArea = "";
		fragment.loadCollectList();
	}
}
