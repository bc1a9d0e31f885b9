/*
 * Turns a cargo push payload into a system notification, but only while the user's remind setting
 * is on. The JSON payload supplies a count for the text and a ylid that is handed to
 * RecommendGoodsActivity when the notification is tapped. The voice and shake settings decide
 * whether sound and vibration are used.
 */
package com.dalrera.jyt.handler.msg;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.dalrera.jyt.R;
import com.dalrera.jyt.activity.RecommendGoodsActivity;
import com.dalrera.jyt.handler.IMessageHandler;
import com.dalrera.jyt.service.UserService;
import com.dalrera.jyt.utils.JsonUtil;
import com.dalrera.jyt.utils.MapUtils;

import java.util.Map;

/**
 * @ClassName: CargoMessage
 * @Description: 货源消息处理器.
 */
public class CargoMessage implements IMessageHandler {

    private Context mContext;
    private String msgContent;

    public CargoMessage(Context context, String msg) {
        this.mContext = context;
        this.msgContent = msg;
    }

    @Override
    public void handler() {
        Map<String, Boolean> settingMap = UserService.getUserSetting(mContext);
        // The settings map must contain remind, voice and shake; each Boolean is unboxed, so a
        // missing key throws NullPointerException.
        if (settingMap.get("remind")) {
            Map<String, String> map = JsonUtil.jsonToMap(msgContent);
            String count = MapUtils.getString(map, "count");
            String ylid = MapUtils.getString(map, "ylid");

            Intent is = new Intent(mContext, RecommendGoodsActivity.class);
            is.putExtra("ylid", ylid);
            is.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // With request code 0 and FLAG_UPDATE_CURRENT, a newer cargo message replaces the
            // extras of the existing PendingIntent, so the newest ylid wins.
            PendingIntent intent = PendingIntent.getActivity(mContext, 0, is,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext)
                    .setSmallIcon(R.drawable.logo_msg)
                    .setAutoCancel(true)// 设置这个标志当用户单击面板就可以让通知将自动取消
                    .setTicker("您有1条未读消息")
                    .setContentTitle("来自货运宝的消息")
                    .setContentText("您有" + count + "条推荐货源,请点击查看")
                    .setContentInfo("1").setContentIntent(intent)
                    .setWhen(System.currentTimeMillis());

            // 0xFFFFFFFF is DEFAULT_ALL (-1), with every default bit set, so XOR clears a bit that
            // is known to be set. Example: voice off and shake on gives -1 ^ DEFAULT_SOUND(1) =
            // 0xFFFFFFFE, which keeps vibration and lights.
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
            // Every message handler here uses id 0, so each new notification replaces the one
            // already shown.
            myNotify.notify(0, notify);
        }
    }

}
