/*
 * Turns a company certification broadcast into a message for the fragment's handler. It parses the
 * JSON content and saves the ispass flag and the fragment's company name into stored user info. It
 * then sends what 1 with the remark as reason for N, or what 2 for Y.
 */
package com.dalrera.jyt.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.dalrera.jyt.pojo.UserInfo;
import com.dalrera.jyt.store.UserInfoStore;
import com.dalrera.jyt.util.JsonUtil;
import com.dalrera.jyt.util.MapValueUtil;

import java.util.Map;

/**
 *
 * 企业认证结果的广播接收者
 *
 */
class CompanyCerReceiver extends BroadcastReceiver {

    final CompanyAuthFragment fragment;

    CompanyCerReceiver(CompanyAuthFragment car_authFragment) {
        super();
        this.fragment = car_authFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("company_cer")) {
            Map<String, String> json = JsonUtil.parseMap(intent.getStringExtra("content"));
            Message msg = Message.obtain();
            String ispass = MapValueUtil.getString(json, "ispass");
            UserInfo info2 = UserInfoStore.getUserInfo(fragment.getActivity());
            info2.setCompanyAuthStatus(ispass);
            info2.setCompanyName(fragment.companyName);
            UserInfoStore.saveUserInfo(info2, fragment.getActivity());
            // For any ispass other than N or Y, msg.what keeps its default 0, so the handler only
            // reloads the data.
            if ("N".equals(ispass)) {
                msg.what = 1;
                msg.obj = MapValueUtil.getString(json, "remark");
            } else if ("Y".equals(ispass)) {
                msg.what = 2;
            }
            fragment.handler.sendMessage(msg);
        }
    }
}
