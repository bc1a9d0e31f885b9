package com.dalrera.jyt.activity;

import android.view.View;

import com.dalrera.jyt.net.OnApiRequestListener;
import com.dalrera.jyt.util.AppUtil;
import com.dalrera.jyt.util.JsonUtil;

import java.util.List;
import java.util.Map;
import com.dalrera.jyt.view.RefreshListView;

/**
 * Shows one page of carriers: the first page replaces the rows, later pages are appended, a short
 * page ends the paging, and an empty list shows the empty notice.
 */
class DriverListCallback implements OnApiRequestListener {

	final CarrierListActivity activity;

	DriverListCallback(CarrierListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String data) {
		List<Map<String, String>> page = JsonUtil.parseList(data);
		if (CarrierListActivity.pageStart == 1) {
			activity.items.clear();
		}
		activity.items.addAll(page);
		if (page.size() < 10) {
			activity.listView.disablePaged();
		} else {
			activity.listView.enablePaged();
		}
		activity.emptyLayout.setVisibility(activity.items.isEmpty() ? View.VISIBLE : View.GONE);
		activity.adapter.notifyDataSetChanged();
	}

	@Override
	public void onFailure(int error, String msg) {
		if (CarrierListActivity.pageStart > 1)
			CarrierListActivity.pageStart--;
		AppUtil.showToast(activity, msg);
	}

	@Override
	public void onComplete() {
		if (activity.listView.getState() == RefreshListView.REFRESHING) {
			activity.listView.onRefreshComplete();
		}
	}
}
