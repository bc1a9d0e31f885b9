/*
 * Pull-to-refresh clears every filter and the search key, returns to page 1 and reloads. The
 * callback then replaces the list and ends the refresh.
 */
package com.dalrera.jyt.fragment;

class GoodSourceRefreshListener implements com.dalrera.jyt.view.OnRefreshListener{
    final GoodSourceFragment owner;

    GoodSourceRefreshListener(GoodSourceFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onRefresh() {
        GoodSourceFragment.pageNum = 1;
        owner.searchKey = "";
        owner.source = "";
        owner.dest = "";
        owner.goodName = "";
        owner.truckType = "";
        owner.truckLength = "";
        owner.goodSize = "";
        owner.loadGoods();
    }
}
