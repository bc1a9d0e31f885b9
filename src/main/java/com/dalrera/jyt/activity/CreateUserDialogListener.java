/*
 * Dialog button listener for the create-user screen; its click handler takes no action of its own.
 */
package com.dalrera.jyt.activity;

import android.content.DialogInterface;

class CreateUserDialogListener implements DialogInterface.OnClickListener {

    private final CreateUserActivity activity;

    CreateUserDialogListener(CreateUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }

}
