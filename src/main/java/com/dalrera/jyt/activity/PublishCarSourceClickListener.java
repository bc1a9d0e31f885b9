/*
 * Closes the car source publish menu and opens the car source publish screen.
 */
package com.dalrera.jyt.activity;

import android.content.Intent;
import android.view.View;

// 发布车源
class PublishCarSourceClickListener implements View.OnClickListener {

    private final MyCarSourseActivity activity;

    PublishCarSourceClickListener(MyCarSourseActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        // The menu is hidden before launch so it is closed on return; request code 3000 lets
        // onActivityResult identify this screen.
        activity.publishView.setVisibility(View.GONE);
        Intent intent = new Intent();
        intent.setClass(activity, PublishCarSourseActivity.class);
        activity.startActivityForResult(intent, 3000);
    }

}
