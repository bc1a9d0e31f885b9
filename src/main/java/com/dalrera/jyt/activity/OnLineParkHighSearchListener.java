/*
 * Opens the advanced search screen for a result under request code 4000. It passes "to" as 1 and
 * the tab the user is on.
 */
package com.dalrera.jyt.activity;

import android.content.Intent;
import android.view.View;

class OnLineParkHighSearchListener implements
        View.OnClickListener {
    final OnLineParkActivity activity;

    OnLineParkHighSearchListener(OnLineParkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.putExtra("to", 1);
        // Passing the pager's current page lets the search screen know which tab was showing, for
        // example 0 for the first tab.
        intent.putExtra("currentItem", activity.viewPager.getCurrentItem());
        intent.setClass(activity, OSHighSearchActivity.class);
        activity.startActivityForResult(intent, 4000);
    }
}
