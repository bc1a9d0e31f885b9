/*
 * Fills CollectGoodSourseFragment's list from the collect-list reply. On result "1" it replaces
 * the contents of dataList with the reply's rsObj and notifies the adapter; any other result shows
 * the server message.
 */
package com.dalrera.jyt.fragment;

import com.dalrera.jyt.pojo.HttpResult;
import com.dalrera.jyt.util.AppUtil;
import com.dalrera.jyt.util.ResultCallback;

import java.util.List;
import java.util.Map;

class CollectListCallback implements ResultCallback {
	final CollectGoodSourseFragment fragment;

	CollectListCallback(CollectGoodSourseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResult(HttpResult httpResponse) {
		try {
			if ("1".equals(httpResponse.getResult())) {
				// removeAll with the list itself empties it in place, keeping the same instance
				// the adapter holds.
				fragment.dataList.removeAll(fragment.dataList);
				fragment.dataList.addAll((List<Map<String, Object>>) httpResponse
						.getRsObj());
				// The empty-list text is set only while no empty view is attached yet.
				if (fragment.listView.getEmptyView() == null) {
					fragment.listView.setEmptyViewText("未找到相关货源");
				}
				fragment.adapter.notifyDataSetChanged();
			} else {
				AppUtil.showToast(fragment.getActivity(), httpResponse.getInfo());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
