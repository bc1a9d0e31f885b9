/*
 * Selects blue as the plate colour on CarNumberActivity and repaints the three colour buttons so
 * that only blue uses its selected drawable.
 */
package com.dalrera.jyt.activity;

import android.view.View;

import com.dalrera.jyt.R;

/** 蓝色车牌颜色按钮的点击监听：同上，但选中蓝色、其它两个恢复未选背景。 */
class CarColorBlueClickListener implements android.view.View.OnClickListener {
    final CarNumberActivity activity;

    CarColorBlueClickListener(CarNumberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String data = activity.blueView.getText().toString();
        // The label shown on the button is stored as carColor. The submit listener later checks
        // that it is not empty and puts it in front of the plate number.
        activity.carColor = data;

        activity.yellowView.setBackgroundResource(R.drawable.cs_car_color_yellow);
        activity.blueView.setBackgroundResource(R.drawable.cs_car_color_blue_select);
        activity.greenView.setBackgroundResource(R.drawable.cs_car_color_green);

    }
}
