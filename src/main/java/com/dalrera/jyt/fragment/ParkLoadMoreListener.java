/*
 * When the list asks for another page, advances pageNum and requests it; ParkNextPageCallback
 * appends the rows or steps pageNum back on failure.
 */
package com.dalrera.jyt.fragment;

import com.dalrera.jyt.view.OnQueryPageListener;

class ParkLoadMoreListener implements OnQueryPageListener {
	final ParkListFragment parkFragment;

	ParkLoadMoreListener(ParkListFragment parkFragment) {
		this.parkFragment = parkFragment;
	}

	@Override
	public void onQueryPage() {
		parkFragment.pageNum++;
		parkFragment.requestParkList(new ParkNextPageCallback(parkFragment));
	}
}
