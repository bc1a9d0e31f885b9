/*
 * Opens the advanced goods-search screen for a result under request code 4000, which is kept apart
 * from the 2000 and 3000 publish requests.
 */
package com.dalrera.jyt.activity;

import android.content.Intent;
import android.view.View;

class MyGoodSourseHighSearchClickListener implements View.OnClickListener {
    final MyGoodSourseActivity activity;

    MyGoodSourseHighSearchClickListener(MyGoodSourseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        // Always 1 here, while the park screen's search listener passes its pager's current page
        // instead.
        intent.putExtra("currentItem", 1);
        intent.setClass(activity, GSHighSearchActivity.class);
        activity.startActivityForResult(intent, 4000);
    }
}
