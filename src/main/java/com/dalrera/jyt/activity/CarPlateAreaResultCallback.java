/*
 * Handles the server response for one level of the plate-region list. It refills
 * CarPlateAreaActivity's parallel areaList and areaNames and refreshes the adapter. It then sets
 * cityCode from the province and city chosen so far. CarPlateAreaItemClickListener reads that
 * value on the next tap to decide whether the tap picks a province, picks a city or loads another
 * level.
 */
package com.dalrera.jyt.activity;

import android.view.View;

import com.dalrera.jyt.pojo.HttpResult;
import com.dalrera.jyt.util.AppUtil;
import com.dalrera.jyt.util.ResultCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 车牌归属地加载回调：成功时把列表的TEXT填入areaList、CPNAME填入areaNames，
 * 调用 adapter.notifyDataSetChanged 刷新列表；再根据 province/city 是否已选设置cityCode与"已选"展示：
 *  - province为空 → cityCode="gone"；province非空、city为空 → cityCode="1"；
 *  - province非空/city空：显示provinceLayout，provinceView 显示省；
 *  - city非空：provinceView 显示"省 - 市"，启用siteList；
 *  - 都为空：隐藏provinceLayout。
 * 失败时提示info。
 */
class CarPlateAreaResultCallback implements ResultCallback {
    final CarPlateAreaActivity activity;

    CarPlateAreaResultCallback(CarPlateAreaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(HttpResult result) {
        try {
            if ("1".equals(result.getResult())) {
                List<Map<String, String>> list = (List<Map<String, String>>) result.getRsObj();
                // areaList is emptied in place rather than replaced, so any holder of that same
                // list sees the new rows. areaNames, by contrast, is swapped for a fresh list.
                activity.areaList.removeAll(activity.areaList);
                activity.areaNames = new ArrayList<String>();
                for (Map<String, String> dic : list) {
                    activity.areaList.add(dic.get("TEXT"));
                    activity.areaNames.add(dic.get("CPNAME"));
                }
                activity.adapter.notifyDataSetChanged();

                // When both province and city are already set, neither branch runs and cityCode
                // keeps its previous value.
                if ("".equals(activity.province)) {
                    activity.cityCode = "gone";
                } else if ("".equals(activity.city)) {
                    activity.cityCode = "1";
                }
                if (!"".equals(activity.province) && "".equals(activity.city)) {
                    activity.provinceLayout.setVisibility(View.VISIBLE);
                    activity.provinceView.setText(activity.province);
                } else if (!"".equals(activity.city)) {
                    activity.provinceView.setText(activity.province + " - " + activity.city);
                    activity.siteList.setEnabled(true);
                } else if ("".equals(activity.province)) {
                    activity.provinceLayout.setVisibility(View.GONE);
                }

            } else {
                AppUtil.showToast(activity, result.getInfo());
            }
        } catch (Exception e) {
            // A failure at any step, such as rsObj not being a list of maps, is only printed, and
            // no toast is shown.
            e.printStackTrace();
        }
    }
}
