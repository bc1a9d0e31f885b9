/*
 * Handles the server reply to the basic-information update. On a result of "1" it copies the
 * activity's phone, name and password into its user record, saves the record and opens the main
 * screen. Any other result shows a failure toast and resets the verification-code countdown. The
 * activity's phone, name and pwd fields must already hold the submitted values when the reply
 * arrives.
 */
package com.dalrera.jyt.activity;

import android.content.Intent;

import com.dalrera.jyt.pojo.HttpResult;
import com.dalrera.jyt.store.UserInfoStore;
import com.dalrera.jyt.util.AppUtil;
import com.dalrera.jyt.util.ResultCallback;

class BasicInfoCallback implements ResultCallback {
    final BasicallyInformationActivity basicInfoActivity;

    BasicInfoCallback(BasicallyInformationActivity basicInfoActivity) {
        this.basicInfoActivity = basicInfoActivity;
    }

    @Override
    public void onResult(HttpResult result) {
        // Only the exact string "1" counts as success, and a null result takes the failure branch.
        if ("1".equals(result.getResult())) {
            // the user code follows the phone number when it was the same before
            if (this.basicInfoActivity.userInfo.getTel().equals(this.basicInfoActivity.userInfo.getUserCode())) {
                this.basicInfoActivity.userInfo.setUserCode(this.basicInfoActivity.phone);
            }
            // Tel is overwritten only after the comparison above, because that comparison needs
            // the old phone value.
            this.basicInfoActivity.userInfo.setTel(this.basicInfoActivity.phone);
            this.basicInfoActivity.userInfo.setUserName(this.basicInfoActivity.name);
            this.basicInfoActivity.userInfo.setPassword(this.basicInfoActivity.pwd);
            UserInfoStore.saveUserInfo(this.basicInfoActivity.userInfo, this.basicInfoActivity);
            Intent intent = new Intent();
            intent.setClass(this.basicInfoActivity, MainActivity.class);
            this.basicInfoActivity.startActivity(intent);
            // The login screen is finished too, so it leaves the back stack. A destroyed one has
            // already cleared instance.
            if (LoginActivity.instance != null) {
                LoginActivity.instance.finish();
            }
            this.basicInfoActivity.finish();
            return;
        }
        AppUtil.showToast(this.basicInfoActivity, "短信验证失败");
        // cancel alone does not run onFinish, so onFinish is called directly to put the countdown
        // into its finished state at once.
        this.basicInfoActivity.countDownTimer.cancel();
        this.basicInfoActivity.countDownTimer.onFinish();
    }
}
