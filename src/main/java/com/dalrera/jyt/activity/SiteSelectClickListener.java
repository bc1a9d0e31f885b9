/*
 * Opens SiteActivity from YellowPagesActivity for choosing a location. The flag and request code
 * are the only data handed over, and no result is handled in this listener.
 */
package com.dalrera.jyt.activity;

import android.content.Intent;
import android.view.View;

/** 黄页页选择地址的点击跳转：进入SiteActivity并传showArea=Y，结果回到onActivityResult(100) */
class SiteSelectClickListener implements View.OnClickListener {
    final YellowPagesActivity activity;

    SiteSelectClickListener(YellowPagesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(activity, SiteActivity.class);
        intent.putExtra("showArea", "Y");
        activity.startActivityForResult(intent, 100);
    }
}
