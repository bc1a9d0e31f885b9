/*
 * Handles the code-verification reply. Result "1" moves on to the reset-details step, and any
 * other result toasts a failure and resets the countdown.
 */
package com.dalrera.jyt.activity;

import com.dalrera.jyt.pojo.HttpResult;
import com.dalrera.jyt.util.AppUtil;
import com.dalrera.jyt.util.ResultCallback;

class ResetPasswordVerifyCodeCallback implements ResultCallback {
    final ResetPasswordActivity resetPasswordActivity;

    ResetPasswordVerifyCodeCallback(ResetPasswordActivity resetPasswordActivity) {
        this.resetPasswordActivity = resetPasswordActivity;
    }

    @Override
    public void onResult(HttpResult result) {
        if ("1".equals(result.getResult())) {
            this.resetPasswordActivity.goToResetDetail();
            return;
        }
        AppUtil.showToast(this.resetPasswordActivity, "短信验证失败");
        this.resetPasswordActivity.countDownTimer.cancel();
        // cancel does not run onFinish, so onFinish is called directly to put the countdown into
        // its finished state at once.
        this.resetPasswordActivity.countDownTimer.onFinish();
    }
}
