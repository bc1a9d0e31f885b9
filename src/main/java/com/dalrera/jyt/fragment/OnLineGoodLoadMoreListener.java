/*
 * Asks for the next page by raising the shared static page counter and reloading with the current
 * filters.
 */
package com.dalrera.jyt.fragment;

import com.dalrera.jyt.view.OnQueryPageListener;

class OnLineGoodLoadMoreListener implements OnQueryPageListener {

    final OnLineGoodFragment fragment;

    OnLineGoodLoadMoreListener(OnLineGoodFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onQueryPage() { // 上拉加载
        OnLineGoodFragment.pageNum++;
        fragment.loadData();
    }
}
