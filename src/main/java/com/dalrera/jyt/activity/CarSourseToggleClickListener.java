/*
 * Toggles CarSourseActivity's publish panel on each press. The back, touch and publish listeners
 * share the same panel visibility and each of them can hide it.
 */
package com.dalrera.jyt.activity;

import android.view.View;

/**
 * 车源页"发布"按钮的点击监听：
 * 在显示与隐藏发布面板之间切换——面板当前为GONE则显示（VISIBLE并可点击），否则设GONE。
 */
class CarSourseToggleClickListener implements View.OnClickListener {
    final CarSourseActivity activity;

    CarSourseToggleClickListener(CarSourseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        if (activity.publishView.getVisibility() == View.GONE) {
            activity.publishView.setVisibility(View.VISIBLE);
            activity.publishView.setClickable(true);
        } else {
            activity.publishView.setVisibility(View.GONE);
        }

    }
}
