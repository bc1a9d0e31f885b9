/*
 * Drives the modify-phone screen's verify button during a countdown: each tick shows the remaining
 * seconds in orange, and finishing turns the text white, shows a resend label and re-enables the
 * button.
 */
package com.dalrera.jyt.activity;

import android.os.CountDownTimer;

import com.dalrera.jyt.R;

class CodeCountDownTimer extends CountDownTimer {
    private final ModifyPhoneActivity activity;

    CodeCountDownTimer(ModifyPhoneActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        activity.verifyButton.setTextColor(activity.getResources().getColor(R.color.white));
        activity.verifyButton.setText("重新发送");
        // Only this method enables the button; ticks leave its enabled state as it is.
        activity.verifyButton.setEnabled(true);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        activity.verifyButton.setTextColor(activity.getResources().getColor(R.color.login_orange_color));
        // Integer division drops the fraction, so 59500 ms left shows as 59.
        activity.verifyButton.setText("重新获取" + millisUntilFinished / 1000 + "秒");
    }
}
