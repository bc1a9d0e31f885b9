/*
 * Handles truck list replies. Result "1" fills the list or extends it; any other result steps the
 * page back and shows the server's info text.
 */
package com.dalrera.jyt.fragment;

import com.dalrera.jyt.pojo.HttpResult;
import com.dalrera.jyt.util.AppUtil;
import com.dalrera.jyt.util.ResultCallback;

import java.util.List;
import java.util.Map;
import com.dalrera.jyt.view.RefreshListView;

class OnLineParkQueryCallback implements ResultCallback {

    final OnLineParkFragment fragment;

    OnLineParkQueryCallback(OnLineParkFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(HttpResult result) {
        try {
            if ("1".equals(result.getResult())) {
                if (result.getRsObj() != null) {
                    List<Map<String, Object>> list = (List<Map<String, Object>>) result.getRsObj();
                    // Fewer rows than pageSize marks the last page, so load-more is switched off;
                    // for example 4 rows with a page size of 10.
                    if (list.size() < fragment.pageSize) {
                        fragment.listView.disablePaged();
                    } else {
                        fragment.listView.enablePaged();
                    }
                    if (fragment.listView.getEmptyView() == null) {
                        fragment.listView.setEmptyViewText("未找到相关车辆");
                    }

                    // Page 1 means a fresh load, refresh or search, so earlier rows are cleared.
                    if (fragment.pageNum == 1) {
                        fragment.adapter.clear();
                    }
                    fragment.adapter.appendItems(list);
                }

            } else {
                // Undoes the increment from a failed load-more, never going below 1.
                if (fragment.pageNum > 1)
                    fragment.pageNum--;
                AppUtil.showToast(fragment.getActivity(), result.getInfo());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Inside finally, so a running refresh ends on success, on failure and on exceptions
            // alike.
            if (fragment.listView.getState() == RefreshListView.REFRESHING) {
                fragment.listView.onRefreshComplete();
            }
        }
    }
}
