/*
 * Handles the fragment's status-change broadcast: takes the "ispass" and "remark" extras, saves
 * "ispass" into the stored user info and forwards it to the fragment's StatusHandler.
 */
package com.dalrera.jyt.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.dalrera.jyt.pojo.UserInfo;
import com.dalrera.jyt.store.UserInfoStore;

class StatusReceiver extends BroadcastReceiver {
    final PersonalCertificateFragment owner;

    StatusReceiver(PersonalCertificateFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String ispass = intent.getStringExtra("ispass");
        // remark must be set before the message is sent, since the 'N' notice texts include it.
        owner.remark = intent.getStringExtra("remark");
        UserInfo userInfo = UserInfoStore.getUserInfo(owner.getActivity());
        userInfo.setIsPass(ispass);
        UserInfoStore.saveUserInfo(userInfo, owner.getActivity());

        Message message = Message.obtain();
        message.obj = ispass;
        owner.statusHandler.sendMessage(message);
    }
}
