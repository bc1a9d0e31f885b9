/*
 * Receives the companyAuthAddr broadcast and copies the chosen address into CompanyAuthActivity:
 * the detail and area code go into fields, the joined text goes into the address view, and
 * addrLoaded becomes true.
 */
package com.dalrera.jyt.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class CompanyAuthAddrReceiver extends BroadcastReceiver {
final CompanyAuthActivity activity;
	
	CompanyAuthAddrReceiver(CompanyAuthActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("companyAuthAddr")) {
			String loadAddr = intent.getStringExtra("loadAddr");
			this.activity.addrDetail = intent.getStringExtra("loadAddrDetail");
			this.activity.areaCode = intent.getStringExtra("loadCode");
			// Region and detail are joined with no separator; a missing loadAddr extra shows up as
			// the text null.
			String address = loadAddr + this.activity.addrDetail;
			this.activity.addressView.setText(address);
			this.activity.addrLoaded = true;
		}
	}

}
