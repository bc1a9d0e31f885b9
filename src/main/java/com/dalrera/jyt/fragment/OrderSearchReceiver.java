/*
 * Reloads the finished orders on every broadcast it receives. For the "myOrderFinishSearch"
 * action, it first copies the order status and the "orderName" extra into the fragment's filter
 * fields.
 */
package com.dalrera.jyt.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class OrderSearchReceiver extends BroadcastReceiver {

	final FinishedOrderFragment fragment;

	OrderSearchReceiver(FinishedOrderFragment finishedOrderFragment) {
		this.fragment = finishedOrderFragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("myOrderFinishSearch".equals(intent.getAction())) {
			fragment.orderStatus = intent.getStringExtra("orderStatus");
			fragment.driverName = intent.getStringExtra("orderName");
		}
		fragment.loadOrders();
	}
}
