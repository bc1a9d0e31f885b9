/*
 * Confirm button of the rating popup: it closes the popup, then posts the waybill update through
 * ApiRequest, and FinishDetailCallback takes the answer.
 */
package com.dalrera.jyt.activity;

import android.view.View;
import android.widget.PopupWindow;

import com.dalrera.jyt.net.ApiRequest;
import com.dalrera.jyt.store.UserInfoStore;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends my rating of the driver, which finishes the waybill (status 3), and shows it again.
 */
class FinishPopupSureClickListener implements View.OnClickListener {

	final OrderDetailFinishActivity activity;
	final PopupWindow window;

	FinishPopupSureClickListener(OrderDetailFinishActivity activity, PopupWindow window) {
		this.activity = activity;
		this.window = window;
	}

	@Override
	public void onClick(View v) {
		window.dismiss();
		Map<String, String> p = new HashMap<String, String>();
		p.put("USERID", UserInfoStore.getUserInfo(activity).getUserId());
		p.put("ORDERID", activity.orderId);
		p.put("STATUS", "3");
		// The rating bar's float is cut to a whole number before it is sent, so 3.5 stars goes as
		// "3".
		p.put("SCORE", String.valueOf((int) activity.driverRating.getRating()));
		ApiRequest.request(activity, "hzService.detailWayBill", p, new FinishDetailCallback(activity));
	}
}
