/*
 * Runs after a park's collect request. On success it toasts the user and broadcasts "searchPC",
 * and on failure it toasts the server's message.
 */
package com.dalrera.jyt.activity;

import android.content.Intent;

import com.dalrera.jyt.pojo.HttpResult;
import com.dalrera.jyt.util.ResultCallback;

class ParkInfoCollectCallback implements ResultCallback {
    final ParkInfoActivity activity;

    ParkInfoCollectCallback(ParkInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(HttpResult httpResult) {
        if ("1".equals(httpResult.getResult())) {
            activity.showToast("收藏成功");
            Intent intent = new Intent("searchPC");
            activity.sendBroadcast(intent);
        } else {
            activity.showToast(httpResult.getInfo());
        }
    }
}
