/*
 * Dismisses the fragment's current popup on any touch of its content and returns false, so the
 * touch still goes on to other handlers.
 */
package com.dalrera.jyt.fragment;

import android.view.MotionEvent;
import android.view.View;

class CollectParkPopupTouchListener implements View.OnTouchListener {

    final CollectParkFragment fragment;

    CollectParkPopupTouchListener(CollectParkFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        fragment.popupWindow.dismiss();
        return false;
    }
}
