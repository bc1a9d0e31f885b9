/*
 * Handles the server reply to an auth submission: a result of "1" marks the user as 'D', copies
 * the entered name, address and phone into the user info, updates the view and saves it; any other
 * result shows a toast with the server's info text.
 */
package com.dalrera.jyt.fragment;

import com.dalrera.jyt.pojo.HttpResult;
import com.dalrera.jyt.util.AppUtil;
import com.dalrera.jyt.util.ResultCallback;
import com.dalrera.jyt.store.UserInfoStore;

class SubmitAuthCallback implements ResultCallback {
    final PersonalCertificateFragment owner;

    SubmitAuthCallback(PersonalCertificateFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(HttpResult result) {
        if ("1".equals(result.getResult())) {
            owner.userInfo.setIsPass("D");
            owner.userInfo.setRealName(owner.realNameEdit.getText().toString());
            owner.userInfo.setAddr(owner.cardAddrEdit.getText().toString());
            owner.userInfo.setPhone(owner.telEdit.getText().toString());
            owner.updateStatusView("D");
            UserInfoStore.saveUserInfo(owner.userInfo, owner.getActivity());
        } else {
            AppUtil.showToast(owner.getActivity(), "保存失败,失败原因:" + result.getInfo());
        }
    }
}
