/*
 * Forwards each click to the basic information screen's sendVerifyCode and keeps no state of its
 * own.
 */
package com.dalrera.jyt.activity;

import android.view.View;

// 获取验证码
class BasicInfoClickListener implements View.OnClickListener {

    private final BasicallyInformationActivity activity;

    BasicInfoClickListener(BasicallyInformationActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.sendVerifyCode();
    }
}
