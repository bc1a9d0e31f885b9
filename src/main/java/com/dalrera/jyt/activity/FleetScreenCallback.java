/*
 * Builds the team choice list for the fleet filter screen from the server reply, then binds it
 * through bindTeamAdapter.
 */
package com.dalrera.jyt.activity;

import com.dalrera.jyt.pojo.HttpResult;
import com.dalrera.jyt.util.AppUtil;
import com.dalrera.jyt.util.JsonUtil;
import com.dalrera.jyt.util.ResultCallback;

import java.util.List;
import java.util.Map;

class FleetScreenCallback implements ResultCallback {
    private final MyFleetScreenActivity activity;

    FleetScreenCallback(MyFleetScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(final HttpResult result) {
        try {
            if ("1".equals(result.getResult())) {
                String shost = result.getRsObj().toString();
                List<Map<String, String>> list = JsonUtil.parseList(shost);
                // Two fixed choices always come first, so a server team at list index i ends up at
                // teamNames index i + 2. Entries are appended without clearing, so a second reply
                // adds another full set.
                activity.teamNames.add("未选择");
                activity.teamNames.add("未归队");
                for (int i = 0; i < list.size(); i++) {
                    activity.teamNames.add(list.get(i).get("text"));// 各种车队名
                }
                activity.bindTeamAdapter();
            } else {
                AppUtil.showToast(activity, result.getInfo());
            }
        } catch (Exception e) {
            // Failures are only printed: no toast appears and bindTeamAdapter is not called,
            // though names added before the error stay in the list.
            e.printStackTrace();
        }

    }

}
