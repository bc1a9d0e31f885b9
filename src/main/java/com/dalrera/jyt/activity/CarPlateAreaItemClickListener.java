/*
 * Drives the level-by-level plate-region picker on CarPlateAreaActivity. Each tap either ends the
 * selection through returnResult, or stores the tapped code and calls loadAreas for the next
 * level. areaNames and areaList are parallel lists read at the tapped position.
 */
package com.dalrera.jyt.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * 车牌归属地列表项点击监听（逐级选择）：
 * ①cityCode="gone"：选省（provinceCode=点中项的CPNAME、province=TEXT）；
 *     provinceCode不是纯数字时直接把它作为最终结果返回（returnResult）；
 *     否则继续加载下一级。
 * ②cityCode="1"：选市（city=TEXT，code=CPNAME）并返回结果（returnResult）。
 * ③其余情况：取code并调用loadAreas加载下一级。
 */
class CarPlateAreaItemClickListener implements AdapterView.OnItemClickListener {
    final CarPlateAreaActivity activity;

    CarPlateAreaItemClickListener(CarPlateAreaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if ("gone".equals(activity.cityCode)) {
            // 选择省份=======================
            activity.provinceCode = (String) activity.areaNames.get(position);
            activity.province = (String) activity.areaList.get(position);
            // The pattern matches only a string of digits, including the empty string. A province
            // code with any other character is returned at once, while a numeric one falls through
            // to load the next level.
            if (!activity.provinceCode.matches("^\\d*$")) {
                activity.code = (String) activity.areaNames.get(position);
                activity.returnResult();

                return;
            }
        } else if ("1".equals(activity.cityCode)) {
            // 选择市===========================
            activity.city = (String) activity.areaList.get(position);
            activity.code = (String) activity.areaNames.get(position);
            activity.returnResult();
            return;
        }
        activity.code = (String) activity.areaNames.get(position);
        activity.loadAreas();

    }
}
