/*
 * Broadcast receiver that keeps the PersonalCertNotifier which built it in owner; its onReceive
 * takes no action for any intent.
 */
package com.dalrera.jyt.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 个人认证通知广播接收器
 */
class PersonalCertReceiver extends BroadcastReceiver {
    final PersonalCertNotifier owner;

    PersonalCertReceiver(PersonalCertNotifier personalCertNotifier) {
        super();
        owner = personalCertNotifier;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
