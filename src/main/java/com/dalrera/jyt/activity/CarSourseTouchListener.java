/*
 * Hides CarSourseActivity's publish panel as soon as a drag is seen on the view this listener is
 * attached to.
 */
package com.dalrera.jyt.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * 车源页的触摸监听：
 * 发生移动手势（ACTION_MOVE）时关闭发布面板（GONE）。
 * 返回true会消费掉所有触摸事件，不向下层传递。
 */
class CarSourseTouchListener implements View.OnTouchListener {
    final CarSourseActivity activity;

    CarSourseTouchListener(CarSourseActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // 2 is the value of MotionEvent.ACTION_MOVE, so down and up events leave the panel as it
        // is.
        if (2 == event.getAction()) {

            activity.publishView.setVisibility(View.GONE);
        }
        return true;
    }
}
