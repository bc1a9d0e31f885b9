package com.dalrera.jyt.activity;

import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

/**
 * Asks to confirm the carrier picked; one that is carrying gets the notice instead.
 */
class CarrierListItemClickListener implements AdapterView.OnItemClickListener {

	final CarrierListActivity activity;

	CarrierListItemClickListener(CarrierListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The list's header row comes first, so the row's map is read through the list.
		Map<String, String> driver = (Map<String, String>) parent.getItemAtPosition(position);
		activity.showPopup("确定选择" + driver.get("name") + "承运吗？", driver.get("driverid"), driver.get("status"));
	}
}
