/*
 * Positive-button handler of the submit confirmation dialog, which sends the auth form once the
 * user confirms.
 */
package com.dalrera.jyt.fragment;

import android.content.DialogInterface;

class SubmitConfirmListener implements DialogInterface.OnClickListener {
    final PersonalCertificateFragment owner;

    SubmitConfirmListener(PersonalCertificateFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.submitAuth();
    }
}
