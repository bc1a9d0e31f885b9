/*
 * Handles the server reply to the identity submission. On "1" it marks the cached user as auth
 * state "D" and copies name, address and phone from the form inputs. It then saves the user
 * through UserInfoStore, opens MyIdentifyActivity at index 1 and finishes; any other result toasts
 * the server's reason.
 */
package com.dalrera.jyt.activity;

import android.content.Intent;

import com.dalrera.jyt.pojo.HttpResult;
import com.dalrera.jyt.store.UserInfoStore;
import com.dalrera.jyt.util.AppUtil;
import com.dalrera.jyt.util.ResultCallback;

class PersonalAuthSubmitResultCallback implements ResultCallback {
    final PersonalAuthActivity activity;
    
    PersonalAuthSubmitResultCallback(PersonalAuthActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onResult(HttpResult result) {
        if ("1".equals(result.getResult())) {
            // 提交成功,进入身份认证状态查询界面
            activity.userInfo.setAuthState("D");
            // Values come from the form fields at reply time, and saveUserInfo below must run
            // after these setters so they are persisted.
            activity.userInfo.setRealName(activity.realNameInput.getText().toString());
            activity.userInfo.setCardAddr(activity.cardAddrInput.getText().toString());
            activity.userInfo.setCardTel(activity.cardTelInput.getText().toString());
            activity.updateAuthState("D");
            UserInfoStore.saveUserInfo(activity.userInfo, activity);
            Intent intent = new Intent(activity, MyIdentifyActivity.class);
            intent.putExtra("index", 1);
            activity.startActivity(intent);
            // Finishing removes the form from the back stack, so back from the status screen does
            // not return to it.
            activity.finish();
            
        } else {
            AppUtil.showToast(activity, "认证失败,失败原因:"
                    + result.getInfo());
        }
    }
}
