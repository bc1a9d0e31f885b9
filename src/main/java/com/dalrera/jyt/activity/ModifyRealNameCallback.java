/*
 * Completes a real name change after the server accepts it by saving the name into the stored user
 * info, hiding the keyboard and closing the screen; any other result shows the server's info text.
 */
package com.dalrera.jyt.activity;

import android.view.View;

import com.dalrera.jyt.store.UserInfoStore;
import com.dalrera.jyt.pojo.HttpResult;
import com.dalrera.jyt.util.AppUtil;
import com.dalrera.jyt.util.ResultCallback;

class ModifyRealNameCallback implements ResultCallback {
    private final View view;
    private final ModifyRealNameActivity activity;

    ModifyRealNameCallback(ModifyRealNameActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onResult(final HttpResult result) {
        if ("1".equals(result.getResult())) {
            // The name is read again from nameEdit rather than from activity.name, so text edited
            // after submitting is what gets stored.
            activity.user.setRealName(activity.nameEdit.getText().toString());
            UserInfoStore.saveUserInfo(activity.user, activity.context);
            AppUtil.showToast(activity, "修改成功");
            activity.hideKeyboard(view);
            activity.finish();
        } else {
            AppUtil.showToast(activity, result.getInfo());
        }
    }

}
