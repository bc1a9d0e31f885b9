/*
 * Broadcast receiver that applies new filter values to CollectTruckFragment and reloads its list
 * from the first page. A broadcast with no extras clears all seven filters. Otherwise each filter
 * is read from its extra, and a missing extra becomes an empty string.
 */
package com.dalrera.jyt.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class SearchReceiver extends BroadcastReceiver {
	final CollectTruckFragment fragment;

	SearchReceiver(CollectTruckFragment collectTruckFragment) {
		fragment = collectTruckFragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Going back to page 1 makes ListResultCallback clear the old rows before it adds the new
		// ones.
		fragment.pageNum = 1;
		fragment.pageSize = 10;

		if (intent.getExtras() == null) {
			fragment.truckType = "";
			fragment.truckLength = "";
			fragment.truckTon = "";
			fragment.locArea = "";
			fragment.truckArea = "";
			fragment.truckPlate = "";
			fragment.locMethod = "";

		} else {
			// Extra names differ from field names: carType, carLength, carWeight, carNowLocation,
			// locArea, truckPlate and locationMethod fill truckType, truckLength, truckTon,
			// locArea, truckArea, truckPlate and locMethod in that order. So locArea comes from
			// carNowLocation, and truckArea comes from the locArea extra.
			fragment.truckType = intent.getStringExtra("carType") == null ? "" : intent.getStringExtra("carType");

			fragment.truckLength = intent.getStringExtra("carLength") == null ? "" : intent.getStringExtra("carLength");
			fragment.truckTon = intent.getStringExtra("carWeight") == null ? "" : intent.getStringExtra("carWeight");

			fragment.locArea = intent.getStringExtra("carNowLocation") == null ? "" : intent.getStringExtra("carNowLocation");
			fragment.truckArea = intent.getStringExtra("locArea") == null ? "" : intent.getStringExtra("locArea");
			fragment.truckPlate = intent.getStringExtra("truckPlate") == null ? "" : intent.getStringExtra("truckPlate");
			fragment.locMethod = intent.getStringExtra("locationMethod") == null ? "" : intent.getStringExtra("locationMethod");
		}

		fragment.loadCollectList();
	}
}
