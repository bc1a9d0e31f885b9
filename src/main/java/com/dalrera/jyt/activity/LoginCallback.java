/*
 * Turns a successful login reply into a UserInfo on SpalishActivity, saves it and decides where to
 * go next. If the server's device mark matches the mark sent with the request, it goes straight to
 * main; otherwise it shows a device-change alert. Any failed login returns to the login screen.
 * userInfo is set and saved before either branch because the rebinding flow that follows the alert
 * reads activity.userInfo.
 */
package com.dalrera.jyt.activity;

import com.dalrera.jyt.pojo.HttpResult;
import com.dalrera.jyt.pojo.UserInfo;
import com.dalrera.jyt.store.UserInfoStore;
import com.dalrera.jyt.util.AppUtil;
import com.dalrera.jyt.util.ResultCallback;

import java.util.Map;

/**
 * 登录后回调
 */
class LoginCallback implements ResultCallback{
	
	/**
	 * password and deviceMark are fixed when the request is made.
	 */
	final SpalishActivity activity;
	final String password;
	final String deviceMark;
	
	LoginCallback(SpalishActivity loginActivity, String loginPassword, String mark) {
		activity = loginActivity;
		password = loginPassword;
		deviceMark = mark;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onResult(HttpResult result) {
		
			if ("1".equals(result.getResult())) {
				
				// rsObj is cast unchecked to a map. A missing key leaves that field null, and a
				// value that is not a String throws ClassCastException, which nothing here
				// catches.
				Map<String, Object> rsObj = (Map<String, Object>)result.getRsObj();
				activity.userInfo = new UserInfo();
				activity.userInfo.setUserId((String)rsObj.get("userId"));
				// The password comes from the request, not the reply, so the saved UserInfo keeps
				// what was entered at login.
				activity.userInfo.setPassword(password);
				activity.userInfo.setUserCode((String)rsObj.get("userCode"));
				activity.userInfo.setUserName((String)rsObj.get("userName"));
				activity.userInfo.setIdNo((String)rsObj.get("idNo"));
				activity.userInfo.setAddr((String)rsObj.get("addr"));
				activity.userInfo.setTel((String)rsObj.get("tel"));
				activity.userInfo.setPicPath((String)rsObj.get("picPath"));
				activity.userInfo.setDeviceMark((String)rsObj.get("deviceMark"));
				activity.userInfo.setCreateDate((String)rsObj.get("createDate"));
				activity.userInfo.setUserType((String)rsObj.get("userType"));
				activity.userInfo.setCompany((String)rsObj.get("company"));
				activity.userInfo.setEffect((String)rsObj.get("effect"));
				activity.userInfo.setCompanyAuthStatus((String)rsObj.get("companyAuthStatus"));
				activity.userInfo.setIsPrivate((String)rsObj.get("isPrivate"));
				activity.userInfo.setUserAuthStatus((String) rsObj
						.get("userAuthStatus"));
				UserInfoStore.saveUserInfo(activity.userInfo,activity);
				//判断是更换了设备还是重新登录
				if (!AppUtil.isEmpty((String)rsObj.get("deviceMark")) && ((String)rsObj.get("deviceMark")).equals(deviceMark)) {
					// Example: a server mark "A" with a sent mark "A" goes to main; an empty
					// server mark, or "B", shows the alert instead.
					activity.goToMain();
				} else {
					activity.showAlert("您更换了手机终端，请先进行确认");
				}
			} else {
				// Any result other than "1" goes to the login screen without showing a message.
				activity.goToLogin();
			}
		
	}

}
