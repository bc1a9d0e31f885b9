/*
 * Receives broadcasts for the add-mission screen. Depending on the action, it fills in either the
 * loading address fields or the receiving address fields, then shows the joined address text.
 */
package com.dalrera.jyt.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class AddMissionReceiver extends BroadcastReceiver{

    private final AddMissionActivity activity;

    AddMissionReceiver(AddMissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Both actions are checked separately. getAction must not return null, or the equals call
        // throws.
        if(intent.getAction().equals("myOrderDepa")){
            activity.loadCode = intent.getStringExtra("loadCode");
            activity.loadAddr = intent.getStringExtra("loadAddr");
            activity.loadAddrDetail = intent.getStringExtra("loadAddrDetail");
            // Address and detail are joined with no separator, so "A" plus "B" shows as "AB".
            activity.loadAddrText.setText(activity.loadAddr + activity.loadAddrDetail);
        }
        if(intent.getAction().equals("myOrderDest")){
            activity.receiveCode = intent.getStringExtra("receiveCode");
            activity.receiveAddr = intent.getStringExtra("receiveAddr");
            activity.receiveAddrDetail = intent.getStringExtra("receiveAddrDetail");
            activity.receiveAddrText.setText(activity.receiveAddr + activity.receiveAddrDetail);
        }
    }
}
