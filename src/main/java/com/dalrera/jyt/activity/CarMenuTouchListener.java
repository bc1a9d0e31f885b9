/*
 * Hides the car source publish menu once a touch on the attached view turns into a move gesture.
 */
package com.dalrera.jyt.activity;

import android.view.MotionEvent;
import android.view.View;

class CarMenuTouchListener implements View.OnTouchListener {
    private final MyCarSourseActivity activity;

    CarMenuTouchListener(MyCarSourseActivity activity) {
        this.activity = activity;
    }

    public boolean onTouch(View v, MotionEvent event) {
        // Action 2 is MotionEvent.ACTION_MOVE; returning true consumes every touch event,
        // including down and up.
        if (2 == event.getAction()) {
            activity.publishView.setVisibility(View.GONE);
        }
        return true;
    }

}
