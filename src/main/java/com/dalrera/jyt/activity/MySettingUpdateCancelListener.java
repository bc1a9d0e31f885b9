/*
 * A dialog button handler with an empty body, so a click does nothing beyond the dialog's own
 * handling.
 */
package com.dalrera.jyt.activity;

import android.content.DialogInterface;

class MySettingUpdateCancelListener implements DialogInterface.OnClickListener {
    final MySettingActivity activity;

    MySettingUpdateCancelListener(MySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
