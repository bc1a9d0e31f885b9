/*
 * A click listener that opens MapActivity for one point, passing the latitude, longitude and type
 * strings fixed when the listener was built.
 */
package com.dalrera.jyt.activity;

import android.content.Intent;
import android.view.View;

class CarSourseMapClickListener implements View.OnClickListener {
final CarSourseInfoActivity activity;
	
	/**
	 * Coordinates are kept as strings and forwarded unparsed as the lat and lng extras.
	 */
	private String lat;
	
	private String lng;
	
	private String type;

	CarSourseMapClickListener(CarSourseInfoActivity activity, String lat, String lng, String type) {
		this.activity = activity;
		this.lat = lat;
		this.lng = lng;
		this.type = type;
	}
	
	@Override
	public void onClick(View view) {
		Intent intent = new Intent();
		intent.setClass(activity.getBaseContext(), MapActivity.class);
		intent.putExtra("lat", this.lat);
		intent.putExtra("lng", this.lng);
		intent.putExtra("type", this.type);
		activity.startActivity(intent);
	}

}
