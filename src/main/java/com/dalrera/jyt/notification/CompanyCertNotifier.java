/*
 * Handles a company certification result by parsing ispass and remark from the JSON content and
 * storing the new status on the user loaded in the constructor. It then broadcasts company_cer
 * with the raw content and posts a status bar notification if the remind switch is on. The saved
 * object holds the fields read at construction time plus the new status. The voice and shake
 * switches decide whether sound and vibration stay in the notification defaults.
 */
package com.dalrera.jyt.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.dalrera.jyt.R;
import com.dalrera.jyt.activity.MessageNotificationActivity;
import com.dalrera.jyt.http.Notifier;
import com.dalrera.jyt.util.JsonUtil;
import com.dalrera.jyt.util.MapValueUtil;
import com.dalrera.jyt.pojo.UserInfo;
import com.dalrera.jyt.store.UserInfoStore;

import java.util.Map;

/**
 * 企业认证消息通知器
 */
public class CompanyCertNotifier implements Notifier {
    private String title;
    private Context context;
    private String content;
    private UserInfo user;

    /**
     * 构造方法
     *
     * @param context 上下文
     * @param content 通知内容
     */
    public CompanyCertNotifier(Context context, String content) {
        this.context = context;
        this.content = content;
        user = UserInfoStore.getUserInfo(this.context);
    }

    @Override
    public void show() {
        Map<String, Boolean> functions = UserInfoStore.getFunctionSwitches(context);// 提醒功能是否开启
        // Saving the status and sending the company_cer broadcast happen whether or not reminders
        // are on; the notification is shown only while they are on.
        Map<String, String> messageInfo = JsonUtil.parseMap(content);
        String ispass = MapValueUtil.getString(messageInfo, "ispass");
        String remark = messageInfo.get("remark");
        // 更新用户的状态
        UserInfo userInfo = UserInfoStore.getUserInfo(context);
        userInfo.setCertStatus(ispass);
        // Only "Y" and "N" are handled. Any other value, including a missing key, leaves title at
        // its previous value (null on the first call) and saves nothing, yet the broadcast and
        // notification still go out.
        if ("Y".equals(ispass)) {
            title = "您的企业已通过认证";
            // 保存认证状态
            user.setCertStatus("Y");
            UserInfoStore.saveUserInfo(user, context);
        } else if ("N".equals(ispass)) {
            // remark comes straight from Map.get, so a missing key appears in the text as "null".
            title = "您的企业未通过认证,未通过原因：" + remark;
            // 保存认证状态
            user.setCertStatus("N");
            UserInfoStore.saveUserInfo(user, context);
        }

        // 发送企业认证状态广播
        Intent mIntentActivity = new Intent("company_cer");
        mIntentActivity.putExtra("content", content);
        mIntentActivity.putExtra("ispass", ispass);
        context.sendBroadcast(mIntentActivity);
        if (!functions.get("remind")) {
            return;
        }

        Intent mIntent = new Intent(context, MessageNotificationActivity.class);
        // Request code 0 with FLAG_CANCEL_CURRENT replaces any earlier PendingIntent for the same
        // activity. FLAG_IMMUTABLE keeps the wrapped intent from being altered by whoever fires
        // it.
        PendingIntent pIntent = PendingIntent.getActivity(context, 0, mIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.logo_msg)
                .setAutoCancel(true)
                .setTicker("您有1条未读消息")
                .setContentTitle("来自企业版的消息")
                .setContentText(title)
                .setContentInfo("1")
                .setContentIntent(pIntent)
                .setWhen(System.currentTimeMillis());
        // 声音
        int defaults = Notification.DEFAULT_ALL;
        if (!functions.get("voice")) {
            // Bits are cleared from DEFAULT_ALL. With voice off and shake on, the defaults keep
            // vibration and lights but not sound.
            defaults &= ~Notification.DEFAULT_SOUND;
        }
        // 震动
        if (!functions.get("shake")) {
            defaults &= ~Notification.DEFAULT_VIBRATE;
        }
        mBuilder.setDefaults(defaults);
        Notification notification = mBuilder.build();
        NotificationManager mNoManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Id 0 is used by every notifier in this package, so each new notification replaces the
        // one already shown.
        mNoManager.notify(0, notification);
    }
}
