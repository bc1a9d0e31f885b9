/*
 * Stores the fleet driver list from the server reply, then calls initViews whatever the result
 * code. The screen is therefore built on success, on an empty reply and on failure.
 */
package com.dalrera.jyt.activity;

import com.dalrera.jyt.pojo.HttpResult;
import com.dalrera.jyt.util.AppUtil;
import com.dalrera.jyt.util.ResultCallback;

import java.util.List;
import java.util.Map;

class FleetListCallback implements ResultCallback {

    private final FleetSelectActivity activity;

    FleetListCallback(FleetSelectActivity activity) {
        this.activity = activity;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onResult(HttpResult result) {
        if ("1".equals(result.getResult())) {
            // An empty-string reply object means there are no drivers. driverList is left as it
            // was and a toast is shown instead.
            if (!"".equals(result.getRsObj())) {
                activity.driverList = (List<Map<String, String>>) result.getRsObj();

            } else {
                AppUtil.showToast(activity, "我的车队无同意邀请用户");
            }
        } else {
            AppUtil.showToast(activity, result.getInfo());
        }
        activity.initViews();
    }

}
