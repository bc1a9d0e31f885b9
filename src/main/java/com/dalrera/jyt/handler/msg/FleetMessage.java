/*
 * Handles a fleet push while reminders are enabled. The info field of the JSON payload becomes the
 * notification text, and tapping the notification opens MessageNotificationActivity. Sound and
 * vibration follow the user's voice and shake settings.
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
import com.dalrera.jyt.utils.MapUtils;

import java.util.Map;

/**
 * @ClassName: FleetMessage
 * @Description: 车队消息处理器.
 */
public class FleetMessage implements IMessageHandler {

    private Context mContext;
    private String msgContent;

    public FleetMessage(Context context, String msg) {
        this.mContext = context;
        this.msgContent = msg;
    }

    @Override
    public void handler() {
        // remind, voice and shake must all be present, since each Boolean is unboxed in a
        // condition.
        Map<String, Boolean> settingMap = UserService.getUserSetting(mContext);
        if (settingMap.get("remind")) {
            Map<String, String> map = JsonUtil.jsonToMap(msgContent);
            // count here holds the info value, which is shown verbatim as the notification body.
            String count = MapUtils.getString(map, "info");
            
            Intent is = new Intent(mContext, MessageNotificationActivity.class);
            is.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // No extras are attached; FLAG_IMMUTABLE is required for PendingIntents from Android
            // 12 on.
            PendingIntent intent = PendingIntent.getActivity(mContext, 0, is, PendingIntent.FLAG_IMMUTABLE);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext)
                    .setSmallIcon(R.drawable.logo_msg)
                    .setAutoCancel(true)// 设置这个标志当用户单击面板就可以让通知将自动取消
                    .setTicker("您有1条未读消息").setContentTitle("来自货运宝的消息")
                    .setContentText(count)
                    .setContentInfo("1").setContentIntent(intent)
                    .setWhen(System.currentTimeMillis());

            // Example: shake off and voice on gives -1 ^ DEFAULT_VIBRATE(2) = 0xFFFFFFFD, so sound
            // and lights stay on.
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
            // Id 0 is shared with the other handlers, so only the latest message stays visible.
            myNotify.notify(0, notify);
        }
    }

}
