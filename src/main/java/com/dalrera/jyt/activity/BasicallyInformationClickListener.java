/*
 * Forwards each click on its view to the activity's verification-code check, and holds the
 * activity it was built with so the call reaches that screen.
 */
package com.dalrera.jyt.activity;

import android.view.View;

class BasicallyInformationClickListener implements View.OnClickListener {
    final BasicallyInformationActivity activity;

    BasicallyInformationClickListener(BasicallyInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.checkVerifyCode();
    }
}
