/*
 * Passes the server's list of name options to the advanced goods search screen through
 * setNameOptions on result "1". Otherwise it shows an error dialog with the server info.
 */
package com.dalrera.jyt.activity;

import com.dalrera.jyt.pojo.HttpResult;
import com.dalrera.jyt.util.ResultCallback;

import java.util.List;
import java.util.Map;

class GSHighSearchListCallback implements ResultCallback {

    private final GSHighSearchActivity activity;

    GSHighSearchListCallback(GSHighSearchActivity activity) {
        this.activity = activity;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onResult(HttpResult result) {
        // Exceptions from the cast or the activity calls are printed and swallowed.
        try {
            if ("1".equals(result.getResult())) {
                activity.setNameOptions((List<Map<String, Object>>) result.getRsObj());
            } else {
                activity.showErrorDialog(result.getInfo());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
