/*
 * Cancel button of the long-press delete popup on the message list: it only dismisses that popup
 * and leaves the message untouched.
 */
package com.dalrera.jyt.activity;

import android.view.View;

/**
 * 长按弹出框取消按钮事件
 *
 */
class DialogCancelListener implements View.OnClickListener
{
    final MessageNotificationActivity activity;

    DialogCancelListener(MessageNotificationActivity messageactivity)
    {
        super();
        activity = messageactivity;
    }

    public void onClick(View view)
    {
        activity.deletePopup.dismiss();
    }
}
