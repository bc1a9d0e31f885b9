/*
 * Handles the finish-order response for WorkOrderInfoActivity. On result "1" it notifies other
 * screens through two broadcasts and closes the detail page.
 */
package com.dalrera.jyt.activity;

import android.content.Intent;

import com.dalrera.jyt.pojo.HttpResult;
import com.dalrera.jyt.util.AppUtil;
import com.dalrera.jyt.util.ResultCallback;

/** 结束订单的请求回调：成功后提示"已结束"，广播刷新我的订单，再关闭详情页 */
class OrderFinishListener implements ResultCallback {
    final WorkOrderInfoActivity activity;

    OrderFinishListener(WorkOrderInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(HttpResult result) {
        try {
            if ("1".equals(result.getResult())) {
                AppUtil.showToast(activity, "已结束");
                // Both broadcasts go out before finish, so receivers listening for either action
                // can refresh. Any result code other than "1" is ignored without a message.
                Intent intent = new Intent("myOrderDeal");
                activity.sendBroadcast(intent);
                Intent intent2 = new Intent("myOrderFinish");
                activity.sendBroadcast(intent2);
                activity.finish();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
