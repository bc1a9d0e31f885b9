/*
 * A dialog button handler that takes no action of its own, so clicking the button leaves only the
 * dialog's own handling.
 */
package com.dalrera.jyt.activity;

import android.content.DialogInterface;

class MySettingLogoutCancelListener implements DialogInterface.OnClickListener {
    final MySettingActivity activity;

    MySettingLogoutCancelListener(MySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
