/*
 * Handles a user-certification result. It parses ispass and remark from the JSON payload and
 * builds a pass or fail message. It broadcasts both fields on the PersonalCertificateFragment
 * change_status action and then shows a notification. The broadcast always goes out; only the
 * notification depends on the remind setting.
 */
package com.dalrera.jyt.handler.msg;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.dalrera.jyt.R;
import com.dalrera.jyt.activity.MessageNotificationActivity;
import com.dalrera.jyt.handler.IMessageHandler;
import com.dalrera.jyt.service.UserService;
import com.dalrera.jyt.utils.JsonUtil;

import java.util.Map;

/**
 * @ClassName: UserAuthMessage
 * @Description: 用户认证消息.
 */
public class UserAuthMessage implements IMessageHandler {

    private Context mContext;
    private String msgContent;

    public UserAuthMessage(Context context, String msg) {
        this.mContext = context;
        this.msgContent = msg;
    }

    @Override
    public void handler() {
        Map<String, String> map = JsonUtil.jsonToMap(msgContent);
        String ispass = map.get("ispass");
        String reamrk = map.get("remark");
        String msg = null;
        // Any value other than Y, including a missing ispass, counts as failure; a null remark
        // appears as null in the text.
        if ("Y".equals(ispass)) {
            msg = "您的认证信息已通过审核。";
        } else {
            msg = "您的认证信息未通过审核。原因：" + reamrk;
        }

        Intent intent = new Intent(
                "com.dalrera.jyt.fragment.PersonalCertificateFragment.change_status");
        intent.putExtra("ispass", ispass);
        intent.putExtra("remark", reamrk);
        // Sent before and regardless of the remind check, so receivers get the new status even
        // when notifications are off.
        this.mContext.sendBroadcast(intent);

        getMsg(msg,intent);
    }

    /**
     * When reminders are on, posts msg as the notification body, using the same default masking
     * and shared id 0 as the other handlers.
     */
    private void getMsg(String msg, Intent intens) {
        Map<String, Boolean> settingMap = UserService.getUserSetting(mContext);
        if (settingMap.get("remind")) {

            Intent is = new Intent(mContext, MessageNotificationActivity.class);
            is.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            PendingIntent intent = PendingIntent.getActivity(mContext, 0, is, PendingIntent.FLAG_IMMUTABLE);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext)
                    .setSmallIcon(R.drawable.logo_msg)
                    .setAutoCancel(true)// 设置这个标志当用户单击面板就可以让通知将自动取消
                    .setTicker("您有1条未读消息").setContentTitle("来自货运宝的消息")
                    .setContentText(msg).setContentInfo("1").setContentIntent(intent)
                    .setWhen(System.currentTimeMillis());

            // Example: voice off gives -1 ^ DEFAULT_SOUND(1) = 0xFFFFFFFE, so vibration and lights
            // stay.
            int def = 0xFFFFFFFF;
            if (!settingMap.get("voice")) {
                def ^= Notification.DEFAULT_SOUND;
            }
            if (!settingMap.get("shake")) {
                def ^= Notification.DEFAULT_VIBRATE;
            }

            // 设置默认铃声
            builder.setDefaults(def);
            Notification notify = builder.build();
            NotificationManager myNotify = (NotificationManager) this.mContext
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            // Id 0 replaces any notification posted under that id by the other handlers.
            myNotify.notify(0, notify);
        }
    }
}
