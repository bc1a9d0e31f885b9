/*
 * On confirmation it builds a download address on the update server and hands it to a new
 * ApkDownloader, which starts the package download immediately.
 */
package com.dalrera.jyt.activity;

import android.content.DialogInterface;

import com.dalrera.jyt.util.ApkDownloader;

class MySettingUpdateConfirmListener implements DialogInterface.OnClickListener {
    final MySettingActivity activity;

    MySettingUpdateConfirmListener(MySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String url = "https://update.server.example:8446" + String.format("/d/f?u=sj_update", activity.latestVersion);
        // A new downloader is created on every confirm, so each confirmation starts its own
        // download.
        ApkDownloader downloader = new ApkDownloader(activity, url);
        downloader.startDownload();
    }
}
