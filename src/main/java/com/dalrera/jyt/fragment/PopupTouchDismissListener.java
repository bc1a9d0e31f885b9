/*
 * Closes the fleet popup on any touch of its root view. Returning false leaves the touch
 * unconsumed.
 */
package com.dalrera.jyt.fragment;

import android.view.MotionEvent;
import android.view.View;

class PopupTouchDismissListener implements View.OnTouchListener{
    final MyFleetFragment owner;

    PopupTouchDismissListener(MyFleetFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        owner.popupWindow.dismiss();
        return false;
    }
}
