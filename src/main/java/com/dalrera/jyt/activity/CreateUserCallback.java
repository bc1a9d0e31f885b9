/*
 * Handles the reply to a create-user request. Result "1" toasts success and closes the screen; any
 * other result opens an error dialog with the server's info.
 */
package com.dalrera.jyt.activity;

import com.dalrera.jyt.pojo.HttpResult;
import com.dalrera.jyt.util.AppUtil;
import com.dalrera.jyt.util.ResultCallback;

class CreateUserCallback implements ResultCallback {

    private final CreateUserActivity activity;

    CreateUserCallback(CreateUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(HttpResult result) {
        try {
            if ("1".equals(result.getResult())) {
                AppUtil.showToast(activity, "创建成功");
                activity.finish();
            } else {
                activity.showErrorDialog(result.getInfo().toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
