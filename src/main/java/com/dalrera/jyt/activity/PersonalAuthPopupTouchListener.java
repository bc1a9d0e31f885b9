/*
 * Dismisses the activity's picture popup on any touch event and returns false, so the touch is not
 * consumed and other handlers still receive it.
 */
package com.dalrera.jyt.activity;

import android.view.MotionEvent;
import android.view.View;

class PersonalAuthPopupTouchListener implements View.OnTouchListener {
    final PersonalAuthActivity activity;
    
    PersonalAuthPopupTouchListener(PersonalAuthActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.popupWindow.dismiss();
        return false;
    }
}
