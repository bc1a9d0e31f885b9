/*
 * Handles the order-revision reply. On result "1" it toasts success, sets an OK result for the
 * caller, broadcasts the actions myOrderInfo, myOrderDeal and myOrderFinish, and finishes.
 * Otherwise it toasts the server's info. Exceptions are only printed.
 */
package com.dalrera.jyt.activity;

import android.content.Intent;

import com.dalrera.jyt.pojo.HttpResult;
import com.dalrera.jyt.util.AppUtil;
import com.dalrera.jyt.util.ResultCallback;

class ReviseOrderCallback implements ResultCallback {
    final ReviseOrderActiity reviseOrderActivity;

    ReviseOrderCallback(ReviseOrderActiity reviseOrderActivity) {
        this.reviseOrderActivity = reviseOrderActivity;
    }

    @Override
    public void onResult(HttpResult result) {
        try {
            if ("1".equals(result.getResult())) {
                AppUtil.showToast(this.reviseOrderActivity, "修改运单成功！");
                Intent intent = new Intent();
                // -1 is Activity.RESULT_OK, and the empty intent carries no extras.
                this.reviseOrderActivity.setResult(-1, intent);
                Intent intent1 = new Intent("myOrderInfo");
                // These are implicit broadcasts identified only by action name, so any receiver
                // registered for one of these actions gets it.
                this.reviseOrderActivity.sendBroadcast(intent1);
                Intent intent2 = new Intent("myOrderDeal");
                this.reviseOrderActivity.sendBroadcast(intent2);
                Intent intent3 = new Intent("myOrderFinish");
                this.reviseOrderActivity.sendBroadcast(intent3);
                this.reviseOrderActivity.finish();
                return;
            }
            AppUtil.showToast(this.reviseOrderActivity, result.getInfo());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
