/*
 * Hides the publish panel and opens the car-source publish screen for a result under request code
 * 3000, which matches the code used by the goods-source screen's car listener.
 */
package com.dalrera.jyt.activity;

import android.content.Intent;
import android.view.View;

class OnLineParkCarPublishListener implements View.OnClickListener {
    final OnLineParkActivity activity;

    OnLineParkCarPublishListener(OnLineParkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.publishView.setVisibility(View.GONE);
        Intent intent = new Intent();
        intent.setClass(activity, PublishCarSourseActivity.class);
        activity.startActivityForResult(intent, 3000);
    }
}
