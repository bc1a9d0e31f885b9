/*
 * Handles the reply to a collect request on the goods detail screen. On result "1" the button
 * label becomes the cancel-collect text, a success toast shows, and collectGS is broadcast.
 * Otherwise an error dialog shows the server info.
 */
package com.dalrera.jyt.activity;

import android.content.Intent;

import com.dalrera.jyt.R;
import com.dalrera.jyt.pojo.HttpResult;
import com.dalrera.jyt.util.ResultCallback;

class GoodSourseCollectCallback implements ResultCallback {

    private final GoodSourseInfoActivity activity;

    GoodSourseCollectCallback(GoodSourseInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(HttpResult result) {
        try {
            if ("1".equals(result.getResult())) {
                activity.collectView.setText(R.string.car_sourse_info_cancle_collect);
                activity.showToast("收藏成功");
                Intent intent = new Intent("collectGS");
                activity.sendBroadcast(intent);

            } else {
                activity.showErrorDialog(result.getInfo());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
