/*
 * Countdown for the verification code button. Each tick shows the remaining seconds in the
 * login_orange_color color. Finishing restores white text, resets the label and re-enables the
 * button.
 */
package com.dalrera.jyt.activity;

import android.os.CountDownTimer;

import com.dalrera.jyt.R;

class ResendCountDownTimer extends CountDownTimer
{
    final LoginActivity activity;

    ResendCountDownTimer(LoginActivity loginactivity, long l, long l1)
    {
        super(l, l1);
        activity = loginactivity;
    }

    public void onFinish()
    {
        activity.getVerifyButton.setTextColor(activity.getResources().getColor(R.color.white));
        activity.getVerifyButton.setText("\u91CD\u65B0\u53D1\u9001");
        activity.getVerifyButton.setEnabled(true);
    }

    public void onTick(long l)
    {
        activity.getVerifyButton.setTextColor(activity.getResources().getColor(R.color.login_orange_color));
        // l is the time left in milliseconds, and the division truncates, so 59,400 ms shows 59.
        activity.getVerifyButton.setText((new StringBuilder("\u91CD\u65B0\u83B7\u53D6")).append(l / 1000L).append("\u79D2").toString());
    }
}
