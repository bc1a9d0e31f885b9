/*
 * Handles the park detail load. On success it stores the response map as the activity's parkData
 * and then builds the views from it. On failure it toasts the server's message.
 */
package com.dalrera.jyt.activity;

import com.dalrera.jyt.pojo.HttpResult;
import com.dalrera.jyt.util.ResultCallback;

import java.util.HashMap;
import java.util.Map;

class ParkInfoLoadCallback implements ResultCallback {
    final ParkInfoActivity activity;

    ParkInfoLoadCallback(ParkInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(HttpResult httpResult) {
        if ("1".equals(httpResult.getResult())) {
            activity.parkData = new HashMap<String, Object>();
            activity.parkData = (Map<String, Object>) httpResult.getRsObj();
            // Called only after parkData is set, so the views read the loaded data.
            activity.initViews();
        } else {
            activity.showToast(httpResult.getInfo());
        }
    }
}
