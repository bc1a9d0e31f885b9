/*
 * Handles the first load of a park's details. On success it hands the response map to
 * showTruckInfo, and otherwise it shows the server's message in an error dialog.
 */
package com.dalrera.jyt.activity;

import com.dalrera.jyt.pojo.HttpResult;
import com.dalrera.jyt.util.ResultCallback;

import java.util.Map;

class OnLineParkInfoLoadCallback implements ResultCallback {
    final OnLineParkInfoActivity activity;

    OnLineParkInfoLoadCallback(OnLineParkInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(HttpResult httpResult) {
        try {
            if ("1".equals(httpResult.getResult())) {
                // Unchecked cast: a non-Map response throws, and that exception is only printed.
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
