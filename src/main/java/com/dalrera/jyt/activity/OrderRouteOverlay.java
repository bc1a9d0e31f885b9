package com.dalrera.jyt.activity;

import android.app.Activity;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.overlayutil.DrivingRouteOverlay;
import com.dalrera.jyt.R;

/**
 * The waybill's route on the map, from the loading place (start icon) to the driver's last
 * position or the destination (end icon).
 */
class OrderRouteOverlay extends DrivingRouteOverlay {

	OrderRouteOverlay(Activity activity, BaiduMap baiduMap) {
		super(baiduMap);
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
