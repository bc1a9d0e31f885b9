/*
 * Handles a refresh of a park's details the same way as the first load. On success the response
 * map goes to showTruckInfo, and on failure the server's message is shown in an error dialog.
 */
package com.dalrera.jyt.activity;

import com.dalrera.jyt.pojo.HttpResult;
import com.dalrera.jyt.util.ResultCallback;

import java.util.Map;

class OnLineParkInfoRefreshCallback implements ResultCallback {
    final OnLineParkInfoActivity activity;

    OnLineParkInfoRefreshCallback(OnLineParkInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(HttpResult httpResult) {
        try {
            if ("1".equals(httpResult.getResult())) {
                // A non-Map response throws ClassCastException, which is only printed.
                activity.showTruckInfo((Map<String, Object>) httpResult
                        .getRsObj());
            } else {
                activity.showErrorDialog(httpResult.getInfo());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
