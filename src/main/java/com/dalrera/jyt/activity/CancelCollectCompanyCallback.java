/*
 * Handles the server reply to an uncollect-company request. A result of "1" shows a success toast
 * and broadcasts searchPC. Any other result toasts the server's info and calls
 * restoreCollectCheck(true).
 */
package com.dalrera.jyt.activity;

import android.content.Intent;

import com.dalrera.jyt.pojo.HttpResult;
import com.dalrera.jyt.util.ResultCallback;

class CancelCollectCompanyCallback implements ResultCallback {

    private final CompanyPageInfoActivity activity;

    CancelCollectCompanyCallback(CompanyPageInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(HttpResult result) {
        if ("1".equals(result.getResult())) {
            activity.showToast("取消收藏成功");
            Intent intent = new Intent("searchPC");
            activity.sendBroadcast(intent);
        } else {
            activity.showToast(result.getInfo());
            activity.restoreCollectCheck(true);
        }
    }

}
