/*
 * Opens the advanced goods search screen for a result with request code 4000. It passes the
 * pager's current tab index as the currentItem extra, for example 1 for the second tab.
 */
package com.dalrera.jyt.activity;

import android.content.Intent;
import android.view.View;

class GoodSourseSearchListener implements View.OnClickListener {

    private final GoodSourseActivity activity;

    GoodSourseSearchListener(GoodSourseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("currentItem", activity.viewPager.getCurrentItem());
        intent.setClass(activity, GSHighSearchActivity.class);
        activity.startActivityForResult(intent, 4000);
    }

}
