/*
 * Shows or hides the good source screen's publish menu on each click.
 */
package com.dalrera.jyt.activity;

import android.view.View;

class GoodSourceToggleListener implements View.OnClickListener {

    private final MyGoodSourseActivity activity;

    GoodSourceToggleListener(MyGoodSourseActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        // Only GONE counts as hidden, so a menu that is INVISIBLE is also set to GONE; a menu
        // being shown is made clickable.
        if (activity.publishView.getVisibility() == View.GONE) {
            activity.publishView.setVisibility(View.VISIBLE);
            activity.publishView.setClickable(true);
        } else {
            activity.publishView.setVisibility(View.GONE);
        }
    }

}
