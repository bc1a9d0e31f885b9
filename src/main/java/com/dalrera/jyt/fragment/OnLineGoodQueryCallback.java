/*
 * Handles replies to the cargo list request, updating the fragment's adapter, its paging state and
 * the static page counter.
 */
package com.dalrera.jyt.fragment;

import com.dalrera.jyt.pojo.HttpResult;
import com.dalrera.jyt.util.AppUtil;
import com.dalrera.jyt.util.ResultCallback;

import java.util.List;
import java.util.Map;
import com.dalrera.jyt.view.RefreshListView;

class OnLineGoodQueryCallback implements ResultCallback {

    final OnLineGoodFragment fragment;

    OnLineGoodQueryCallback(OnLineGoodFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(HttpResult result) {
        try {
            // Only result "2" counts as failure. It shows the info text, marks a running
            // refresh complete and returns. Every other code goes on to list handling.
            if ("2".equals(result.getResult())) {
                // A failed request steps the page back, never below 1, so the next load-more asks
                // for the same page again.
                if (OnLineGoodFragment.pageNum > 1)
                    OnLineGoodFragment.pageNum--;
                AppUtil.showToast(fragment.getActivity().getBaseContext(), result.getInfo());
                if (fragment.listView.getState() == RefreshListView.REFRESHING) {
                    fragment.listView.onRefreshComplete();
                }
                return;
            }

            if (result.getRsObj() != null) {
                List<Map<String, Object>> list = (List<Map<String, Object>>) result.getRsObj();
                // A short page turns paging off, for example 7 rows with a page size of 10; a full
                // page of 10 keeps it on.
                if (list.size() < fragment.pageSize) {
                    fragment.listView.disablePaged();
                } else {
                    fragment.listView.enablePaged();
                }

                if (fragment.listView.getEmptyView() == null) {
                    fragment.listView.setEmptyViewText("未找到相关货源");
                }
                // Page 1 comes from a first load, a refresh or a new search, so old rows are
                // dropped before the new ones are appended.
                if (OnLineGoodFragment.pageNum == 1) {
                    fragment.adapter.clear();
                }
                fragment.adapter.appendItems(list);
            }

            if (fragment.listView.getState() == RefreshListView.REFRESHING) {
                fragment.listView.onRefreshComplete();
            }

        } catch (Exception e) {
            // Exceptions are printed and not passed on.
            e.printStackTrace();
        }
    }
}
