/*
 * Opens the add-mission screen from the fleet member detail screen, passing that member's driver
 * id, plate, name and phone as extras along with a "myFleetInfo" flag of "Y".
 */
package com.dalrera.jyt.activity;

import android.content.Intent;
import android.view.View;

// 点击跳转添加任务界面
class AddMissionClickListener implements View.OnClickListener {

    private final MyFleetInfoActivity activity;

    AddMissionClickListener(MyFleetInfoActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(activity, AddMissionActivity.class);
        intent.putExtra("myFleetInfo", "Y");
        // FleetInfoCallback fills driverId, truckPlate, name and tel; until that reply arrives
        // they hold the activity's starting values.
        intent.putExtra("driverId", activity.driverId);
        intent.putExtra("truckPlate", activity.truckPlate);
        intent.putExtra("driverName", activity.name);
        intent.putExtra("driverTel", activity.tel);
        activity.startActivityForResult(intent, 200);
    }
}
