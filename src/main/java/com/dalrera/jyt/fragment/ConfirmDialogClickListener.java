/*
 * Submits the company certification when a button of the confirm dialog is pressed; the clicked
 * button and the dialog are not checked.
 */
package com.dalrera.jyt.fragment;

import android.content.DialogInterface;

class ConfirmDialogClickListener implements DialogInterface.OnClickListener {

    final CompanyAuthFragment fragment;

    ConfirmDialogClickListener(CompanyAuthFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface,
                        int paramInt) {
        fragment.submitCompanyAuth();
    }
}
