/*
 * Takes truck filters from a broadcast, resets paging and reloads the truck list.
 */
package com.dalrera.jyt.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

// 筛选
class OnLineParkSearchReceiver extends BroadcastReceiver {

    final OnLineParkFragment fragment;

    OnLineParkSearchReceiver(OnLineParkFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * 找车界面筛选回传参数
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        fragment.pageNum = 1;
        // pageSize is set back to 10 on every search.
        fragment.pageSize = 10;
        // With no extras every filter is cleared; with extras a missing value becomes an empty
        // string rather than null.
        if (intent.getExtras() == null) {
            fragment.truckType = "";
            fragment.truckLength = "";// 车长
            fragment.truckTon = "";// 吨位
            fragment.locationArea = "";
            fragment.truckArea = "";
            fragment.truckPlate = "";
            fragment.locationMethod = "";
        } else {
            // Extra names differ from field names: carType fills truckType, carWeight fills
            // truckTon, carNowLocation fills locationArea, and the locArea extra fills truckArea,
            // while loadData sends locationArea under the locArea key.
            fragment.truckType = intent.getStringExtra("carType") == null ? "" : intent.getStringExtra("carType");
            fragment.truckLength = intent.getStringExtra("carLength") == null ? "" : intent.getStringExtra("carLength");// 车长
            fragment.truckTon = intent.getStringExtra("carWeight") == null ? "" : intent.getStringExtra("carWeight");// 吨位
            fragment.locationArea = intent.getStringExtra("carNowLocation") == null ? "" : intent.getStringExtra("carNowLocation");// 当前位置的区
            fragment.truckArea = intent.getStringExtra("locArea") == null ? "" : intent.getStringExtra("locArea");// 找车区域
            fragment.truckPlate = intent.getStringExtra("truckPlate") == null ? "" : intent.getStringExtra("truckPlate");
            fragment.locationMethod = intent.getStringExtra("locationMethod") == null ? "" : intent.getStringExtra("locationMethod");// 当前位置上传方式
        }
        fragment.loadData();
    }
}
