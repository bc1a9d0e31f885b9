/*
 * Applies one page of the cargo list reply to the fragment. Result "2" rolls back the page counter
 * and shows the server message. Any other result appends the returned page, switches paging on or
 * off by page size, and ends a running pull-to-refresh. Exceptions are printed and swallowed.
 */
package com.dalrera.jyt.fragment;

import com.dalrera.jyt.pojo.HttpResult;
import com.dalrera.jyt.util.AppUtil;

import java.util.List;
import java.util.Map;
import com.dalrera.jyt.view.RefreshListView;

class GoodSourceLoadCallback implements com.dalrera.jyt.util.ResultCallback{
    final GoodSourceFragment owner;

    GoodSourceLoadCallback(GoodSourceFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(HttpResult httpResult) {
        try {
            if ("2".equals(httpResult.getResult())) {
                // Undoes the increment made by the page listener, never going below 1.
                if (GoodSourceFragment.pageNum > 1)
                    GoodSourceFragment.pageNum--;
                AppUtil.showToast(owner.getActivity().getBaseContext(), httpResult.getInfo());
                if (owner.listView.getState() == RefreshListView.REFRESHING) {
                    owner.listView.onRefreshComplete();
                }
            } else {
                if (httpResult.getRsObj() != null) {
                    List<Map<String, Object>> list = (List) httpResult
                            .getRsObj();
                    // A short page marks the end of the data. For example, 7 rows with pageSize 10
                    // turn paging off, while a full 10 keeps it on.
                    if (list.size() < owner.pageSize) {
                        owner.listView.disablePaged();
                    } else {
                        owner.listView.enablePaged();
                    }

                    // The first page replaces the list content, and later pages append to it.
                    if (GoodSourceFragment.pageNum == 1) {
                        owner.adapter.clear();
                    }
                    owner.adapter.appendItems(list);
                }

                // Refresh is finished only when the list is refreshing.
                if (owner.listView.getState() == RefreshListView.REFRESHING) {
                    owner.listView.onRefreshComplete();
                }
                // Sets the empty-view text only once, when no empty view exists yet.
                if (owner.listView.getEmptyView() == null) {
                    owner.listView.setEmptyViewText("未找到相关货源");
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
