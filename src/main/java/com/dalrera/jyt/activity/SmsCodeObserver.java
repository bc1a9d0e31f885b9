/*
 * Watches SMS changes and pulls a verification code out of the newest matching unread message.
 * Each change queries the inbox for unread messages whose body contains the sms_key string, takes
 * the first row, strips every non-digit from its body and posts the digits to the handler as a
 * message with what set to 1.
 */
package com.dalrera.jyt.activity;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.dalrera.jyt.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class SmsCodeObserver extends ContentObserver {
    private Context context;
    private Handler handler;
    private Cursor cursor = null;

    public SmsCodeObserver(Context context, Handler handler) {
        super(handler);
        this.context = context;
        this.handler = handler;
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        String smsbody = "";
        // 读取收件箱中含关键字的未读短信
        String key = context.getResources().getString(R.string.sms_key);
        // "_id desc" puts the newest row first, so only that message is used even if several
        // match.
        cursor = context.getContentResolver().query(Uri.parse("content://sms/inbox"), null, " body like '%" + key + "%' and read=0", null, "_id desc");
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToNext();
                int index = cursor.getColumnIndex("body");
                smsbody = cursor.getString(index);
                if (smsbody.indexOf(key) >= 0) {
                    Pattern p = Pattern.compile("[^0-9]");
                    Matcher m = p.matcher(smsbody);
                    Message message = Message.obtain();
                    message.what = 1;
                    // All digits are kept, so a body like "code 123456, valid 5 min" yields
                    // "1234565"; the code has to be the only number in the text.
                    message.obj = m.replaceAll("").trim();
                    handler.sendMessage(message);
                }
            }
        }
        if (cursor != null) {
            // The cursor is closed on every path, whether or not a row matched.
            cursor.close();
        }
    }
}
