/*
 * Runs after the team selection is submitted. On success it returns the chosen team name as the
 * "team" extra with RESULT_OK, closes the screen and broadcasts "myFleet" to notify listeners. On
 * failure it shows the server's message.
 */
package com.dalrera.jyt.activity;

import android.app.Activity;
import android.content.Intent;

import com.dalrera.jyt.pojo.HttpResult;
import com.dalrera.jyt.util.AppUtil;
import com.dalrera.jyt.util.ResultCallback;

class MyTeamSelectCallback implements ResultCallback {
    final MyTeamActivity activity;

    MyTeamSelectCallback(MyTeamActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(HttpResult httpResult) {
        try {
            if ("1".equals(httpResult.getResult())) {
                Intent intent = new Intent();
                intent.putExtra("team",
                        activity.teamSpinner.getSelectedItem() == null ? "" : activity.teamSpinner.getSelectedItem().toString());
                activity.setResult(Activity.RESULT_OK, intent);
                // finish only schedules the close, so the broadcast below still runs.
                activity.finish();
                Intent intent2 = new Intent("myFleet");
                activity.sendBroadcast(intent2);
            } else {
                // The server's info text is shown as a toast.
                AppUtil.showToast(activity, httpResult.getInfo());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
