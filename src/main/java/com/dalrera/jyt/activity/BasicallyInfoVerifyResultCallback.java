/*
 * Handles the server reply to SMS code verification. Result "1" lets the activity go on to
 * editUser; any other result shows a failure toast and ends the countdown.
 */
package com.dalrera.jyt.activity;

import com.dalrera.jyt.pojo.HttpResult;
import com.dalrera.jyt.util.AppUtil;
import com.dalrera.jyt.util.ResultCallback;

class BasicallyInfoVerifyResultCallback implements ResultCallback {
    final BasicallyInformationActivity activity;
    
    BasicallyInfoVerifyResultCallback(BasicallyInformationActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onResult(HttpResult result) {
        if("1".equals(result.getResult())){
            activity.editUser();
        }
        else{
            AppUtil.showToast(activity, "短信验证失败");
            // cancel() alone stops the ticks without running onFinish, so onFinish is invoked
            // directly to restore the finished state.
            activity.countDownTimer.cancel();
            activity.countDownTimer.onFinish();
        }
    }
}
