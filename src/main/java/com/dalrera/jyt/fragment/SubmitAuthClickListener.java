/*
 * Handles the form's submit button by reloading stored user info, then either validating and
 * submitting or first asking about re-certification.
 */
package com.dalrera.jyt.fragment;

import android.view.View;

import com.dalrera.jyt.store.UserInfoStore;

/**
 * 提交企业认证事件监听器.
 *
 */
class SubmitAuthClickListener implements View.OnClickListener {
    final CompanyAuthFragment fragment;

    SubmitAuthClickListener (CompanyAuthFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.userInfo = UserInfoStore.getUserInfo(fragment.getActivity());
        // Only a status that is neither Y nor N, such as null, goes straight to validation; an
        // approved or rejected company sees the re-certification dialog first.
        if (!"Y".equals(fragment.userInfo.getCompanyAuthStatus()) && !"N".equals(fragment.userInfo.getCompanyAuthStatus())) {
            fragment.validateAndSubmit();
        } else {
            fragment.showReauthDialog();
        }
    }
}
