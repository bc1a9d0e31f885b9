/*
 * Pull-to-refresh clears every truck filter, returns to page 1 and reloads; pageSize is left as it
 * is.
 */
package com.dalrera.jyt.fragment;

import com.dalrera.jyt.view.OnRefreshListener;

class OnLineParkRefreshListener implements OnRefreshListener {

    final OnLineParkFragment fragment;

    OnLineParkRefreshListener(OnLineParkFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.pageNum = 1;
        fragment.truckPlate = "";
        fragment.truckArea = "";
        fragment.locationMethod = "";
        fragment.truckLength = "";// 车长
        fragment.truckTon = "";// 吨位
        fragment.truckType = "";
        fragment.locationArea = "";
        fragment.loadData();
    }
}
