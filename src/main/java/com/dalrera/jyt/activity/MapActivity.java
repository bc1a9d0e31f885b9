/*
 * Shows one marker on a Baidu map at the "lat" and "lng" string extras, at zoom 15. If the "type"
 * extra is "1", the point is first converted from GPS coordinates. onResume, onPause and onDestroy
 * forward the lifecycle to the MapView, and onDestroy also recycles the marker icon.
 */
package com.dalrera.jyt.activity;

import android.os.Bundle;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.dalrera.jyt.R;
import com.dalrera.jyt.base.BaseActivity;

public class MapActivity extends BaseActivity {

	private MapView mapView = null;
	private BaiduMap baiduMap;
	private BitmapDescriptor markerIcon;

	private void initMap() {
		// The layout is set here, so it must come before findViewById.
		this.setContentView(R.layout.map);
		mapView = (MapView) findViewById(R.id.bmapsView);
		baiduMap = mapView.getMap();
		baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
		// Both extras are parsed with Double.parseDouble, so a missing extra throws a
		// NullPointerException and a non-numeric one throws a NumberFormatException.
		String latStr = getIntent().getStringExtra("lat");
		String lngStr = getIntent().getStringExtra("lng");

		LatLng p = null;
		// Only "1" triggers the GPS conversion; any other value, including no extra at all, uses
		// the point unchanged.
		if ("1".equals(getIntent().getStringExtra("type"))) {
			p = new LatLng(Double.parseDouble(latStr),
					Double.parseDouble(lngStr));
			CoordinateConverter converter = new CoordinateConverter();
			converter.from(CoordinateConverter.CoordType.GPS);
			// 待转换坐标
			converter.coord(p);
			p = converter.convert();
		} else {
			p = new LatLng(Double.parseDouble(latStr),
					Double.parseDouble(lngStr));
		}
		MapStatusUpdate mapstatusupdate = MapStatusUpdateFactory
				.newLatLngZoom(p, 15);
		baiduMap.setMapStatus(mapstatusupdate);
		markerIcon = BitmapDescriptorFactory
				.fromResource(R.drawable.orderinfo_location);
		MarkerOptions options = new MarkerOptions();

		options.position(p);
		options.icon(markerIcon);
		baiduMap.addOverlay(options);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		pageSettings.hideTitleBar();
		initMap();
	}

	@Override
	protected void onDestroy() {
		// markerIcon is null only if initMap stopped before creating it.
		if (markerIcon != null) {
			markerIcon.recycle();
		}
		// The MapView is destroyed before super.onDestroy, matching the forwarding order used in
		// onPause.
		mapView.onDestroy();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		mapView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		mapView.onResume();
		super.onResume();
	}

}
