/*
 * Hides the publish panel once a finger moves across the attached view.
 */
package com.dalrera.jyt.activity;

import android.view.MotionEvent;
import android.view.View;

class OnLineParkTouchHideListener implements View.OnTouchListener {
    final OnLineParkActivity activity;

    OnLineParkTouchHideListener(OnLineParkActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View event, MotionEvent view) {
        if (MotionEvent.ACTION_MOVE == view.getAction()) {
            activity.publishView.setVisibility(View.GONE);
        }
        // Every touch is consumed.
        return true;
    }
}
