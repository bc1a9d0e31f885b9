/*
 * Positive-button handler of the re-authentication dialog: starts PersonalAuthActivity from the
 * fragment, then finishes the hosting activity so this screen is not returned to.
 */
package com.dalrera.jyt.fragment;

import android.content.DialogInterface;
import android.content.Intent;

import com.dalrera.jyt.activity.PersonalAuthActivity;

class ReauthConfirmListener implements DialogInterface.OnClickListener {
    final PersonalCertificateFragment owner;

    ReauthConfirmListener(PersonalCertificateFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(owner.getActivity(), PersonalAuthActivity.class);
        owner.startActivity(intent);
        owner.getActivity().finish();
    }
}
