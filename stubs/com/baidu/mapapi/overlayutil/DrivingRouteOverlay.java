package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.search.route.DrivingRouteLine;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the driving-route overlay of Baidu's map demo: a marker on each point of the route,
 * with the start and terminal icons that a subclass gives.
 */
public class DrivingRouteOverlay extends OverlayManager {
	private DrivingRouteLine route;

	public DrivingRouteOverlay(BaiduMap baiduMap) {
		super(baiduMap);
	}

	public void setData(DrivingRouteLine route) {
		this.route = route;
	}

	@Override
	public List<OverlayOptions> getOverlayOptions() {
		List<OverlayOptions> options = new ArrayList<OverlayOptions>();
		if (route == null)
			return options;
		int last = route.getPoints().size() - 1;
		for (int i = 0; i <= last; i++) {
			BitmapDescriptor icon = i == 0 ? getStartMarker() : i == last ? getTerminalMarker() : null;
			options.add(new MarkerOptions().position(route.getPoints().get(i)).icon(icon).zIndex(10));
		}
		return options;
	}

	public BitmapDescriptor getStartMarker() {
		return null;
	}

	public BitmapDescriptor getTerminalMarker() {
		return null;
	}

	/** The route's markers carry no action of their own. */
	@Override
	public boolean onMarkerClick(Marker marker) {
		return false;
	}
}
