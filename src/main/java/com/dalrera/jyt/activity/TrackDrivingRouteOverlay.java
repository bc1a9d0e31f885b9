package com.dalrera.jyt.activity;

import com.baidu.mapapi.map.BaiduMap;

/**
 * The transport track on the map, drawn as a waybill's route: from its first point (start icon)
 * to its last (end icon).
 */
class TrackDrivingRouteOverlay extends OrderRouteOverlay {

	TrackDrivingRouteOverlay(TransportTrackActivity activity, BaiduMap baiduMap) {
		super(activity, baiduMap);
	}
}
