/*
 * Applies a truck-list reply to MyCarSourseFragment. Result "2" counts as failure: it steps
 * pageNum back by one (never below 1), shows the message and ends a running refresh. Any other
 * result uses rsObj when it is present. A page shorter than pageSize turns paging off, page 1
 * replaces the adapter rows, and later pages are appended.
 */
package com.dalrera.jyt.fragment;

import com.dalrera.jyt.pojo.HttpResult;
import com.dalrera.jyt.util.AppUtil;
import com.dalrera.jyt.util.ResultCallback;

import java.util.List;
import java.util.Map;
import com.dalrera.jyt.view.RefreshListView;

/**
 * 货车源列表回调接口
 *
 */
class TruckSourceListCallback implements ResultCallback {
	final MyCarSourseFragment fragment;

	TruckSourceListCallback(MyCarSourseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResult(HttpResult httpResponse) {
		try {
			if ("2".equals(httpResponse.getResult())) {
				// Undoes the load-more increment; for example, a failed request for page 3 leaves
				// pageNum at 2, so the next load-more asks for page 3 again.
				if (MyCarSourseFragment.pageNum > 1)
					MyCarSourseFragment.pageNum--;
				AppUtil.showToast(fragment.getActivity(), httpResponse.getInfo());
				if (fragment.listView.getState() == RefreshListView.REFRESHING) {
					fragment.listView.onRefreshComplete();
				}
			} else {
				if (httpResponse.getRsObj() != null) {
					List<Map<String, Object>> data = (List<Map<String, Object>>) httpResponse
							.getRsObj();
					// With pageSize 10, a page of 10 rows keeps paging on and a page of 4 turns it
					// off.
					if (data.size() < fragment.pageSize) {
						fragment.listView.disablePaged();
					} else {
						fragment.listView.enablePaged();
					}
					if (MyCarSourseFragment.pageNum == 1) {
						fragment.adapter.replaceItems(data);
					} else {
						fragment.adapter.addItems(data);
					}
				}
				if (fragment.listView.getEmptyView() == null) {
					fragment.listView.setEmptyViewText("未找到相关车源");
				}
				// The refresh header is completed only while the list is in its REFRESHING state.
				if (fragment.listView.getState() == RefreshListView.REFRESHING) {
					fragment.listView.onRefreshComplete();
				}

			}
		} catch (NullPointerException e){
			e.printStackTrace();
		}
	}

}
