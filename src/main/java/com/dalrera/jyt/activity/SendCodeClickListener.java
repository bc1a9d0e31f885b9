/*
 * Requests a verification SMS for the current user and starts the resend countdown at once.
 */
package com.dalrera.jyt.activity;

import android.view.View;

import com.dalrera.jyt.net.HttpUtil;

import java.util.HashMap;
import java.util.Map;

// 发送验证码
class SendCodeClickListener implements View.OnClickListener {

    final ModifyPhoneActivity activity;

    SendCodeClickListener(ModifyPhoneActivity activity) {
        this.activity = activity;
    }

    public void onClick(View arg0) {
        // The countdown starts and the button is disabled before the request goes out, so repeat
        // clicks are blocked; SendCodeCallback reverses this if sending fails.
        activity.countDownTimer.start();
        activity.verifyButton.setEnabled(false);
        Map<String, String> data = new HashMap<>();
        // Sends the stored phone number, not the one typed in phoneEdit.
        data.put("phone", activity.user.getPhone());
        data.put("userId", activity.user.getUserId());
        HttpUtil.sendAsyncSilent(activity.context, "freight.sendMsg", data, new SendCodeCallback(this));
    }

}
