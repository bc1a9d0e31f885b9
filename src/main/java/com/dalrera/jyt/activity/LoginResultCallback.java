/*
 * Turns the login reply into a UserInfo, stores it, and decides where login goes next. A null
 * reply gives a connection toast, and a result other than "1" gives an error dialog. On success
 * the profile fields are copied from the reply map, the password is kept only as its md5 hash, and
 * the user info is saved in both branches. A phoneVerify of Y then opens the basic information
 * screen. Otherwise onLoginSuccess runs only when the reply's deviceMark equals the static
 * LoginActivity.deviceId, and a prompt is shown in its place.
 */
package com.dalrera.jyt.activity;

import android.content.Intent;

import com.dalrera.jyt.pojo.HttpResult;
import com.dalrera.jyt.pojo.UserInfo;
import com.dalrera.jyt.store.UserInfoStore;
import com.dalrera.jyt.util.AppUtil;
import com.dalrera.jyt.util.MapValueUtil;
import com.dalrera.jyt.util.ResultCallback;

import java.util.Map;

class LoginResultCallback implements ResultCallback {

    private final LoginActivity activity;

    private final String userPassword;

    LoginResultCallback(LoginActivity activity, String userPassword) {
        this.activity = activity;
        this.userPassword = userPassword;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onResult(HttpResult result) {
        if (result != null) {
            if ("1".equals(result.getResult())) {
                // Unchecked cast: a reply object that is not a map throws out of this method.
                Map<String, String> userInfoMap = (Map<String, String>) result.getRsObj();
                activity.userInfo = new UserInfo();
                activity.userInfo.setUserId(userInfoMap.get("userId"));
                activity.userInfo.setUserName(userInfoMap.get("userName"));
                activity.userInfo.setUserCode(userInfoMap.get("userCode"));
                activity.userInfo.setIdNo(userInfoMap.get("idNo"));
                activity.userInfo.setAddr(userInfoMap.get("addr"));
                activity.userInfo.setTel(userInfoMap.get("tel"));
                activity.userInfo.setPicPath(userInfoMap.get("picPath"));
                activity.userInfo.setDeviceMark(userInfoMap.get("deviceMark"));
                activity.userInfo.setUserType(userInfoMap.get("userType"));
                activity.userInfo.setCompany(userInfoMap.get("company"));
                activity.userInfo.setCompanyAuthStatus(userInfoMap.get("companyAuthStatus"));
                activity.userInfo.setIsPrivate(userInfoMap.get("isPrivate"));
                activity.userInfo.setUserAuthStatus(userInfoMap.get("userAuthStatus"));
                activity.userInfo.setDeviceMark(userInfoMap.get("deviceMark"));
                // The plain password passed at construction is not stored; only what AppUtil.md5
                // returns for it is kept.
                activity.userInfo.setPwd(AppUtil.md5(userPassword));
                if ("Y".equals(MapValueUtil.getString(userInfoMap, "phoneVerify"))) {
                    UserInfoStore.saveUserInfo(activity.userInfo, activity);
                    // The same hash is passed along as the pwd extra. LoginActivity itself is not
                    // finished here.
                    Intent intent = new Intent(activity, BasicallyInformationActivity.class);
                    intent.putExtra("pwd", AppUtil.md5(userPassword));
                    activity.startActivity(intent);
                } else {
                    // 保存用户信息
                    UserInfoStore.saveUserInfo(activity.userInfo, activity);
                    // A missing or empty deviceMark counts as a different device and leads to the
                    // prompt.
                    if (!AppUtil.isEmpty(userInfoMap.get("deviceMark"))
                            && userInfoMap.get("deviceMark").equals(LoginActivity.deviceId)) {
                        activity.onLoginSuccess(activity.userInfo);
                    } else {
                        activity.showPromptDialog("您更换了手机终端，请先进行确认");
                    }

                }
            } else {
                activity.showErrorDialog(result.getInfo());
            }
        } else {
            AppUtil.showToast(activity, "连接异常");
        }
    }

}
