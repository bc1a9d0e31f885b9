/*
 * Handles a car-source page response for CarSourceFragment. On success it switches paging on or
 * off by the page size, then replaces the adapter's items (page 1) or appends them (later pages).
 * On failure it steps the static page counter back and shows the server message.
 */
package com.dalrera.jyt.fragment;

import com.dalrera.jyt.pojo.HttpResult;
import com.dalrera.jyt.util.AppUtil;
import com.dalrera.jyt.util.ResultCallback;

import java.util.List;
import java.util.Map;
import com.dalrera.jyt.view.RefreshListView;

class CarSourcePageCallback implements ResultCallback {
	final CarSourceFragment carSourceFragment;

	CarSourcePageCallback(CarSourceFragment carSourceFragment) {
		this.carSourceFragment = carSourceFragment;
	}

	@Override
	public void onResult(HttpResult result) {
		try {
			if ("1".equals(result.getResult())) {
				if (result.getRsObj() != null) {
					List<Map<String, Object>> nieList = (List<Map<String, Object>>)result.getRsObj();
					// A page shorter than pageSize is treated as the last one, e.g. 7 rows with
					// pageSize 10 turns paging off.
					if (nieList.size() < carSourceFragment.pageSize) {
						carSourceFragment.listView.disablePaged();
					} else {
						carSourceFragment.listView.enablePaged();
					}
					if (CarSourceFragment.pageNum == 1) {
						carSourceFragment.adapter.replaceItems(nieList);
					} else {
						carSourceFragment.adapter.addItems(nieList);
					}
				}
				if (carSourceFragment.listView.getEmptyView() == null) {
					carSourceFragment.listView.setEmptyViewText("未找到相关车源");
				}
			} else {
				// Steps the shared page counter back one on failure, never below 1.
				if (CarSourceFragment.pageNum > 1)
					CarSourceFragment.pageNum--;
				AppUtil.showToast(carSourceFragment.getActivity(), result.getInfo());
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// In finally so the refresh spinner is closed even when the body throws.
			if (carSourceFragment.listView.getState() == RefreshListView.REFRESHING) {
				carSourceFragment.listView.onRefreshComplete();
			}
		}
	}
}
