/*
 * Takes the status string that StatusReceiver posts as the message object, applies it to the
 * fragment's views, then fetches the latest auth record again.
 */
package com.dalrera.jyt.fragment;

import android.os.Handler;
import android.os.Message;

class StatusHandler extends Handler {
    final PersonalCertificateFragment owner;

    StatusHandler(PersonalCertificateFragment owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        String status = (String) msg.obj;
        owner.applyAuthStatus(status);
        owner.fetchAuthStatus();
    }
}
