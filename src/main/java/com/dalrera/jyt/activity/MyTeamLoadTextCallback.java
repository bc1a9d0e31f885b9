/*
 * Loads the team names for the team picker. It parses the response as a JSON array, appends each
 * entry's "text" value to the activity's teamNames, then builds the spinner from that list.
 */
package com.dalrera.jyt.activity;

import com.dalrera.jyt.pojo.HttpResult;
import com.dalrera.jyt.util.AppUtil;
import com.dalrera.jyt.util.JsonUtil;
import com.dalrera.jyt.util.ResultCallback;

import java.util.List;
import java.util.Map;

class MyTeamLoadTextCallback implements ResultCallback {
    final MyTeamActivity activity;

    MyTeamLoadTextCallback(MyTeamActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(HttpResult httpResult) {
        try {
            if ("1".equals(httpResult.getResult())) {
                String jsonArray = httpResult.getRsObj().toString();
                // The response object's toString must be JSON array text. Otherwise parsing
                // throws, and the catch below swallows it.
                List<Map<String, String>> teamList = JsonUtil.parseList(jsonArray);
                for (int j = 0; j < teamList.size(); j++) {
                    // Appends without clearing, so a second successful response adds every name
                    // again.
                    activity.teamNames.add(teamList.get(j).get("text"));
                }
                // Called only after the loop, so the spinner sees the full list.
                activity.setupSpinner();
            } else {
                AppUtil.showToast(activity, httpResult.getInfo());
            }
        } catch (Exception e) {
            // Any failure is only printed, and the spinner is then never set up by this call.
            e.printStackTrace();
        }
    }
}
