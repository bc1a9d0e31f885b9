/*
 * Click listener on the reset screen that starts the login screen and finishes the reset screen,
 * so it leaves the back stack.
 */
package com.dalrera.jyt.activity;

import android.content.Intent;
import android.view.View;

class ResetPasswordLoginClickListener implements View.OnClickListener {
    final ResetPasswordActivity resetPasswordActivity;

    ResetPasswordLoginClickListener(ResetPasswordActivity resetPasswordActivity) {
        this.resetPasswordActivity = resetPasswordActivity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(this.resetPasswordActivity, LoginActivity.class);
        this.resetPasswordActivity.startActivity(intent);
        this.resetPasswordActivity.finish();
    }
}
