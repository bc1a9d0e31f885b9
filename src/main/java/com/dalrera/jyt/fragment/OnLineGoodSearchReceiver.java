/*
 * Takes filter values from a broadcast, goes back to page 1 and reloads the cargo list.
 */
package com.dalrera.jyt.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

// 货源的筛选,回传参数
class OnLineGoodSearchReceiver extends BroadcastReceiver {

    final OnLineGoodFragment fragment;

    OnLineGoodSearchReceiver(OnLineGoodFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The search key is cleared first, so only a broadcast carrying searchKey sets one.
        fragment.searchKey = "";
        OnLineGoodFragment.pageNum = 1;

        // With no extras every filter is cleared; with extras each missing value becomes an empty
        // string, e.g. an intent with only depa sets source and empties the rest.
        if (intent.getExtras() == null) {
            fragment.source = "";
            fragment.dest = "";
            fragment.goodType = "";
            fragment.truckType = "";
            fragment.truckLength = "";
            fragment.goodSize = "";

        } else {
            // Extra names differ from field names: depa fills source, goodName fills goodType, and
            // size, length and type fill goodSize, truckLength and truckType.
            fragment.source = intent.getStringExtra("depa") == null ? "" : intent.getStringExtra("depa");
            fragment.dest = intent.getStringExtra("dest") == null ? "" : intent.getStringExtra("dest");
            fragment.goodType = intent.getStringExtra("goodName") == null ? "" : intent.getStringExtra("goodName");
            fragment.goodSize = intent.getStringExtra("size") == null ? "" : intent.getStringExtra("size");
            fragment.truckLength = intent.getStringExtra("length") == null ? "" : intent.getStringExtra("length");
            fragment.truckType = intent.getStringExtra("type") == null ? "" : intent.getStringExtra("type");
            fragment.searchKey = intent.getStringExtra("searchKey") == null ? "" : intent.getStringExtra("searchKey");
        }

        fragment.loadData();
    }
}
