/*
 * Handles the server reply to a cargo delete. It closes the popup, then on success removes the
 * record locally and broadcasts a refresh, or on failure shows the server's reason.
 */
package com.dalrera.jyt.fragment;

import android.content.Intent;

import com.dalrera.jyt.pojo.HttpResult;
import com.dalrera.jyt.util.AppUtil;

class GoodSourceDeleteCallback implements com.dalrera.jyt.util.ResultCallback{
    final GoodSourceFragment owner;
    /**
     * Adapter index of the deleted record, fixed when the request was sent.
     */
    final int position;

    GoodSourceDeleteCallback(GoodSourceFragment owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onResult(HttpResult httpResult) {
        if (owner.popupWindow != null) owner.popupWindow.dismiss();
        // Only result "1" counts as success. Any other result shows the info text.
        if ("1".equals(httpResult.getResult())) {
            owner.adapter.removeItem(position);
            owner.adapter.notifyDataSetChanged();
            //发送刷新请求
            Intent intent = new Intent("referchGS");
            // Broadcasts action "referchGS" to whatever receivers are listening for it.
            owner.getActivity().sendBroadcast(intent);
            AppUtil.showToast(owner.getActivity(), "删除成功");
        } else {
            AppUtil.showToast(owner.getActivity(), "删除失败,失败原因：" + httpResult.getInfo());
        }
        if (null != owner.popupWindow && owner.popupWindow.isShowing()) {
            owner.popupWindow.dismiss();
        }
    }
}
