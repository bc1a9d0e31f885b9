/*
 * Opens ReviseOrderActiity for the current order and waits for a result, using initialStatus as
 * the request code. It passes the order's id and status plus every entry of the shared info map as
 * string extras, except procList.
 */
package com.dalrera.jyt.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import java.util.Map.Entry;

class ReviseOrderClickListener implements OnClickListener {
	
	final WorkOrderInfoActivity activity;
	
	ReviseOrderClickListener(WorkOrderInfoActivity workOrderInfoActivity) {
		activity = workOrderInfoActivity;
	}

	@Override
	public void onClick(View v) {
		Intent i = new Intent(activity, ReviseOrderActiity.class);
		i.putExtra("id", activity.orderId);
		i.putExtra("status", activity.orderStatus);
		// getInfoMap reads a static map, so it holds whatever WorkOrderInfoCallback stored last.
		// String.valueOf turns a null value into the text "null".
		for (Entry<String, String> item : WorkOrderInfoActivity.getInfoMap().entrySet()) {
			item.getKey();
			item.getValue();
			// 跳过装卸点
			if (!"procList".equals(item.getKey())) {
				i.putExtra(item.getKey(), String.valueOf(item.getValue()));
			}
		}
		activity.startActivityForResult(i, activity.initialStatus);
	}
}
