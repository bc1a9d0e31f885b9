/*
 * Opens the device's SMS composer with no recipient and a prefilled message that holds a download
 * address built by AppUtil.serverUrl.
 */
package com.dalrera.jyt.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.dalrera.jyt.util.AppUtil;

class ShareSmsClickListener implements View.OnClickListener {
    final ShareActivity shareActivity;

    ShareSmsClickListener(ShareActivity shareActivity) {
        this.shareActivity = shareActivity;
    }

    @Override
    public void onClick(View v) {
        // The bare smsto: URI leaves the recipient for the user to enter, and sms_body supplies
        // the text.
        Uri uri = Uri.parse("smsto:");
        Intent intent = new Intent("android.intent.action.SENDTO", uri);
        intent.putExtra("sms_body", "欢迎使用运吧企业版，下载地址：" + AppUtil.serverUrl("https://downloads.example:8446/d/f?u=sj"));
        this.shareActivity.startActivity(intent);
    }
}
