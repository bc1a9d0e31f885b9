/*
 * Hides the activity's publish panel and opens the car-source publish screen for a result. It uses
 * request code 3000, while the sibling listeners use 2000 and 4000, so the returning results can
 * be told apart.
 */
package com.dalrera.jyt.activity;

import android.content.Intent;
import android.view.View;

class MyGoodSourseCarPublishClickListener implements View.OnClickListener {
    final MyGoodSourseActivity activity;

    MyGoodSourseCarPublishClickListener(MyGoodSourseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View publish_car_publish) {
        // Hidden first so the panel is already closed when this screen is shown again.
        activity.publishView.setVisibility(View.GONE);
        Intent intent = new Intent();
        intent.setClass(activity, PublishCarSourseActivity.class);
        activity.startActivityForResult(intent, 3000);
    }
}
