/*
 * Advances CarSourceFragment's static page counter, then asks the owner to load car sources.
 */
package com.dalrera.jyt.fragment;

/**
 * 更新车源信息
 */
class PagingListener implements com.dalrera.jyt.view.OnQueryPageListener{
    final CarSourceFragment owner;

    PagingListener(CarSourceFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onQueryPage() {
        CarSourceFragment.pageNum++;
        owner.loadCarSources();
    }
}
