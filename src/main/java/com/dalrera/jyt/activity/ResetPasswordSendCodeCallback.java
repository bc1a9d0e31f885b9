/*
 * Handles the reply to the send-code request. On result "1" it sets codeVerified, starts the
 * resend countdown and disables the request button. Otherwise it clears the flag and toasts the
 * server's message.
 */
package com.dalrera.jyt.activity;

import com.dalrera.jyt.pojo.HttpResult;
import com.dalrera.jyt.util.AppUtil;
import com.dalrera.jyt.util.ResultCallback;

class ResetPasswordSendCodeCallback  implements ResultCallback {
    final ResetPasswordActivity resetPasswordActivity;

    ResetPasswordSendCodeCallback(ResetPasswordActivity resetPasswordActivity) {
        this.resetPasswordActivity = resetPasswordActivity;
    }

    @Override
    public void onResult(HttpResult result) {
        if ("1".equals(result.getResult())) {
            this.resetPasswordActivity.codeVerified = true;
            this.resetPasswordActivity.countDownTimer.start();
            this.resetPasswordActivity.requireVerifyButton.setEnabled(false);
            return;
        }
        // The flag is cleared on failure so an earlier success does not carry over.
        this.resetPasswordActivity.codeVerified = false;
        AppUtil.showToast(this.resetPasswordActivity, "发送失败，" + result.getInfo());
    }
}
