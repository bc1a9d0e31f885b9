package com.dalrera.jyt.activity;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.overlayutil.DrivingRouteOverlay;
import com.dalrera.jyt.R;

/**
 * The transport track on the map, from its first point (start icon) to its last (end icon).
 */
class TrackDrivingRouteOverlay extends DrivingRouteOverlay {

	final TransportTrackActivity activity;

	TrackDrivingRouteOverlay(TransportTrackActivity activity, BaiduMap baiduMap) {
		super(baiduMap);
		this.activity = activity;
	}

	@Override
	public BitmapDescriptor getStartMarker() {
		return BitmapDescriptorFactory.fromResource(R.drawable.icon_st);
	}

	@Override
	public BitmapDescriptor getTerminalMarker() {
		return BitmapDescriptorFactory.fromResource(R.drawable.icon_en);
	}
}
