/*
 * Handles the reply to a terminate-waybill request. On result "1" it toasts, broadcasts
 * myOrderDeal and myOrderFinish, and finishes WorkOrderInfoActivity.
 */
package com.dalrera.jyt.activity;

import android.content.Intent;

import com.dalrera.jyt.pojo.HttpResult;
import com.dalrera.jyt.util.AppUtil;
import com.dalrera.jyt.util.ResultCallback;

class TerminateOrderCallback implements ResultCallback {
	
	final WorkOrderInfoActivity activity;
	
	TerminateOrderCallback(WorkOrderInfoActivity workOrderInfoActivity) {
		activity = workOrderInfoActivity;
	}

	@Override
	public void onResult(HttpResult result) {
		try{
			// There is no else branch, so a failed termination shows nothing and the screen stays
			// open; exceptions are only printed.
			if ("1".equals(result.getResult())) {
				
				AppUtil.showToast(activity, "终止运单成功！");
				
				Intent intent = new Intent("myOrderDeal");
				activity.sendBroadcast(intent);
				
				Intent intent1 = new Intent("myOrderFinish");
				activity.sendBroadcast(intent1);
				
				activity.finish();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
