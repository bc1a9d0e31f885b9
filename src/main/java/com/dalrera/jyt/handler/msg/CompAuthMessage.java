/*
 * Handles a company-certification push while reminders are on. It reads ispass and remark from the
 * JSON payload and broadcasts the raw payload under the company_cer action. It then posts a
 * notification that opens MessageNotificationActivity. For Y the text says the company passed; for
 * N it says the company failed and gives the reason.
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
 * @ClassName: CompAuthMessage
 * @Description: 企业成认证消息处理器.
 */
public class CompAuthMessage implements IMessageHandler {

    private Context mContext;
    private String msgContent;

    /**
     * Kept as a field between calls: if ispass is neither Y nor N, text keeps whatever an earlier
     * call set, or null on the first call.
     */
    private String text;

    public CompAuthMessage(Context context, String msg) {
        this.mContext = context;
        this.msgContent = msg;
    }

    @Override
    public void handler() {
        Map<String, Boolean> settingMap = UserService.getUserSetting(mContext);
        if (settingMap.get("remind")) {
            Map<String, String> map = JsonUtil.jsonToMap(msgContent);
            String ispass = MapUtils.getString(map, "ispass");
            // Read directly from the map, so a missing remark is null and string concatenation
            // shows it as null.
            String reamrk = map.get("remark");
            if ("Y".equals(ispass)) {
                text = "您的企业已通过认证";
            } else if ("N".equals(ispass)) {
                text = "您的企业未通过认证,未通过原因："+reamrk;
            }

            // The broadcast lies inside the remind check, so company_cer receivers get nothing
            // when reminders are off.
            Intent intent = new Intent("company_cer");
            intent.putExtra("content", msgContent);
            this.mContext.sendBroadcast(intent);

            Intent is = new Intent(mContext, MessageNotificationActivity.class);
            is.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            PendingIntent intents = PendingIntent.getActivity(mContext, 0, is, PendingIntent.FLAG_IMMUTABLE);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext)
                    .setSmallIcon(R.drawable.logo_msg)
                    .setAutoCancel(true)// 设置这个标志当用户单击面板就可以让通知将自动取消
                    .setTicker("您有1条未读消息")
                    .setContentTitle("来自货运宝的消息").setContentText(text)
                    .setContentInfo("1").setContentIntent(intents)
                    .setWhen(System.currentTimeMillis());

            // Starts from all defaults and clears sound or vibration only when the user switched
            // them off.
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
            // Shared id 0, so this replaces any notification from the other handlers.
            myNotify.notify(0, notify);
        }
    }

}
