/*
 * Receives site choices as broadcasts. Action reviseOrderDepa stores the loading code, city and
 * address and shows city plus address. Action reviseOrderDest does the same for the receiving
 * site. Any other action is ignored.
 */
package com.dalrera.jyt.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ReviseOrderSiteReceiver extends BroadcastReceiver {
    final ReviseOrderActiity reviseOrderActivity;

    ReviseOrderSiteReceiver(ReviseOrderActiity reviseOrderActivity) {
        this.reviseOrderActivity = reviseOrderActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // getAction is dereferenced directly, so an intent without an action throws
        // NullPointerException.
        if (intent.getAction().equals("reviseOrderDepa")) {
            this.reviseOrderActivity.loadingCode = intent.getStringExtra("loadCode");
            this.reviseOrderActivity.loadingCity = intent.getStringExtra("loadAddr");
            this.reviseOrderActivity.loadingAddr = intent.getStringExtra("loadAddrDetail");
            // A missing extra is null, and concatenation shows it as "null": a city "A" with no
            // detail displays "Anull".
            this.reviseOrderActivity.loadCodeView.setText(this.reviseOrderActivity.loadingCity + this.reviseOrderActivity.loadingAddr);
        }
        if (intent.getAction().equals("reviseOrderDest")) {
            this.reviseOrderActivity.receiveCode = intent.getStringExtra("receiveCode");
            this.reviseOrderActivity.receiveCity = intent.getStringExtra("receiveAddr");
            this.reviseOrderActivity.receiveAddr = intent.getStringExtra("receiveAddrDetail");
            this.reviseOrderActivity.receiveCodeView.setText(this.reviseOrderActivity.receiveCity + this.reviseOrderActivity.receiveAddr);
        }
    }
}
