/*
 * The user id comes from the stored user and the order id from the activity, so the activity's
 * orderId must be set before this popup is offered.
 */
package com.dalrera.jyt.activity;

import android.view.View;
import android.widget.PopupWindow;

import com.dalrera.jyt.net.ApiClient;
import com.dalrera.jyt.store.UserInfoStore;

import java.util.HashMap;

/**
 * Marks the waybill delivered (status 2) and shows it again as the server now has it.
 */
class OrderConfirmSureListener implements View.OnClickListener {

	final OrderDetailNoFinishActivity activity;
	final PopupWindow popupWindow;

	OrderConfirmSureListener(OrderDetailNoFinishActivity activity, PopupWindow popupWindow) {
		this.activity = activity;
		this.popupWindow = popupWindow;
	}

	@Override
	public void onClick(View v) {
		popupWindow.dismiss();
		HashMap<String, String> param = new HashMap<>();
		param.put("USERID", UserInfoStore.getUserInfo(activity).getUserId());
		param.put("ORDERID", activity.orderId);
		param.put("STATUS", "2");
		// OrderDetailCallback reads the answer as a full waybill, hiding the delivered button once
		// the status is no longer "1".
		ApiClient.request(activity, "hzService.detailWayBill", param, new OrderDetailCallback(activity));
	}
}
