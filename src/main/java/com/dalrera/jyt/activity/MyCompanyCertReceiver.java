/*
 * Keeps the stored user in step with company certification broadcasts: the ispass extra becomes
 * the company auth status, is saved, and the screen is refreshed.
 */
package com.dalrera.jyt.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dalrera.jyt.store.UserInfoStore;
import com.dalrera.jyt.pojo.UserInfo;

class MyCompanyCertReceiver extends BroadcastReceiver {
    private final MyActivity activity;

    MyCompanyCertReceiver(MyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("company_cer")) {// 通过认证
            String ispass = intent.getStringExtra("ispass");

            UserInfo user = UserInfoStore.getUserInfo(activity);
            user.setCompanyAuthStatus(ispass);
            // Saved before updateAuthStatus, so the new status is already stored when the screen
            // is redrawn.
            UserInfoStore.saveUserInfo(user, activity);

            activity.updateAuthStatus();
        }
    }
}
