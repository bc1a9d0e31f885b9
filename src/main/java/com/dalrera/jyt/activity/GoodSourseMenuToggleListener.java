/*
 * Toggles the goods screen's publish menu. GONE becomes VISIBLE and clickable, so the menu takes
 * taps itself. Any other state, including INVISIBLE, becomes GONE.
 */
package com.dalrera.jyt.activity;

import android.view.View;

class GoodSourseMenuToggleListener implements View.OnClickListener {

    private final GoodSourseActivity activity;

    GoodSourseMenuToggleListener(GoodSourseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.publishView.getVisibility() == View.GONE) {
            activity.publishView.setVisibility(View.VISIBLE);
            activity.publishView.setClickable(true);
        } else {
            activity.publishView.setVisibility(View.GONE);
        }
    }

}
