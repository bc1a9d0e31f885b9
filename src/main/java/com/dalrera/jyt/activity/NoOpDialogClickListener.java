/*
 * Dialog button listener whose click does nothing beyond the dialog's own default handling; the
 * stored activity reference is never read.
 */
package com.dalrera.jyt.activity;

import android.content.DialogInterface;

class NoOpDialogClickListener implements DialogInterface.OnClickListener {
    final ResetPasswordDetailActivity resetPasswordDetailActivity;

    NoOpDialogClickListener(ResetPasswordDetailActivity resetPasswordDetailActivity) {
        this.resetPasswordDetailActivity = resetPasswordDetailActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
