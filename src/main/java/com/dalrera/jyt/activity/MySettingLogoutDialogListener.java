/*
 * On confirmation it logs the user out. It clears the stored user info, broadcasts an exit action
 * for any registered receivers, then opens the login screen.
 */
package com.dalrera.jyt.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.dalrera.jyt.store.UserInfoStore;

class MySettingLogoutDialogListener implements DialogInterface.OnClickListener {
    final MySettingActivity activity;

    MySettingLogoutDialogListener(MySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Cleared before login starts, so the login screen opens with no stored user info.
        UserInfoStore.clearUserInfo(activity);
        Intent intent = new Intent("com.wm.jyt.activity.exit");
        // Other screens that registered for this action can close themselves on receipt.
        activity.sendBroadcast(intent);
        Intent login = new Intent(activity, LoginActivity.class);
        activity.startActivity(login);
    }
}
