/*
 * Pull-to-refresh drops every filter including the search key, goes back to page 1 and reloads, so
 * the list shows unfiltered results.
 */
package com.dalrera.jyt.fragment;

import com.dalrera.jyt.view.OnRefreshListener;

class OnLineGoodRefreshListener implements OnRefreshListener {

    final OnLineGoodFragment fragment;

    OnLineGoodRefreshListener(OnLineGoodFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() { // 下拉刷新
        OnLineGoodFragment.pageNum = 1;
        fragment.source = "";
        fragment.dest = "";
        fragment.goodType = "";
        fragment.truckType = "";
        fragment.truckLength = "";
        fragment.goodSize = "";
        fragment.searchKey = "";
        fragment.loadData();
    }
}
