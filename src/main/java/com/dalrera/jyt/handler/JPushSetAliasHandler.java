/*
 * For each message it receives, registers the String in msg.obj as this device's JPush alias with
 * no tags, and reports the outcome to the callback given at construction.
 */
package com.dalrera.jyt.handler;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

public class JPushSetAliasHandler extends Handler {

    private Context mctx;
    private TagAliasCallback cb;

    public JPushSetAliasHandler(Context ctx, TagAliasCallback callback) {
        this.mctx = ctx;
        this.cb = callback;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        JPushInterface.setAliasAndTags(mctx.getApplicationContext(),
                (String) msg.obj, null, this.cb);
    }
}
