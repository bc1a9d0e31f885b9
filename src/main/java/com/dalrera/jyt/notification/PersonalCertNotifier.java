/*
 * Handles a personal certification result by parsing ispass and remark and recording the personal
 * status on the user loaded in the constructor. On approval, each non-empty pending company, cert
 * info and extra value is copied into its live field before saving. It then broadcasts the
 * change_status action with ispass and remark. Finally it calls showNotification, which posts the
 * message only if the remind switch is on. Unlike the company notifier, any ispass other than "Y",
 * including a missing one, is treated as a rejection.
 */
package com.dalrera.jyt.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.dalrera.jyt.R;
import com.dalrera.jyt.activity.MessageNotificationActivity;
import com.dalrera.jyt.http.Notifier;
import com.dalrera.jyt.pojo.UserInfo;
import com.dalrera.jyt.store.UserInfoStore;
import com.dalrera.jyt.util.AppUtil;
import com.dalrera.jyt.util.JsonUtil;

import java.util.Map;

/**
 * 个人认证消息通知器
 */
public class PersonalCertNotifier implements Notifier {
    private BroadcastReceiver receiver = new PersonalCertReceiver(this);
    private UserInfo user;
    private Context context;
    private String content;

    /**
     * 构造方法
     *
     * @param context 上下文
     * @param content 通知内容
     */
    public PersonalCertNotifier(Context context, String content) {
        this.context = context;
        this.content = content;
        user = UserInfoStore.getUserInfo(this.context);
    }

    /**
     * 显示消息通知
     */
    private void showNotification(String message, Intent mIntent) {
        // The switches are read only here, after the user has been saved and the broadcast sent,
        // so turning reminders off never stops those steps.
        Map<String, Boolean> functions = UserInfoStore.getFunctionSwitches(context);// 提醒功能是否开启
        if (functions.get("remind")) {
            // The tap target is a fresh intent for MessageNotificationActivity built here.
            Intent intent = new Intent(context, MessageNotificationActivity.class);
            PendingIntent pIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context)
                    .setSmallIcon(R.drawable.logo_msg)
                    .setAutoCancel(true)
                    .setTicker("您有1条未读消息")
                    .setContentTitle("来自企业版的消息")
                    .setContentText(message)
                    .setContentInfo("1")
                    .setContentIntent(pIntent)
                    .setWhen(System.currentTimeMillis());
            // 声音
            int defaults = Notification.DEFAULT_ALL;
            if (!functions.get("voice")) {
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
            // Id 0 replaces the previous notification from any notifier in this package.
            mNoManager.notify(0, notification);
        }
    }

    @Override
    public void show() {
        Map<String, String> messageInfo = JsonUtil.parseMap(content);
        // Read with Map.get, so a missing key gives null, which falls into the rejection branch
        // below.
        String ispass = messageInfo.get("ispass");
        String remark = messageInfo.get("remark");

        // 更新用户的状态
        UserInfo userInfo = UserInfoStore.getUserInfo(context);
        userInfo.setCertStatus(ispass);

        String message;
        if ("Y".equals(ispass)) {
            message = "您的认证信息已通过审核。";
            // 保存认证状态
            user.setPersonalCertStatus("Y");
            // 审核通过后,将非空的待审核资料写入对应字段
            if (!AppUtil.isEmpty(user.getPendingCompany())) {
                user.setCompany(user.getPendingCompany());
            }
            if (!AppUtil.isEmpty(user.getPendingCertInfo())) {
                user.setCertInfo(user.getPendingCertInfo());
            }
            if (!AppUtil.isEmpty(user.getPendingCertExtra())) {
                user.setCertExtra(user.getPendingCertExtra());
            }
            UserInfoStore.saveUserInfo(user, context);
        } else {
            // A null remark appears in the text as "null".
            message = "您的认证信息未通过审核。原因：" + remark;
            // 保存认证状态
            user.setPersonalCertStatus("N");
            UserInfoStore.saveUserInfo(user, context);
        }

        // 发送个人认证状态变化广播
        Intent mIntent = new Intent("com.dalrera.jyt.fragment.PersonalCertificateFragment.change_status");
        mIntent.putExtra("ispass", ispass);
        mIntent.putExtra("remark", remark);
        context.sendBroadcast(mIntent);

        showNotification(message, mIntent);
    }
}
