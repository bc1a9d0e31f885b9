/*
 * On pull-to-refresh, clears every search filter, sets location to "N" and pageNum to 1, then
 * reloads. TruckSourceListCallback then replaces the adapter's rows with the first unfiltered
 * page.
 */
package com.dalrera.jyt.fragment;

import com.dalrera.jyt.view.OnRefreshListener;

class MyCarSourseRefreshListener implements OnRefreshListener {
	final MyCarSourseFragment fragment;

	MyCarSourseRefreshListener(MyCarSourseFragment fragment) {
		this.fragment = fragment;
	}

	
	@Override
	public void onRefresh() {
		MyCarSourseFragment.pageNum = 1;
		fragment.searchKey = "";
		fragment.departure = "";
		fragment.destination = "";
		fragment.truckType = "";
		fragment.truckLength = "";
		fragment.truckLoad = "";
		fragment.date = "";
		fragment.location = "N";

		fragment.loadTruckList();
	}

}
