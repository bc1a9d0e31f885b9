/*
 * Keeps the stored personal authorization status in step with broadcasts from the personal
 * certificate screen, then refreshes the activity.
 */
package com.dalrera.jyt.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dalrera.jyt.store.UserInfoStore;
import com.dalrera.jyt.pojo.UserInfo;

class PersonalCertReceiver extends BroadcastReceiver {
    private final MyActivity activity;

    PersonalCertReceiver(MyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Other actions are ignored. The user info is saved before updateAuthStatus, so the stored
        // copy already holds the new "ispass" value when the activity refreshes.
        if (intent.getAction().equals("com.dalrera.jyt.fragment.PersonalCertificateFragment.change_status")) {
            String ispass = intent.getStringExtra("ispass");
            UserInfo user = UserInfoStore.getUserInfo(activity);
            user.setPersonalAuthStatus(ispass);
            UserInfoStore.saveUserInfo(user, activity);

            activity.updateAuthStatus();
        }
    }
}
