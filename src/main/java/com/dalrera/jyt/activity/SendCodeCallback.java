/*
 * Undoes the resend countdown when sending a verification code fails.
 */
package com.dalrera.jyt.activity;

import android.widget.Toast;

import com.dalrera.jyt.pojo.HttpResult;
import com.dalrera.jyt.util.ResultCallback;

class SendCodeCallback implements ResultCallback {
    private final SendCodeClickListener parent;

    SendCodeCallback(SendCodeClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onResult(final HttpResult result) {
        // Only result "2" is handled: the toast appends rsObj as the failure text, and the timer
        // is cancelled and its onFinish called directly because cancel alone does not run it. Any
        // other result leaves the countdown running.
        if ("2".equals(result.getResult())) {
            Toast.makeText(parent.activity.context, "发送失败，" + result.getRsObj(), Toast.LENGTH_SHORT).show();
            parent.activity.countDownTimer.cancel();
            parent.activity.countDownTimer.onFinish();
        }
    }
}
