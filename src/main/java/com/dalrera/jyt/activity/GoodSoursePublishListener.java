/*
 * Hides the publish menu and starts the goods publish screen for a result with request code 2000.
 * This is separate from the 3000 car publish and 4000 search launches.
 */
package com.dalrera.jyt.activity;

import android.content.Intent;
import android.view.View;

class GoodSoursePublishListener implements View.OnClickListener {

    private final GoodSourseActivity activity;

    GoodSoursePublishListener(GoodSourseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.publishView.setVisibility(View.GONE);
        Intent intent = new Intent();
        intent.setClass(activity, PublishGoodSourseActivity.class);
        activity.startActivityForResult(intent, 2000);
    }

}
