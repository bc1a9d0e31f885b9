/*
 * Message handler for the reset screen. A message with what 1 writes its String payload into the
 * verification-code field, and all other codes are ignored.
 */
package com.dalrera.jyt.activity;

import android.os.Handler;
import android.os.Message;

class ResetPasswordHandler extends Handler {
    final ResetPasswordActivity resetPasswordActivity;

    ResetPasswordHandler(ResetPasswordActivity resetPasswordActivity) {
        this.resetPasswordActivity = resetPasswordActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        // The cast runs before the switch, so a non-String obj throws ClassCastException even for
        // ignored codes.
        String data2 = (String) msg.obj;
        switch (msg.what) {
            case 1:
                this.resetPasswordActivity.verifyCode.setText(data2);
                return;
            default:
                return;
        }
    }
}
