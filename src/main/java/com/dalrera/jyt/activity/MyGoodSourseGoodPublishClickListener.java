/*
 * Hides the activity's publish panel and opens the goods-source publish screen for a result. It
 * uses request code 2000, apart from 3000 for cars and 4000 for search, so the returning results
 * can be told apart.
 */
package com.dalrera.jyt.activity;

import android.content.Intent;
import android.view.View;

class MyGoodSourseGoodPublishClickListener implements View.OnClickListener {
    final MyGoodSourseActivity activity;

    MyGoodSourseGoodPublishClickListener(MyGoodSourseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View publish_good_publish) {
        // Hidden first so the panel is already closed when this screen shows again.
        activity.publishView.setVisibility(View.GONE);
        Intent intent = new Intent();
        intent.setClass(activity, PublishGoodSourseActivity.class);
        activity.startActivityForResult(intent, 2000);
    }
}
