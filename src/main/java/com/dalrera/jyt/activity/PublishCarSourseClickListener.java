/*
 * Starts the car-source publishing screen from CarSourseActivity's publish panel.
 */
package com.dalrera.jyt.activity;

import android.content.Intent;
import android.view.View;

/**
 * 车源页发布面板中"发车源"按钮的点击监听：关闭面板并跳转PublishCarSourseActivity，
 * 结果在onActivityResult(3000)中处理。
 */
class PublishCarSourseClickListener implements View.OnClickListener {
    final CarSourseActivity activity;

    PublishCarSourseClickListener(CarSourseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The panel is hidden first, so it is already closed when the user returns. Request code
        // 3000 keeps this launch apart from the goods-source launch, which uses 2000.
        activity.publishView.setVisibility(View.GONE);
        Intent intent = new Intent();
        intent.setClass(activity, PublishCarSourseActivity.class);
        activity.startActivityForResult(intent, 3000);
        
    }
}
