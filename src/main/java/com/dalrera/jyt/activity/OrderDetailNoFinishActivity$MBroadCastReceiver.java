/*
 * Forwards two broadcast actions, "msgReferch" and "com.weimingfj.jyt.pushOrder", to the order
 * detail screen it was built with, which then re-sends its detail request; it ignores any other
 * action.
 */
package com.dalrera.jyt.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class OrderDetailNoFinishActivity$MBroadCastReceiver extends BroadcastReceiver {
	final OrderDetailNoFinishActivity activity;
	
	public OrderDetailNoFinishActivity$MBroadCastReceiver(OrderDetailNoFinishActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent)
    {
		String str = intent.getAction();
        if (("msgReferch".equals(str)) || ("com.weimingfj.jyt.pushOrder".equals(str)))
        	this.activity.loadOrderDetail();
    }
}
