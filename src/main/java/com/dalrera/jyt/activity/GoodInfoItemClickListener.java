/*
 * Tap handler for the cargo page's driver list: an expired cargo stops at a toast, otherwise the
 * confirm popup gets the driver's name and id.
 */
package com.dalrera.jyt.activity;

import android.view.View;
import android.widget.AdapterView;

import com.dalrera.jyt.util.AppUtil;

import java.util.Map;

/**
 * A driver row asks to give him the cargo, unless the cargo has expired.
 */
class GoodInfoItemClickListener implements AdapterView.OnItemClickListener {

	final GoodInfoActivity activity;

	GoodInfoItemClickListener(GoodInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (activity.expired) {
			AppUtil.showToast(activity, "该货源已过期，无法生成运单");
			return;
		}
		// position indexes activity.orders directly, so the list must show those rows in the same
		// order.
		Map<String, String> driver = activity.orders.get(position);
		activity.showConfirmPopup("确定由" + driver.get("NAME") + "承运该货源？", driver.get("DRIVERID"));
	}
}
