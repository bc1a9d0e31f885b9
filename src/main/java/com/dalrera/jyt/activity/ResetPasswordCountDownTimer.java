/*
 * Drives the resend countdown on the verification-code button. Each tick shows the whole seconds
 * left and keeps the button disabled, and finishing restores the label and re-enables the button.
 */
package com.dalrera.jyt.activity;

import android.os.CountDownTimer;

class ResetPasswordCountDownTimer extends CountDownTimer {
    final ResetPasswordActivity resetPasswordActivity;

    ResetPasswordCountDownTimer(ResetPasswordActivity resetPasswordActivity, long millisInFuture, long timetick) {
        super(millisInFuture, timetick);
        this.resetPasswordActivity = resetPasswordActivity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates, so 59,800 ms left shows 59 seconds.
        this.resetPasswordActivity.requireVerifyButton.setText("重新获取" + (millisUntilFinished / 1000) + "秒");
        this.resetPasswordActivity.requireVerifyButton.setEnabled(false);
    }

    @Override
    public void onFinish() {
        this.resetPasswordActivity.requireVerifyButton.setText("重新获取验证码");
        this.resetPasswordActivity.requireVerifyButton.setEnabled(true);
    }
}
