/*
 * Fills CarSourceCollectFragment's list with the collected car sources from a successful server
 * reply, or shows the server's info text otherwise.
 */
package com.dalrera.jyt.fragment;

import com.dalrera.jyt.pojo.HttpResult;
import com.dalrera.jyt.util.AppUtil;
import com.dalrera.jyt.util.ResultCallback;

import java.util.List;
import java.util.Map;

class CarSourceListCallback implements ResultCallback {

	final CarSourceCollectFragment fragment;

	CarSourceListCallback(CarSourceCollectFragment carSourceCollectFragment) {
		this.fragment = carSourceCollectFragment;
	}

	@Override
	public void onResult(HttpResult result) {
		try {
			if ("1".equals(result.getResult())) {
				@SuppressWarnings("unchecked")
				List<Map<String, Object>> resultList = (List<Map<String, Object>>) result.getRsObj();
				// Cleared in place, because the adapter holds this same list object; a null result
				// list just leaves it empty.
				fragment.dataList.removeAll(fragment.dataList);
				if (resultList != null) fragment.dataList.addAll(resultList);
				// Sets the empty-state text only when the list view has no empty view yet, then
				// redraws the list.
				if (fragment.listView.getEmptyView() == null) {
					fragment.listView.setEmptyViewText("未找到相关车源");
				}
				fragment.adapter.notifyDataSetChanged();
			} else {
				AppUtil.showToast(fragment.getActivity(), result.getInfo());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
