/*
 * Appends the next page of results to CompanyPageFragment's items. An empty page turns paging off
 * on the list view, and any result other than "1" shows the server message.
 */
package com.dalrera.jyt.fragment;

import com.dalrera.jyt.pojo.HttpResult;
import com.dalrera.jyt.util.AppUtil;
import com.dalrera.jyt.util.ResultCallback;

import java.util.List;
import java.util.Map;

/**
 * 上拉加载更多结果回调
 *
 */
class GoodSourseLoadMoreCallback implements ResultCallback {
	final CompanyPageFragment fragment;

	GoodSourseLoadMoreCallback(CompanyPageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResult(HttpResult httpResponse) {
		if ("1".equals(httpResponse.getResult())) {
			List<Map<String, String>> data = (List<Map<String, String>>) httpResponse.getRsObj();
			if (data.size() == 0) {
				fragment.listView.disablePaged();
			}else {
				// items grows in place; the adapter is notified only if it has already been
				// created.
				fragment.items.addAll(data);
				if (fragment.adapter != null) {
					fragment.adapter.notifyDataSetChanged();
				}
			}
		} else {
			AppUtil.showToast(fragment.getActivity(), httpResponse.getInfo());
		}

	}

}
