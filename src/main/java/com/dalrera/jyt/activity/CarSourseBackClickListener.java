/*
 * Makes the back button on CarSourseActivity close the publish panel first when it is showing, so
 * a second press is needed to leave the page.
 */
package com.dalrera.jyt.activity;

import android.view.View;

/**
 * 车源页"返回"按钮的点击监听：若发布面板（publishView）可见，仅把面板收起（不退出本页）；
 * 否则直接finish返回上一页。
 */
class CarSourseBackClickListener implements View.OnClickListener {
    final CarSourseActivity activity;

    CarSourseBackClickListener(CarSourseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        if (activity.publishView.getVisibility() == View.VISIBLE) {
            activity.publishView.setVisibility(View.GONE);

        } else {
            activity.finish();
        }
    }
}
