/*
 * Hides the publish menu as soon as a move gesture is seen on the touched view.
 */
package com.dalrera.jyt.activity;

import android.view.MotionEvent;
import android.view.View;

class GoodSourseTouchListener implements View.OnTouchListener {

    private final GoodSourseActivity activity;

    GoodSourseTouchListener(GoodSourseActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        if (MotionEvent.ACTION_MOVE == event.getAction()) {
            activity.publishView.setVisibility(View.GONE);
        }

        // Returning true consumes every event, so the view's own onTouchEvent never runs.
        return true;
    }

}
