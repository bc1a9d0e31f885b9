/*
 * Handles the server reply to a waybill delete request from WorkOrderInfoActivity. On result "1"
 * it toasts, sends two broadcasts and closes the activity; otherwise it shows the server's
 * message.
 */
package com.dalrera.jyt.activity;

import android.content.Intent;

import com.dalrera.jyt.pojo.HttpResult;
import com.dalrera.jyt.util.AppUtil;
import com.dalrera.jyt.util.ResultCallback;

class DeleteOrderCallback implements ResultCallback {
	
	final WorkOrderInfoActivity activity;

	DeleteOrderCallback(WorkOrderInfoActivity workOrderInfoActivity) {
		activity = workOrderInfoActivity;
	}

	@Override
	public void onResult(HttpResult result) {
		try{
			// Only the exact string "1" counts as success; any other code, including null, goes to
			// the else branch.
			if ("1".equals(result.getResult())) {	
				AppUtil.showToast(activity,"删除运单成功！");		
				Intent intent = new Intent("myOrderDeal");
				activity.sendBroadcast(intent);
				Intent intent1 = new Intent("myOrderFinish");
				activity.sendBroadcast(intent1);
				activity.finish();
			}else  {   
				AppUtil.showToast(activity,result.getInfo());
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

}
