/*
 * Handles the reply to a park unfavorite request. On result "1" it removes the row at the stored
 * dataList index and refreshes the adapter; otherwise it shows the server's info text. The popup
 * is dismissed in both cases.
 */
package com.dalrera.jyt.fragment;

import com.dalrera.jyt.pojo.HttpResult;
import com.dalrera.jyt.util.AppUtil;
import com.dalrera.jyt.util.ResultCallback;

class UnCollectResultCallback implements ResultCallback {

    final CollectParkFragment fragment;
    final int position;

    UnCollectResultCallback(CollectParkFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onResult(HttpResult result) {
        if ("1".equals(result.getResult())) { // 取消收藏园区
            AppUtil.showToast(fragment.getActivity(), "取消收藏成功");
            // position is already a zero-based dataList index.
            fragment.dataList.remove(position);
            fragment.adapter.notifyDataSetChanged();
            fragment.popupWindow.dismiss();
        } else {
            AppUtil.showToast(fragment.getActivity(), result.getInfo());
            fragment.popupWindow.dismiss();
        }
    }
}
