/*
 * Dialog button listener for the invite screen that finishes the activity, whichever button it is
 * attached to.
 */
package com.dalrera.jyt.activity;

import android.content.DialogInterface;

class InviteCarsDialogListener implements DialogInterface.OnClickListener {

    private final InviteCarsActivity activity;

    InviteCarsDialogListener(InviteCarsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }

}
