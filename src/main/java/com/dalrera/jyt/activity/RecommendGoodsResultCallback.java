/*
 * On "1" stores the returned list in recommendCargos and then calls initViews, so the list is
 * assigned first; otherwise it toasts the server info.
 */
package com.dalrera.jyt.activity;

import com.dalrera.jyt.pojo.HttpResult;
import com.dalrera.jyt.util.AppUtil;
import com.dalrera.jyt.util.ResultCallback;

import java.util.List;

class RecommendGoodsResultCallback implements ResultCallback {
	final RecommendGoodsActivity activity;
	
	RecommendGoodsResultCallback(RecommendGoodsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onResult(HttpResult result) {
		if ("1".equals(result.getResult())) {
			activity.recommendCargos = (List) result.getRsObj();
			activity.initViews();
		} else {
			AppUtil.showToast(activity, result.getInfo());
		}
	}
}
