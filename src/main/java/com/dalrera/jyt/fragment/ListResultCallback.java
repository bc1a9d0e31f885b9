/*
 * Applies one page of the collected-truck list from the server to the fragment's list view and
 * adapter.
 */
package com.dalrera.jyt.fragment;

import com.dalrera.jyt.pojo.HttpResult;
import com.dalrera.jyt.util.AppUtil;
import com.dalrera.jyt.util.ResultCallback;

import java.util.List;
import com.dalrera.jyt.view.RefreshListView;

class ListResultCallback implements ResultCallback {
	final CollectTruckFragment fragment;

	ListResultCallback(CollectTruckFragment collectTruckFragment) {
		this.fragment = collectTruckFragment;
	}

	@Override
	public void onResult(HttpResult result) {
		if ("1".equals(result.getResult())) {
			if (result.getRsObj() != null) {
				List list = (List) result.getRsObj();
				// A page shorter than pageSize means there are no more pages. With pageSize 10, a
				// reply of 7 rows turns paging off, while 10 rows keeps it on.
				if (list.size() < fragment.pageSize) {
					fragment.listView.disablePaged();
				} else {
					fragment.listView.enablePaged();
				}
				if (fragment.listView.getEmptyView() == null) {
					fragment.listView.setEmptyViewText("未找到相关车辆");
				}
				// Page 1 replaces the existing rows; later pages are appended.
				if (fragment.pageNum == 1) {
					fragment.adapter.clear();
				}
				fragment.adapter.appendItems(list);
			}
			// The refresh spinner ends only while a refresh is running, and this also happens when
			// rsObj is null.
			if (fragment.listView.getState() == RefreshListView.REFRESHING) {
				fragment.listView.onRefreshComplete();
			}
		} else {
			AppUtil.showToast(fragment.getActivity(), result.getInfo());
		}
	}
}
