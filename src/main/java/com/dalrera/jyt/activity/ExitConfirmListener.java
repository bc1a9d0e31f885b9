/*
 * Logs the user out when the exit dialog is confirmed: it broadcasts an exit action, wipes the two
 * per-user authorization preference files, clears the stored user and opens the login screen
 * before finishing the current activity. Both preference file names include the stored user id, so
 * they have to be cleared while that id still exists.
 */
package com.dalrera.jyt.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import com.dalrera.jyt.store.UserInfoStore;

class ExitConfirmListener implements DialogInterface.OnClickListener {

    private final MyActivity activity;

    ExitConfirmListener(MyActivity activity) {
        this.activity = activity;
    }

    /**
     * @param dialog the dialog that received the click
     * @param which  the button that was clicked (ex.
     *               {@link DialogInterface#BUTTON_POSITIVE}) or the position
     *               of the item clicked
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent("com.wm.jyt.activity.exit");
        // Screens registered for this action receive it before any stored data is cleared.
        activity.sendBroadcast(intent);
        SharedPreferences sp = activity.getSharedPreferences("freight.personalauth" + UserInfoStore.getUserInfo(activity).getUserId(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        editor.commit();// 清除个人认证申请状态
        SharedPreferences sp1 = activity.getSharedPreferences("freight.companyauth" + UserInfoStore.getUserInfo(activity).getUserId(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor1 = sp1.edit();
        editor1.clear();
        editor1.commit();// 清除公司认证申请状态
        // Must stay after both preference clears, since getUserInfo supplies the user id used in
        // the file names above.
        UserInfoStore.clearUserInfo(activity);// 清除用户身份

        Intent intent2 = new Intent(activity, LoginActivity.class);
        activity.startActivity(intent2);
        // Finishing removes this screen from the back stack, so Back on the login screen does not
        // return here.
        activity.finish();
    }

}
