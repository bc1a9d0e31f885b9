/*
 * Click listener on the reset-details screen that opens the login screen and finishes the details
 * screen, so Back does not return to it.
 */
package com.dalrera.jyt.activity;

import android.content.Intent;
import android.view.View;

class ResetPasswordDetailLoginClickListener implements View.OnClickListener {
    final ResetPasswordDetailActivity resetPasswordDetailActivity;

    ResetPasswordDetailLoginClickListener(ResetPasswordDetailActivity resetPasswordDetailActivity) {
        this.resetPasswordDetailActivity = resetPasswordDetailActivity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(this.resetPasswordDetailActivity, LoginActivity.class);
        this.resetPasswordDetailActivity.startActivity(intent);
        this.resetPasswordDetailActivity.finish();
    }
}
