/*
 * Handles the cancel button of the fleet-member delete dialog. Its onClick is empty, so the member
 * stays in place while the dialog closes.
 */
package com.dalrera.jyt.fragment;

import android.content.DialogInterface;

class DeleteCancelListener implements android.content.DialogInterface.OnClickListener{
    final MyFleetPopupClickListener owner;

    DeleteCancelListener(MyFleetPopupClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
