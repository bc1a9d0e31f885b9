/*
 * Builds a progress dialog with the message but doesn't show it; the caller shows and dismisses
 * it.
 */
package com.dalrera.jyt.view;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * The loading dialog of the shipper screens' requests.
 */
public class MyProgressDialog {

    public static Dialog createLoadingDialog(Context context, String msg) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(msg);
        // The back key can't close it.
        dialog.setCancelable(false);
        return dialog;
    }
}
