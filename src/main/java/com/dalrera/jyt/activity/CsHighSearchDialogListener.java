/*
 * A dialog button handler for CSHighSearchActivity whose click runs no code beyond the dialog's
 * own default handling.
 */
package com.dalrera.jyt.activity;

import android.content.DialogInterface;

/** "高级查找"页对话框的按钮回调（无后续动作） */
class CsHighSearchDialogListener implements DialogInterface.OnClickListener {
    final CSHighSearchActivity activity;

    CsHighSearchDialogListener(CSHighSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
