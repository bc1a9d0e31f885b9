/*
 * On pull-to-refresh, clears the name and area filters and reloads page 1 through
 * ParkRefreshCallback, so a refresh shows the unfiltered list.
 */
package com.dalrera.jyt.fragment;

import com.dalrera.jyt.view.OnRefreshListener;

class ParkRefreshListener implements OnRefreshListener {
	final ParkListFragment parkFragment;

	ParkRefreshListener(ParkListFragment parkFragment) {
		this.parkFragment = parkFragment;
	}

	@Override
	public void onRefresh() {
		parkFragment.pageNum = 1;
		parkFragment.parkName = "";
		parkFragment.areaCode = "";
		parkFragment.requestParkList(new ParkRefreshCallback(parkFragment));
	}
}
