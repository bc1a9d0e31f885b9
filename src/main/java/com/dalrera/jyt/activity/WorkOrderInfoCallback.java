/*
 * Stores the order detail reply in the static info map and asks WorkOrderInfoActivity to fill its
 * views. On failure it sets orderStatus to -1 and shows the server message.
 */
package com.dalrera.jyt.activity;

import com.dalrera.jyt.pojo.HttpResult;
import com.dalrera.jyt.util.AppUtil;
import com.dalrera.jyt.util.ResultCallback;

import java.util.Map;

class WorkOrderInfoCallback implements ResultCallback {
	
	final WorkOrderInfoActivity activity;
	
	WorkOrderInfoCallback(WorkOrderInfoActivity workOrderInfoActivity) {
		activity = workOrderInfoActivity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onResult(HttpResult result) {
		try{
			if ("1".equals(result.getResult())) {
				// infoMap is static, so every instance shares it, and ReviseOrderClickListener
				// copies it into its extras.
				WorkOrderInfoActivity.infoMap = (Map<String, String>)result.getRsObj();
				activity.fillOrderInfo();
				
			} else {
				activity.orderStatus = -1;
				AppUtil.showToast(activity, result.getInfo());
			}	
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
}
