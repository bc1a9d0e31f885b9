/*
 * Moves this fragment's truck list to the next page and reloads it with the current filters.
 */
package com.dalrera.jyt.fragment;

import com.dalrera.jyt.view.OnQueryPageListener;

class OnLineParkLoadMoreListener implements OnQueryPageListener {

    final OnLineParkFragment fragment;

    OnLineParkLoadMoreListener(OnLineParkFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onQueryPage() {
        fragment.pageNum++;
        fragment.loadData();
    }
}
