/*
 * Handles the reply to the final password-reset request. Result "1" calls onResetSuccess, and
 * anything else shows the server's info in an error dialog.
 */
package com.dalrera.jyt.activity;

import com.dalrera.jyt.pojo.HttpResult;
import com.dalrera.jyt.util.ResultCallback;

class ResetPasswordDetailCallback implements ResultCallback {
    final ResetPasswordDetailActivity resetPasswordDetailActivity;

    ResetPasswordDetailCallback(ResetPasswordDetailActivity resetPasswordDetailActivity) {
        this.resetPasswordDetailActivity = resetPasswordDetailActivity;
    }

    @Override
    public void onResult(HttpResult result) {
        try {
            if ("1".equals(result.getResult())) {
                this.resetPasswordDetailActivity.onResetSuccess();
            } else {
                this.resetPasswordDetailActivity.showErrorDialog(result.getInfo().toString());
            }
        }
        catch (Exception e) {
            // Any exception is only printed and nothing is shown, for example a null info on the
            // failure path, which throws when toString is called.
            e.printStackTrace();
            return;
        }
    }
}
