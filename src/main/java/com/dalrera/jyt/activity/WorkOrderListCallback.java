/*
 * Replaces the items in WorkOrderInfoActivity's adapter with the order list from a successful
 * reply; a failed reply shows the server message instead.
 */
package com.dalrera.jyt.activity;

import com.dalrera.jyt.pojo.HttpResult;
import com.dalrera.jyt.util.AppUtil;
import com.dalrera.jyt.util.ResultCallback;

import java.util.List;
import java.util.Map;

class WorkOrderListCallback implements ResultCallback {
	
	final WorkOrderInfoActivity activity;
	
	WorkOrderListCallback(WorkOrderInfoActivity workOrderInfoActivity) {
		activity = workOrderInfoActivity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onResult(HttpResult result) {
		try{
			if ("1".equals(result.getResult())) {
				// A success with a null rsObj leaves the adapter unchanged rather than clearing
				// it. An rsObj that is not a List throws ClassCastException, which the catch only
				// prints.
				if(result.getRsObj() != null){
					List<Map<String, Object>> orderList = (List<Map<String, Object>>) result
							.getRsObj();
					activity.adapter.replaceItems(orderList);
				}
			}else {
				AppUtil.showToast(activity, result.getInfo());
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
}
