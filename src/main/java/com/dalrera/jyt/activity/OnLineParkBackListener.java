/*
 * Acts as back: the first press closes the publish panel if it is showing, and otherwise the
 * screen finishes.
 */
package com.dalrera.jyt.activity;

import android.view.View;

class OnLineParkBackListener implements View.OnClickListener {
    final OnLineParkActivity activity;

    OnLineParkBackListener(OnLineParkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.publishView.getVisibility() == View.VISIBLE) {
            activity.publishView.setVisibility(View.GONE);
        } else {
            activity.finish();
        }
    }
}
