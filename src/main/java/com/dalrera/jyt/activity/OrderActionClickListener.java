/*
 * Runs the order operation selected when a WorkOrderInfoActivity confirmation dialog was built.
 * The action string is fixed when the listener is constructed.
 */
package com.dalrera.jyt.activity;

import android.content.DialogInterface;

/**
 * 订单动作对话框的"确定"回调。按对话框携带的action分发到对应流程：
 * delete=删除订单；
 * stop=停止运输（把"停运原因"输入框的文字一并提交）；
 * finish=结束运输。
 */
class OrderActionClickListener implements DialogInterface.OnClickListener {
    final WorkOrderInfoActivity activity;
    final String action;

    OrderActionClickListener(WorkOrderInfoActivity activity, String action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any action other than the three known strings, including null, falls through and does
        // nothing.
        if ("delete".equals(action)) {
            activity.deleteOrder();
        } else if ("stop".equals(action)) {
            // The stop reason is read when the button is pressed, not when the listener is
            // created.
            activity.overTransportOrder(activity.etStopReason.getText().toString());
        } else if ("finish".equals(action)) {
            activity.finishOrder();
        }
    }
}
