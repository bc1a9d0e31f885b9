/*
 * Applies a car-source search broadcast to the owner fragment's filter fields, then reloads from
 * the first page. With no extras, all filters are cleared. Otherwise each extra is copied, and a
 * missing one becomes an empty string, so the filters never hold null.
 */
package com.dalrera.jyt.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ConditionSearchReceiver extends BroadcastReceiver {

	final CarSourceFragment owner;

	ConditionSearchReceiver(CarSourceFragment carSourceFragment) {
		owner = carSourceFragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Static page counter shared across instances; every new search restarts at page 1.
		CarSourceFragment.pageNum = 1;
		if (intent.getExtras() == null) {
			owner.source = "";
			owner.dest = "";
			owner.truckWeight = "";
			owner.truckType = "";
			owner.truckLength = "";
			owner.truckLoad = "";
			owner.pubDate = "";
			owner.searchKey = "";
		} else {
			owner.source = intent.getStringExtra("depa") == null ? "" : intent.getStringExtra("depa");
			owner.dest = intent.getStringExtra("dest") == null ? "" : intent.getStringExtra("dest");
			owner.truckWeight = intent.getStringExtra("location") == null ? "" : intent.getStringExtra("location");
			owner.truckType = intent.getStringExtra("type") == null ? "" : intent.getStringExtra("type");
			owner.truckLength = intent.getStringExtra("length") == null ? "" : intent.getStringExtra("length");
			owner.truckLoad = intent.getStringExtra("load") == null ? "" : intent.getStringExtra("load");
			owner.pubDate = intent.getStringExtra("date") == null ? "" : intent.getStringExtra("date");
			owner.searchKey = intent.getStringExtra("searchKey") == null ? "" : intent.getStringExtra("searchKey");
		}
		// The location extra is stored in truckWeight, and only the literal 是 there gives
		// isLocation Y; any other value, including empty, gives N.
		owner.isLocation = "N";
		if ("是".equals(owner.truckWeight)) {
			owner.isLocation = "Y";
		} else {
			owner.isLocation = "N";
		}
		owner.loadCarSources();
	}
}
