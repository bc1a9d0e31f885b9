package com.dalrera.jyt.fragment;

class GoodSourcePageListener implements com.dalrera.jyt.view.OnRefreshListener{
    final GoodSourceFragment owner;

    GoodSourcePageListener(GoodSourceFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onRefresh() {
        // Advances before loading. With pageNum above 1, the callback appends instead of clearing.
        GoodSourceFragment.pageNum++;
        owner.loadGoods();
    }
}
