/*
 * On pull-to-refresh, clears the car source search filters, sets isLocation to "N", returns the
 * static page counter to 1 and reloads the car sources.
 */
package com.dalrera.jyt.fragment;

import com.dalrera.jyt.view.OnRefreshListener;

class ResetFilterListener implements OnRefreshListener {

    final CarSourceFragment fragment;

    ResetFilterListener(CarSourceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        CarSourceFragment.pageNum = 1;
        fragment.searchKey = "";
        fragment.source = "";
        fragment.dest = "";
        fragment.truckWeight = "";
        fragment.truckType = "";
        fragment.truckLength = "";
        fragment.truckLoad = "";
        fragment.pubDate = "";
        fragment.isLocation = "N";
        fragment.loadCarSources();
    }
}
