/*
 * Starts the goods-source publishing screen from CarSourseActivity, in the same way as the
 * car-source listener but with its own request code.
 */
package com.dalrera.jyt.activity;

import android.content.Intent;
import android.view.View;

/**
 * 车源页发布面板中"发货源"按钮的点击监听：关闭面板并跳转PublishGoodSourseActivity，
 * 结果在onActivityResult(2000)中处理。
 */
class PublishGoodSourseClickListener implements View.OnClickListener {
    final CarSourseActivity activity;

    PublishGoodSourseClickListener(CarSourseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Hiding the panel before starting the new screen means it stays closed whether or not
        // that screen returns a result.
        activity.publishView.setVisibility(View.GONE);
        Intent intent = new Intent();
        intent.setClass(activity, PublishGoodSourseActivity.class);
        activity.startActivityForResult(intent, 2000);
        
    }
}
