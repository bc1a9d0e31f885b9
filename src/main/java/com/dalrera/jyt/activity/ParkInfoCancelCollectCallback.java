/*
 * Runs after a park's un-collect request. On success it toasts the user and broadcasts "searchPC"
 * so listeners can refresh. On failure it shows the server's message as a toast.
 */
package com.dalrera.jyt.activity;

import android.content.Intent;

import com.dalrera.jyt.pojo.HttpResult;
import com.dalrera.jyt.util.ResultCallback;

class ParkInfoCancelCollectCallback implements ResultCallback {
    final ParkInfoActivity activity;

    ParkInfoCancelCollectCallback(ParkInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(HttpResult httpResult) {
        if ("1".equals(httpResult.getResult())) {
            activity.showToast("取消收藏成功");
            Intent intent = new Intent("searchPC");
            activity.sendBroadcast(intent);
        } else {
            activity.showToast(httpResult.getInfo());
        }
    }
}
