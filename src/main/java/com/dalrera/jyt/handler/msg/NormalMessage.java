/*
 * Shows the message string itself as the notification body when the user allows reminders, with no
 * JSON parsing. Tapping the notification opens MessageNotificationActivity.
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

import java.util.Map;

/**
 * @ClassName: NormalMessage
 * @Description: 普通消息处理器.
 */
public class NormalMessage implements IMessageHandler {

    private Context mContext;
    private String msgContent;

    public NormalMessage(Context context, String msg) {
        this.mContext = context;
        this.msgContent = msg;
    }

    @Override
    public void handler() {
        Map<String, Boolean> settingMap = UserService.getUserSetting(mContext);
        // 如果用户允许提醒
        if (settingMap.get("remind")) {
            // Request code 0 and no extras mean every notification from this class reuses an equal
            // PendingIntent.
            PendingIntent intent = PendingIntent
                    .getActivity(this.mContext, 0, new Intent(this.mContext,
                            MessageNotificationActivity.class), PendingIntent.FLAG_IMMUTABLE);

            NotificationCompat.Builder builder = new NotificationCompat.Builder(this.mContext)
                    .setSmallIcon(R.drawable.logo_msg)
                    .setAutoCancel(true)// 设置这个标志当用户单击面板就可以让通知将自动取消
                    .setTicker("您有1条未读消息")
                    .setContentTitle("来自货运宝的消息")
                    .setContentText(this.msgContent).setContentInfo("1")
                    .setContentIntent(intent)
                    .setWhen(System.currentTimeMillis());

            // Example: voice and shake both off gives -1 ^ 1 ^ 2 = 0xFFFFFFFC, leaving lights and
            // the other defaults set.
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
            // Id 0, so a new message replaces whatever notification this app showed under that id.
            myNotify.notify(0, notify);

        }
    }

}
