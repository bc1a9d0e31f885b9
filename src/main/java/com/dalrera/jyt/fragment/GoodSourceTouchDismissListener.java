/*
 * Closes the cargo popup on any touch of its root view. Returning false leaves the touch
 * unconsumed for other handlers.
 */
package com.dalrera.jyt.fragment;

import android.view.MotionEvent;
import android.view.View;

class GoodSourceTouchDismissListener implements View.OnTouchListener{
    final GoodSourceFragment owner;

    GoodSourceTouchDismissListener(GoodSourceFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        owner.popupWindow.dismiss();
        return false;
    }
}
