/*
 * Applies search and refresh broadcasts to the cargo list. It resets the page and search key, then
 * copies filter extras into the fragment, or clears every filter when the intent has no extras.
 * Finally it reloads from page 1.
 */
package com.dalrera.jyt.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class GoodSourceReceiver extends BroadcastReceiver{
    final GoodSourceFragment owner;

    GoodSourceReceiver(GoodSourceFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        owner.searchKey = "";
        // Page 1 makes the load callback clear the adapter before appending.
        GoodSourceFragment.pageNum = 1;
        if (intent.getExtras() == null) {
            owner.source = "";
            owner.dest = "";
            owner.goodName = "";
            owner.truckType = "";
            owner.truckLength = "";
            owner.goodSize = "";
        } else {
            // Extra keys differ from field names: "depa" fills source, "size" fills goodSize,
            // "length" fills truckLength and "type" fills truckType. A missing extra becomes "".
            owner.source = intent.getStringExtra("depa") == null ? "" : intent.getStringExtra("depa");
            owner.dest = intent.getStringExtra("dest") == null ? "" : intent.getStringExtra("dest");
            owner.goodName = intent.getStringExtra("goodName") == null ? "" : intent.getStringExtra("goodName");
            owner.goodSize = intent.getStringExtra("size") == null ? "" : intent.getStringExtra("size");
            owner.truckLength = intent.getStringExtra("length") == null ? "" : intent.getStringExtra("length");
            owner.truckType = intent.getStringExtra("type") == null ? "" : intent.getStringExtra("type");
            owner.searchKey = intent.getStringExtra("searchKey") == null ? "" : intent.getStringExtra("searchKey");
        }

        owner.loadGoods();
    }
}
