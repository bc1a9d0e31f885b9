/*
 * Runs the fleet-member removal when the confirm button of the delete dialog is pressed.
 */
package com.dalrera.jyt.fragment;

import android.content.DialogInterface;

class DeleteConfirmListener implements android.content.DialogInterface.OnClickListener{
    final MyFleetPopupClickListener owner;

    DeleteConfirmListener(MyFleetPopupClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {//button1（确定）
        // owner.owner is the MyFleetFragment. position is the adapter index captured when the
        // popup was opened.
        owner.owner.deleteMember(owner.position);
    }
}
