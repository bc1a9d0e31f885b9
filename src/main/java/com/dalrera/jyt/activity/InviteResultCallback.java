/*
 * Reports the outcome of a fleet invitation: success shows a toast and broadcasts the "myFleet"
 * action, while any other result shows the server's info text.
 */
package com.dalrera.jyt.activity;

import android.content.Intent;

import com.dalrera.jyt.pojo.HttpResult;
import com.dalrera.jyt.util.AppUtil;
import com.dalrera.jyt.util.ResultCallback;

class InviteResultCallback implements ResultCallback {
    private final MyFleetInfoActivity activity;

    InviteResultCallback(MyFleetInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(final HttpResult result) {
        try {
            if ("1".equals(result.getResult())) {
                AppUtil.showToast(activity, "邀请成功");
                // 发送广播
                Intent intent = new Intent("myFleet");
                // Receivers registered for "myFleet" get this broadcast; exceptions below are only
                // printed, with no toast.
                activity.sendBroadcast(intent);
            } else {
                AppUtil.showToast(activity, result.getInfo());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
