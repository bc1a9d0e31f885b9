/*
 * Dismisses the fragment's picture popup on any touch of its content view; returning false leaves
 * the event unconsumed for other handlers.
 */
package com.dalrera.jyt.fragment;

import android.view.MotionEvent;
import android.view.View;

class PopupTouchListener implements View.OnTouchListener {
    final PersonalCertificateFragment owner;

    PopupTouchListener(PersonalCertificateFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        owner.popupWindow.dismiss();
        return false;
    }
}
