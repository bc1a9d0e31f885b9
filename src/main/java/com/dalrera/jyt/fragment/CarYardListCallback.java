/*
 * Takes the answer of a truck yard page request and writes it into the drivers list, listView and
 * adapter of the AllCarFragment, which owns all three; ApiRequest calls onComplete after either
 * outcome.
 */
package com.dalrera.jyt.fragment;

import com.dalrera.jyt.net.OnApiRequestListener;
import com.dalrera.jyt.util.AppUtil;
import com.dalrera.jyt.util.JsonUtil;

import java.util.List;
import java.util.Map;
import com.dalrera.jyt.view.RefreshListView;

/**
 * Shows one page of a truck yard tab: the first page replaces the rows, later pages are appended,
 * and a short page ends the paging.
 */
class CarYardListCallback implements OnApiRequestListener {

	final AllCarFragment fragment;

	CarYardListCallback(AllCarFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(String data) {
		List<Map<String, String>> page = JsonUtil.parseList(data);
		if (fragment.listView.getEmptyView() == null) {
			fragment.listView.setEmptyViewText("未找到相关车辆");
		}
		if (fragment.pageStart == 1) {
			fragment.drivers.clear();
		}
		fragment.drivers.addAll(page);
		// A page shorter than PAGE_SIZE stops further paging, and a full page turns it back on, so
		// a refresh after paging ended restores it.
		if (page.size() < AllCarFragment.PAGE_SIZE) {
			fragment.listView.disablePaged();
		} else {
			fragment.listView.enablePaged();
		}
		fragment.adapter.notifyDataSetChanged();
	}

	@Override
	public void onFailure(int error, String msg) {
		// The page listener raised pageStart before sending, so a failed later page steps it back;
		// page 1 stays 1.
		if (fragment.pageStart > 1)
			fragment.pageStart--;
		AppUtil.showToast(fragment.getActivity(), msg);
	}

	@Override
	public void onComplete() {
		if (fragment.listView.getState() == RefreshListView.REFRESHING) {
			fragment.listView.onRefreshComplete();
		}
	}
}
