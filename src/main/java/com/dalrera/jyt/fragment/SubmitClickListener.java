/*
 * Submit-button handler: reloads the stored user info, asks to re-authenticate when isPass is 'Y'
 * or 'N', and otherwise runs the form validation.
 */
package com.dalrera.jyt.fragment;

import android.view.View;

import com.dalrera.jyt.store.UserInfoStore;

class SubmitClickListener implements View.OnClickListener {
    final PersonalCertificateFragment owner;

    SubmitClickListener(PersonalCertificateFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.userInfo = UserInfoStore.getUserInfo(owner.getActivity());
        String isPass = owner.userInfo.getIsPass();
        if ("Y".equals(isPass) || "N".equals(isPass)) {
            owner.showReauthConfirm();
            return;
        }
        owner.validateAndSubmit();
    }
}
