/*
 * Opens the car owner invitation screen from the fleet screen; nothing is passed and no result is
 * awaited.
 */
package com.dalrera.jyt.activity;

import android.content.Intent;
import android.view.View;

// 点击跳转到车主邀请界面
class InviteCarsClickListener implements View.OnClickListener {

    private final MyFleetActivity activity;

    InviteCarsClickListener(MyFleetActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(activity, InviteCarsActivity.class);
        activity.startActivity(intent);
    }
}
