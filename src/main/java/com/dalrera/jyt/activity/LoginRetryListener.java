/*
 * Dialog button listener for the login screen that reopens the verification popup through
 * showVerifyPopup when clicked.
 */
package com.dalrera.jyt.activity;

import android.content.DialogInterface;

class LoginRetryListener implements DialogInterface.OnClickListener {

    private final LoginActivity activity;

    LoginRetryListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.showVerifyPopup();
    }

}
