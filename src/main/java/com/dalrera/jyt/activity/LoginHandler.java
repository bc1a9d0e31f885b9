/*
 * Updates the login screen's verification input from handler messages. Code 1 puts the text in obj
 * into verifyInput if that view exists; other codes are ignored.
 */
package com.dalrera.jyt.activity;

import android.os.Handler;
import android.os.Message;

class LoginHandler extends Handler {

    private final LoginActivity activity;

    LoginHandler(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // The cast runs before the switch, so obj must be a String or null for every message.
        String note = (String) msg.obj;
        switch (msg.what) {
        case 1:
            if (activity.verifyInput != null) {
                activity.verifyInput.setText(note);
            }
            break;
        default:
            break;
        }

    }
}
