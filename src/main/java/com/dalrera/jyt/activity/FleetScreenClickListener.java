/*
 * Opens the fleet filter screen from the fleet screen with a plain startActivity, so no result
 * comes back to the caller.
 */
package com.dalrera.jyt.activity;

import android.content.Intent;
import android.view.View;

// 点击进入筛选管理界面 MyFleetScreenActivity
class FleetScreenClickListener implements View.OnClickListener {

    private final MyFleetActivity activity;

    FleetScreenClickListener(MyFleetActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        Intent intent = new Intent(activity, MyFleetScreenActivity.class);
        activity.startActivity(intent);
    }

}
