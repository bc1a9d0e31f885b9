/*
 * Reports the result of inviting a driver into the fleet. On result "1" a message dialog names the
 * invitee, captured at construction, and a myFleet broadcast is sent. Otherwise the server info is
 * toasted.
 */
package com.dalrera.jyt.activity;

import android.content.Intent;

import com.dalrera.jyt.pojo.HttpResult;
import com.dalrera.jyt.util.AppUtil;
import com.dalrera.jyt.util.ResultCallback;

class InviteCarsCallback implements ResultCallback {

    private final InviteCarsActivity activity;

    private final String inviteeName;

    InviteCarsCallback(InviteCarsActivity activity, String inviteeName) {
        this.activity = activity;
        this.inviteeName = inviteeName;
    }

    @Override
    public void onResult(HttpResult result) {
        try {
            if ("1".equals(result.getResult())) {
                activity.showMessageDialog("您邀请" + inviteeName + "加入车队已操作成功，等待" + inviteeName + "通过运吧司机版同意。");
                Intent intent = new Intent("myFleet");
                activity.sendBroadcast(intent);
            } else {
                AppUtil.showToast(activity, result.getInfo());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
