/*
 * Handles the "referchMyCS" and "searchMyCS" broadcasts registered by MyCarSourseFragment and
 * reloads page 1 using filters taken from the intent. With no extras, all filters are cleared.
 * Otherwise depa, dest, type, length, load, date and searchKey are each copied, and a missing one
 * becomes an empty string.
 */
package com.dalrera.jyt.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 搜索条件变化后刷新我的车源列表
 *
 */
class MyCarSourseSearchReceiver extends BroadcastReceiver {
	final MyCarSourseFragment fragment;

	MyCarSourseSearchReceiver(MyCarSourseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		fragment.searchKey = "";
		MyCarSourseFragment.pageNum = 1;
		// Kept local because the raw extra only decides which flag is sent to the server.
		String location = "";
		if (intent.getExtras() == null) {
			fragment.departure = "";
			fragment.destination = "";
			fragment.truckType = "";
			fragment.truckLength = "";
			fragment.truckLoad = "";
			fragment.date = "";
			fragment.searchKey = "";
			location = "";
		} else {
			fragment.departure = intent.getStringExtra("depa") == null ? "" : intent.getStringExtra("depa");
			fragment.destination = intent.getStringExtra("dest") == null ? "" : intent.getStringExtra("dest");
			location = intent.getStringExtra("location") == null ? "" : intent.getStringExtra("location");
			fragment.truckType = intent.getStringExtra("type") == null ? "" : intent.getStringExtra("type");
			fragment.truckLength = intent.getStringExtra("length") == null ? "" : intent.getStringExtra("length");
			fragment.truckLoad = intent.getStringExtra("load") == null ? "" : intent.getStringExtra("load");
			fragment.date = intent.getStringExtra("date") == null ? "" : intent.getStringExtra("date");
			fragment.searchKey = intent.getStringExtra("searchKey") == null ? "" : intent.getStringExtra("searchKey");
		}
		fragment.location = "N";
		// Only the exact value "是" sets the flag to "Y". Any other value, including no extras at
		// all, gives "N"; for example, the extra "否" gives "N".
		if ("是".equals(location)) {
			fragment.location = "Y";
		} else {
			fragment.location = "N";
		}

		fragment.loadTruckList();
	}

}
