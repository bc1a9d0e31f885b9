/*
 * Receives the chosen company address broadcast and copies it into the auth form: the detail part
 * and area code go into fragment fields, and the address view shows the region text followed by
 * the detail.
 */
package com.dalrera.jyt.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 *
 * 企业地址的广播接收者
 *
 */
class CompanyAddrReceiver extends BroadcastReceiver {

    final CompanyAuthFragment fragment;

    CompanyAddrReceiver(CompanyAuthFragment car_authFragment) {
        super();
        this.fragment = car_authFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("companyAddr")) {
            String addr = intent.getStringExtra("loadAddr");
            fragment.addr = intent.getStringExtra("loadAddrDetail");
            fragment.areaCode = intent.getStringExtra("loadCode");
            fragment.companyAddrView.setText(addr + fragment.addr);
        }
    }
}
