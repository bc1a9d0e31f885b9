/*
 * On "1" stores the returned list in recommendTrucks and then calls initViews, so the list is
 * assigned before the views are set up; otherwise it toasts the server info.
 */
package com.dalrera.jyt.activity;

import com.dalrera.jyt.pojo.HttpResult;
import com.dalrera.jyt.util.AppUtil;
import com.dalrera.jyt.util.ResultCallback;

import java.util.List;

class RecommendCarResultCallback implements ResultCallback {
	final RecommendCarActivity activity;
	
	RecommendCarResultCallback(RecommendCarActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onResult(HttpResult result) {
		if ("1".equals(result.getResult())) {
			activity.recommendTrucks = (List) result.getRsObj();
			activity.initViews();
		} else {
			AppUtil.showToast(activity, result.getInfo());
		}
	}
}
