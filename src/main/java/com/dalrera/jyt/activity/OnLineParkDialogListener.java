/*
 * A dialog button handler with an empty body, so a click triggers nothing beyond the dialog's own
 * handling.
 */
package com.dalrera.jyt.activity;

import android.content.DialogInterface;

class OnLineParkDialogListener implements DialogInterface.OnClickListener {
    final OnLineParkInfoActivity activity;

    OnLineParkDialogListener(OnLineParkInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
