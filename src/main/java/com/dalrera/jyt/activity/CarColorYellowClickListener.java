/*
 * Selects yellow as the plate colour on CarNumberActivity. It is one of three sibling listeners
 * that each write carColor and reset the other two buttons.
 */
package com.dalrera.jyt.activity;

import android.view.View;

import com.dalrera.jyt.R;

/** 黄色车牌颜色按钮的点击监听：记录carColor为该按钮文字，并把黄色按钮切换为选中背景、蓝/绿恢复未选背景 */
class CarColorYellowClickListener implements android.view.View.OnClickListener {
    final CarNumberActivity activity;

    CarColorYellowClickListener(CarNumberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The yellow button's label is stored as it appears, so changing that text in the layout
        // changes the colour value returned with the plate.
        String data = activity.yellowView.getText().toString();
        activity.carColor = data;

        activity.yellowView.setBackgroundResource(R.drawable.cs_car_color_yellow_select);
        activity.blueView.setBackgroundResource(R.drawable.cs_car_color_blue);
        activity.greenView.setBackgroundResource(R.drawable.cs_car_color_green);
    }
}
