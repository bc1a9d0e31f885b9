/*
 * Opens the detail screen for a tapped backhaul car-source row and waits for a result under
 * request code 200. It passes the user id, the row's YL_ID and COLLECTID, the type backhaul and an
 * optional colorValue.
 */
package com.dalrera.jyt.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dalrera.jyt.activity.CarSourseInfoActivity;
import com.dalrera.jyt.util.MapValueUtil;

import java.util.Map;

/**
 * 回头车列表项点击事件监听器.
 * 
 */
class CarSourceItemClickListener implements AdapterView.OnItemClickListener {
    final CarSourceFragment fragment;

    CarSourceItemClickListener(CarSourceFragment cs_BackCar) {
        super();
        this.fragment = cs_BackCar;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View rowView,
                            int position, long id) {
        // The click position counts one leading list header, so position 1 maps to adapter row 0.
        Map mapvalue = fragment.adapter.getItemMap(position - 1);
        Intent intent = new Intent(fragment.getActivity(), CarSourseInfoActivity.class);
        intent.putExtra("userId", fragment.userId);
        intent.putExtra("ylId", MapValueUtil.getString(fragment.adapter.getItemMap(position - 1), "YL_ID"));
        intent.putExtra("collectId", MapValueUtil.getString(fragment.adapter.getItemMap(position - 1), "COLLECTID"));
        intent.putExtra("carSourseType", "backhaul");
        // colorValue is added only when the row has one, so otherwise the receiving screen gets no
        // such extra at all.
        if (mapvalue.get("colorValue") != null) {
            intent.putExtra("colorValue", mapvalue.get("colorValue").toString());
        }
        fragment.startActivityForResult(intent, 200);
    }
}
