/*
 * Provides a WorkOrderInfoActivity dialog button that runs no code, unlike
 * OrderActionClickListener, which carries out delete, stop or finish.
 */
package com.dalrera.jyt.activity;

import android.content.DialogInterface;

/** 订单动作对话框的按钮回调（无操作） */
class NoOpOrderDialogListener implements DialogInterface.OnClickListener {
    final WorkOrderInfoActivity activity;

    NoOpOrderDialogListener(WorkOrderInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
