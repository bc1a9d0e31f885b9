package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the Baidu map SDK's DrivingRouteLine: the points a route runs through, in order.
 */
public class DrivingRouteLine {
	private final List<LatLng> points;

	DrivingRouteLine(List<LatLng> points) {
		this.points = Collections.unmodifiableList(points);
	}

	public List<LatLng> getPoints() {
		return points;
	}
}
