/*
 * Handles the reply to a coarse location request for a fleet member.
 */
package com.dalrera.jyt.activity;

import android.view.View;

import com.dalrera.jyt.pojo.HttpResult;
import com.dalrera.jyt.util.AppUtil;
import com.dalrera.jyt.util.ResultCallback;

class LocationEnableCallback implements ResultCallback {
    private final MyFleetInfoActivity activity;

    LocationEnableCallback(MyFleetInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(final HttpResult result) {
        try {
            if ("1".equals(result.getResult())) {
                // On result "1" the location row gets a pending status text, becomes visible and
                // is disabled.
                activity.locationText.setText("粗定位开通中");
                activity.locationLayout.setVisibility(View.VISIBLE);
                activity.locationLayout.setEnabled(false);
            } else {
                AppUtil.showToast(activity, result.getInfo());
            }
        } catch (Exception e) {
            // Other results show the server's text; an exception shows a fixed failure toast
            // instead.
            e.printStackTrace();
            AppUtil.showToast(activity, "开通失败，请稍后重试");
        }

    }

}
