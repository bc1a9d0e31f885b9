/*
 * Runs after an un-collect request for a park. On success it switches the label back to the
 * collect text, toasts the user and broadcasts "collectPark". On failure it shows the server's
 * message in an error dialog.
 */
package com.dalrera.jyt.activity;

import android.content.Intent;

import com.dalrera.jyt.R;
import com.dalrera.jyt.pojo.HttpResult;
import com.dalrera.jyt.util.ResultCallback;

class OnLineParkCancelCollectCallback implements ResultCallback {
    final OnLineParkInfoActivity activity;

    OnLineParkCancelCollectCallback(OnLineParkInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(HttpResult httpResult) {
        try {
            if ("1".equals(httpResult.getResult())) {
                // The label then offers collecting again.
                activity.collectStatusView.setText(R.string.car_sourse_info_collect);
                activity.showToast("取消收藏成功");
                Intent intent = new Intent("collectPark");
                // Receivers of "collectPark" can refresh their lists.
                activity.sendBroadcast(intent);
            } else {
                // The server's info text explains the failure.
                activity.showErrorDialog(httpResult.getInfo());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
