/*
 * Shows the info field of a JSON message as a status bar notification that opens
 * MessageNotificationActivity, but only while the remind switch is on. Nothing is parsed when
 * reminders are off. The voice and shake switches remove sound and vibration from the defaults.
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
import com.dalrera.jyt.store.UserInfoStore;
import com.dalrera.jyt.util.JsonUtil;
import com.dalrera.jyt.util.MapValueUtil;

import java.util.Map;

/**
 * 消息通知器
 */
public class MessageInfoNotifier implements Notifier {
    private Context context;
    private String content;

    /**
     * 构造方法
     *
     * @param context 上下文
     * @param content 通知内容
     */
    public MessageInfoNotifier(Context context, String content) {
        this.context = context;
        this.content = content;
    }

    @Override
    public void show() {
        Map<String, Boolean> functions = UserInfoStore.getFunctionSwitches(context);// 提醒功能是否开启
        // The JSON is parsed only after this check, so a disabled reminder skips parsing entirely.
        if (functions.get("remind")) {
            Map<String, String> messageInfo = JsonUtil.parseMap(content);
            String info = MapValueUtil.getString(messageInfo, "info");

            Intent mIntent = new Intent(context, MessageNotificationActivity.class);
            // FLAG_CANCEL_CURRENT with request code 0 discards any PendingIntent left for this
            // activity by an earlier notification.
            PendingIntent pIntent = PendingIntent.getActivity(context, 0, mIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context)
                    .setSmallIcon(R.drawable.logo_msg)
                    .setAutoCancel(true)
                    .setTicker("您有1条未读消息")
                    .setContentTitle("来自企业版的消息")
                    .setContentText(info)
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
                // Each switch clears only its own bit, so with both off just the lights default
                // remains.
                defaults &= ~Notification.DEFAULT_VIBRATE;
            }
            mBuilder.setDefaults(defaults);
            Notification notification = mBuilder.build();
            NotificationManager mNoManager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            // Id 0 replaces whatever notification any notifier in this package posted last.
            mNoManager.notify(0, notification);
        }
    }
}
