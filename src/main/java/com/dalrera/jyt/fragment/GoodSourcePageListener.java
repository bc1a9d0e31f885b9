/*
 * Loads the next cargo page when the list asks for one, bumping the shared page counter first.
 */
package com.dalrera.jyt.fragment;

class GoodSourcePageListener implements com.dalrera.jyt.view.OnQueryPageListener{
    final GoodSourceFragment owner;

    GoodSourcePageListener(GoodSourceFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onQueryPage() {
        GoodSourceFragment.pageNum++;
        owner.loadGoods();
    }
}
