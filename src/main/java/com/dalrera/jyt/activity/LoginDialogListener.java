/*
 * Dialog button listener for the login screen; its click handler takes no action of its own.
 */
package com.dalrera.jyt.activity;

import android.content.DialogInterface;

class LoginDialogListener implements DialogInterface.OnClickListener {

    private final LoginActivity activity;

    LoginDialogListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }

}
