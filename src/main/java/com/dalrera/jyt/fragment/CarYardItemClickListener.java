package com.dalrera.jyt.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dalrera.jyt.activity.DriverInfoActivity;
import com.dalrera.jyt.activity.TeamActivity;

import java.util.Map;

/**
 * Opens a team's page for a team and a driver's page for a single truck.
 */
class CarYardItemClickListener implements AdapterView.OnItemClickListener {

	final AllCarFragment fragment;

	CarYardItemClickListener(AllCarFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The list's header row comes first, so the row's map is read through the list.
		Map<String, String> driver = (Map<String, String>) parent.getItemAtPosition(position);
		Class<?> page = "2".equals(driver.get("drivertype")) ? TeamActivity.class : DriverInfoActivity.class;
		Intent intent = new Intent(fragment.getActivity(), page);
		intent.putExtra("driverId", driver.get("driverid"));
		fragment.startActivity(intent);
	}
}
