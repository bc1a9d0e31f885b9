/*
 * Shows the publish panel when it is gone and hides it otherwise, on each click.
 */
package com.dalrera.jyt.activity;

import android.view.View;

class OnLineParkToggleListener implements View.OnClickListener {
    final OnLineParkActivity activity;

    OnLineParkToggleListener(OnLineParkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Only GONE counts as hidden, so an INVISIBLE panel is set to GONE.
        if (activity.publishView.getVisibility() == View.GONE) {
            activity.publishView.setVisibility(View.VISIBLE);
            // A clickable panel consumes taps, so they do not reach the views underneath.
            activity.publishView.setClickable(true);
        } else {
            activity.publishView.setVisibility(View.GONE);
        }
    }
}
