/*
 * Applies a company certification result to the CompanyAuthFragment screen on the handler's
 * thread. Each message first makes the fragment reload its certification data. Then what 1
 * (rejected, reason in obj) reopens the form for editing and shows the reason, what 2 (approved)
 * offers re-certification, and any other value does only the reload. The status letter goes into
 * fragment.emptyText and into the stored user info.
 */
package com.dalrera.jyt.fragment;

import android.os.Handler;
import android.os.Message;

import com.dalrera.jyt.R;
import com.dalrera.jyt.pojo.UserInfo;
import com.dalrera.jyt.store.UserInfoStore;

class AuthResultHandler extends Handler {
    final CompanyAuthFragment fragment;

    AuthResultHandler(CompanyAuthFragment fragment) {
        super();
        this.fragment = fragment;
    }

    /**
     * The reload runs before the switch for every message, including one whose what is neither 1
     * nor 2, such as the what 0 that CompanyCerReceiver sends for an unknown ispass value.
     */
    public void handleMessage(Message msg) {
        fragment.loadCompanyAuth();
        switch (msg.what) {
            case 1:
                // obj is read as the rejection reason; a null obj makes the notice below show the
                // text null.
                fragment.failReason = (String) msg.obj;
                fragment.commitButton.setBackgroundResource(R.drawable.register_user);
                fragment.commitButton.setEnabled(true);
                fragment.commitButton.setText("申请认证");
                fragment.commitButton.setEnabled(true);

                // 当审核不通过时，用户资料可编辑
                fragment.companyAddrView.setEnabled(true);
                fragment.companyNameEdit.setEnabled(true);
                fragment.busNumberEdit.setEnabled(true);
                fragment.orgNumberEdit.setEnabled(true);
                fragment.legalRepEdit.setEnabled(true);
                fragment.registeredCapitalEdit.setEnabled(true);

                fragment.orgCodeAnimView.getRivImg().setEnabled(true);
                fragment.busAnimView.getRivImg().setEnabled(true);
                fragment.licenseAnimView.getRivImg().setEnabled(true);
                fragment.shopAnimView.getRivImg().setEnabled(true);

                fragment.emptyText = "N";
                UserInfo userInfo = UserInfoStore.getUserInfo(fragment.getActivity());
                userInfo.setCompanyAuthStatus(fragment.emptyText);
                fragment.noticeView.setText("审核未通过,未通过原因：" + fragment.failReason + ",\n" + "请填写真实资料，并重新申请审核。");
                break;
            case 2:
                fragment.noticeView.setText("您的企业信息已通过审核，" + "\n" + "您已获得了企业核验微章,可再次申请");
                fragment.commitButton.setBackgroundResource(R.drawable.register_user);
                fragment.commitButton.setText("重新认证");
                fragment.commitButton.setEnabled(true);
                fragment.emptyText = "Y";
                userInfo = UserInfoStore.getUserInfo(fragment.getActivity());
                userInfo.setCompanyAuthStatus(fragment.emptyText);
                break;
            default:
                break;
        }
    }
}
