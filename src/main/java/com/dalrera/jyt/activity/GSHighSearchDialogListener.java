/*
 * Dialog button listener for the advanced goods search screen; its click handler takes no action
 * of its own.
 */
package com.dalrera.jyt.activity;

import android.content.DialogInterface;

class GSHighSearchDialogListener implements DialogInterface.OnClickListener {

    private final GSHighSearchActivity activity;

    GSHighSearchDialogListener(GSHighSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }

}
