/*
 * Back button for the real name screen: hides the keyboard for the clicked view, then finishes the
 * activity.
 */
package com.dalrera.jyt.activity;

import android.view.View;

// 返回
class RealNameBackClickListener implements View.OnClickListener {

    private final ModifyRealNameActivity activity;

    RealNameBackClickListener(ModifyRealNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.hideKeyboard(view);
        activity.finish();
    }
}
