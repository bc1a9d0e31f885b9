/*
 * Reloads pending orders on a deal or search broadcast. Only a search copies its orderStatus and
 * orderName extras into the filters, and an absent extra arrives as null rather than empty. A deal
 * broadcast keeps the current filters.
 */
package com.dalrera.jyt.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class PendingOrderReceiver extends BroadcastReceiver {

	final PendingOrderFragment owner;

	PendingOrderReceiver(PendingOrderFragment pendingOrderFragment) {
		owner = pendingOrderFragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("myOrderSearch".equals(intent.getAction())) {
			owner.orderStatus = intent.getStringExtra("orderStatus");
			owner.driverName = intent.getStringExtra("orderName");
		}
		owner.loadOrders();
	}
}
