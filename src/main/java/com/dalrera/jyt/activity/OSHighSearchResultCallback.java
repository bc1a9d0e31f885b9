/*
 * Handles the car-type lookup for advanced search. On success it passes the response list to
 * populateCarTypes, and otherwise it shows the server's message as a toast.
 */
package com.dalrera.jyt.activity;

import com.dalrera.jyt.pojo.HttpResult;
import com.dalrera.jyt.util.AppUtil;
import com.dalrera.jyt.util.ResultCallback;

import java.util.List;
import java.util.Map;

class OSHighSearchResultCallback implements ResultCallback {
    final OSHighSearchActivity activity;

    OSHighSearchResultCallback(OSHighSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(HttpResult httpResult) {
        try {
            if ("1".equals(httpResult.getResult())) {
                // Unchecked cast: a response object that is not a List throws ClassCastException.
                // That exception is only printed, and no types are filled in.
                activity.populateCarTypes((List<Map<String, Object>>) httpResult.getRsObj());
            } else {
                AppUtil.showToast(activity, httpResult.getInfo());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
