/*
 * Hides the publish menu and starts the car publish screen for a result with request code 3000.
 * This code is distinct from 2000 and 4000, which the goods publish and search buttons use.
 */
package com.dalrera.jyt.activity;

import android.content.Intent;
import android.view.View;

class GoodSourseCarPublishListener implements View.OnClickListener {

    private final GoodSourseActivity activity;

    GoodSourseCarPublishListener(GoodSourseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.publishView.setVisibility(View.GONE);
        Intent intent = new Intent();
        intent.setClass(activity, PublishCarSourseActivity.class);
        activity.startActivityForResult(intent, 3000);
    }

}
