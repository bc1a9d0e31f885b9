/*
 * Receives a request result for CSHighSearchActivity and forwards the returned list only when the
 * result code is "1". Any other code is shown to the user as an alert.
 */
package com.dalrera.jyt.activity;

import com.dalrera.jyt.pojo.HttpResult;
import com.dalrera.jyt.util.ResultCallback;

import java.util.List;

/**
 * "高级查找"页的请求回调：
 * 成功时调{@link CSHighSearchActivity#onTruckTypesLoaded(List)}处理返回的列表；
 * 失败时提示info。
 */
class CsHighSearchResultCallback implements ResultCallback {
    final CSHighSearchActivity activity;

    CsHighSearchResultCallback(CSHighSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(HttpResult result) {
        try {
            if ("1".equals(result.getResult())) {
                // rsObj is cast to a raw List without a check. A value of another type throws here
                // and is only printed by the catch below.
                activity.onTruckTypesLoaded((List) result.getRsObj());
            } else {
                activity.showAlert(result.getInfo());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
