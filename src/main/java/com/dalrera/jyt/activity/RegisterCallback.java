/*
 * Turns a successful registration reply into a saved local user and opens the main screen. A
 * failed reply only shows the server's info as a toast. The password comes from the constructor
 * because the reply map is not read for it.
 */
package com.dalrera.jyt.activity;

import com.dalrera.jyt.pojo.HttpResult;
import com.dalrera.jyt.pojo.UserInfo;
import com.dalrera.jyt.store.UserInfoStore;
import com.dalrera.jyt.util.AppUtil;
import com.dalrera.jyt.util.ResultCallback;

import java.util.Map;

/**
 * Handles the registration response. On success it builds the local user from the returned map and
 * the password sent (as the login stores it), saves it and opens the main screen.
 */
class RegisterCallback implements ResultCallback {
    final RegisterActivity registerActivity;

    /**
     * Password entered at registration, kept until the reply arrives so it can be stored with the
     * new user.
     */
    private final String userPassword;

    RegisterCallback(RegisterActivity registerActivity, String userPassword) {
        this.registerActivity = registerActivity;
        this.userPassword = userPassword;
    }

    @Override
    public void onResult(HttpResult result) {
        if ("1".equals(result.getResult())) {
            // The reply object must be a Map. Each key below is cast to String, so a missing key
            // leaves that field null and a non-string value throws ClassCastException.
            Map rsmap = (Map) result.getRsObj();
            UserInfo user = new UserInfo();
            user.setUserId((String) rsmap.get("userId"));
            user.setUserName((String) rsmap.get("userName"));
            user.setUserCode((String) rsmap.get("userCode"));
            user.setIdNo((String) rsmap.get("idNo"));
            user.setConAddr((String) rsmap.get("conAddr"));
            user.setTel((String) rsmap.get("tel"));
            user.setPicPath((String) rsmap.get("picPath"));
            user.setCreateDate((String) rsmap.get("createDate"));
            user.setDeviceMark((String) rsmap.get("deviceMark"));
            user.setUserType((String) rsmap.get("userType"));
            user.setCompany((String) rsmap.get("company"));
            user.setCompanyAuthStatus((String) rsmap.get("companyAuthStatus"));
            user.setUserAuthStatus((String) rsmap.get("userAuthStatus"));
            // The status flag is set locally to "N" and is not taken from the reply.
            user.setStatusFlag("N");
            user.setPwd(userPassword);
            // The user is saved first, and the same object is then passed to navigateToMain.
            UserInfoStore.saveUserInfo(user, this.registerActivity);
            AppUtil.showToast(this.registerActivity, "注册成功");
            this.registerActivity.navigateToMain(user);
        } else {
            AppUtil.showToast(this.registerActivity, result.getInfo());
        }
    }
}
