/*
 * Loads the next page of truck sources by raising the shared static pageNum before loadTruckList
 * reads it; TruckSourceListCallback appends the rows.
 */
package com.dalrera.jyt.fragment;

import com.dalrera.jyt.view.OnQueryPageListener;

/**
 * 加载更多车源
 *
 */
class MyCarSourseLoadMoreListener implements OnQueryPageListener {
	final MyCarSourseFragment fragment;

	MyCarSourseLoadMoreListener(MyCarSourseFragment fragment) {
		this.fragment = fragment;
	}

	
	@Override
	public void onQueryPage() {
		MyCarSourseFragment.pageNum++;
		fragment.loadTruckList();
	}

}
