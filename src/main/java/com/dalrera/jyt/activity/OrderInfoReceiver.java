/*
 * Reloads WorkOrderInfoActivity's order details when a "myOrderInfo" broadcast arrives, so other
 * screens can trigger a refresh.
 */
package com.dalrera.jyt.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** 订单详情页的"myOrderInfo"广播接收：收到后重载订单详情 */
class OrderInfoReceiver extends BroadcastReceiver {
    final WorkOrderInfoActivity activity;

    OrderInfoReceiver(WorkOrderInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Any other action delivered to this receiver is ignored.
        if (action.equals("myOrderInfo")) {
            activity.loadOrderDetail();
        }
    }
}
