/*
 * Back button for the goods screen. A visible publish menu is hidden first, and only a tap while
 * the menu is not visible finishes the activity.
 */
package com.dalrera.jyt.activity;

import android.view.View;

class GoodSourseBackListener implements View.OnClickListener {

    private final GoodSourseActivity activity;

    GoodSourseBackListener(GoodSourseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.publishView.getVisibility() == View.VISIBLE) {
            activity.publishView.setVisibility(View.GONE);
        }else{
            activity.finish();
        }
    }

}
