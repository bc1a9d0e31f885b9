/*
 * Handles a refresh reply for CompanyPageFragment. On result "1" the reply's list becomes the new
 * items reference and initListView rebuilds the list; other results show the server message.
 */
package com.dalrera.jyt.fragment;

import com.dalrera.jyt.pojo.HttpResult;
import com.dalrera.jyt.util.AppUtil;
import com.dalrera.jyt.util.ResultCallback;

import java.util.List;
import java.util.Map;

/**
 * 刷新结果回调接口
 *
 */
class GoodSourseRefreshCallback implements ResultCallback {
	final CompanyPageFragment fragment;

	GoodSourseRefreshCallback(CompanyPageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResult(HttpResult httpResponse) {
		if ("1".equals(httpResponse.getResult())) {
			fragment.items = (List<Map<String, String>>) httpResponse.getRsObj();
			fragment.initListView();
		} else {
			AppUtil.showToast(fragment.getActivity(), httpResponse.getInfo());
		}

	}

}
