/*
 * Closes the publish menu on the car source screen and opens the good source publish screen.
 */
package com.dalrera.jyt.activity;

import android.content.Intent;
import android.view.View;

// 发布货源
class PublishGoodSourceClickListener implements View.OnClickListener {

    private final MyCarSourseActivity activity;

    PublishGoodSourceClickListener(MyCarSourseActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        // The menu is hidden before launch so it is closed on return; request code 2000 marks
        // results from this screen.
        activity.publishView.setVisibility(View.GONE);
        Intent intent = new Intent();
        intent.setClass(activity, PublishGoodSourseActivity.class);
        activity.startActivityForResult(intent, 2000);
    }
}
