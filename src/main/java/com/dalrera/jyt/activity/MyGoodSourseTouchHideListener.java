/*
 * Hides the activity's publish panel as soon as a finger drags across the view this listener is
 * attached to.
 */
package com.dalrera.jyt.activity;

import android.view.MotionEvent;
import android.view.View;

class MyGoodSourseTouchHideListener implements View.OnTouchListener {
    final MyGoodSourseActivity activity;

    MyGoodSourseTouchHideListener(MyGoodSourseActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View event, MotionEvent view) {
        if (MotionEvent.ACTION_MOVE == view.getAction()) {
            activity.publishView.setVisibility(View.GONE);
        }
        // Returning true consumes every touch, so the view gets no further handling such as
        // clicks.
        return true;
    }
}
