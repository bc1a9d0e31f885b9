/*
 * Runs submitAuth on PersonalAuthActivity when the dialog button it is attached to is pressed,
 * whatever button index arrives.
 */
package com.dalrera.jyt.activity;

import android.content.DialogInterface;

class PersonalAuthDialogConfirmListener implements DialogInterface.OnClickListener {
    final PersonalAuthActivity activity;
    
    PersonalAuthDialogConfirmListener(PersonalAuthActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.submitAuth();
    }
}
