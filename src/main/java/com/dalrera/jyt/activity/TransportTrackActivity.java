/*
 * Shows a transport track on a Baidu map from a JSON list of points passed in the intent under
 * "listPoint". onCreate calls initView, which parses the points and hands them to drawRoute. A
 * single point becomes a marker, with the camera centred on it at zoom 12. Two or more points
 * start an asynchronous driving-route search, with the first point as start, the last as end and
 * the rest as pass-by points. The reply arrives in onGetDrivingRouteResult, which draws the route
 * and keeps its overlay in routeOverlay so changeRouteIcon can redraw it; the map view follows the
 * activity lifecycle.
 */
package com.dalrera.jyt.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.DrivingRouteOverlay;
import com.baidu.mapapi.overlayutil.OverlayManager;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.dalrera.jyt.R;
import com.dalrera.jyt.base.BaseActivity;
import com.dalrera.jyt.util.AppUtil;
import com.dalrera.jyt.util.JsonUtil;
import com.dalrera.jyt.util.MapValueUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TransportTrackActivity extends BaseActivity implements OnGetRoutePlanResultListener {

	private MapView mapView = null;
	private BaiduMap baiduMap = null;

	private LinearLayout mapLayout;

	private RoutePlanSearch routePlanSearch = null; // 路线搜索模块
	private OverlayManager routeOverlay = null;

	private String departure;// 出发地
	private String destination;// 目的地

	private String pointsJson;// 轨迹点json
	/**
	 * Parsed from pointsJson in initView; each map holds its coordinates as strings under "LNG"
	 * and "LAT", which toPlanNode and drawRoute convert to doubles.
	 */
	private List<Map<String, String>> points;// 经纬度list数组

	// 将指定位置的点转为PlanNode
	private PlanNode toPlanNode(int index) {

		// A coordinate string that is not a number makes Double.valueOf throw
		// NumberFormatException.
		double xposition = Double.valueOf(MapValueUtil.getString(points.get(index), "LNG"));
		double yposition = Double.valueOf(MapValueUtil.getString(points.get(index), "LAT"));
		// LatLng takes latitude first, so the LAT value (yposition) goes before the LNG value
		// (xposition).
		PlanNode tonode = PlanNode.withLocation(new LatLng(yposition, xposition));
		return tonode;
	}

	private void initView() {
		mapLayout = (LinearLayout) findViewById(R.id.transport_track_ll_map);
		titleText.setText(getResources().getString(R.string.transport_track_title));

		// 初始化地图

		mapView = (MapView) findViewById(R.id.map);
		baiduMap = mapView.getMap();

		routePlanSearch = RoutePlanSearch.newInstance();
		// Registering this activity as the listener is what routes the later drivingSearch reply
		// to onGetDrivingRouteResult.
		routePlanSearch.setOnGetRoutePlanResultListener(this);

		departure = getIntent().getStringExtra("depa");
		destination = getIntent().getStringExtra("dest");
		pointsJson = getIntent().getStringExtra("listPoint");
		points = JsonUtil.parseList(pointsJson);

		// A null or empty list shows a message instead of drawing.
		if (points != null && !points.isEmpty()) {
			drawRoute();
		} else {
			AppUtil.showToast(this, "出发地或目的地为空，无法查看运输轨迹");
		}
		backButton.setVisibility(View.VISIBLE);
	}

	/**
	 * 绘制路线
	 */
	private void drawRoute() {
		// 途经点List
		List<PlanNode> list2 = new ArrayList<PlanNode>();
		if (points.size() == 1) {// 只有一个点不用获取路线只需经纬度生成marker并移动中心点
			// 设置中心点

			Double lat = Double.valueOf(MapValueUtil.getString(points.get(0), "LAT"));
			Double lng = Double.valueOf(MapValueUtil.getString(points.get(0), "LNG"));

			MapStatus mMapStatus = new MapStatus.Builder().target(new LatLng(lat, lng)).zoom(12).build();
			MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
			baiduMap.animateMapStatus(mMapStatusUpdate);

			LatLng position = new LatLng(lat, lng);
			MarkerOptions overlayOptions = new MarkerOptions().position(position)
					.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_gcoding)).zIndex(5);
			baiduMap.addOverlay(overlayOptions);
		} else if (points != null && points.size() > 1) {// 图上超过一个点有路线需要计算
			// Only the inner points become pass-by nodes. With 5 points, indices 1 to 3 are passed
			// by, 0 is the start and 4 the end; with exactly 2 points the loop runs zero times and
			// the pass-by list stays empty.
			for (int i = 1; i < points.size() - 1; i++) {
				list2.add(toPlanNode(i));
			}
			PlanNode fromNode = toPlanNode(0);
			PlanNode toNode = toPlanNode(points.size() - 1);

			// The search is asynchronous, so nothing is drawn here; drawing happens when the
			// result callback fires.
			routePlanSearch.drivingSearch(new DrivingRoutePlanOption().from(fromNode).passBy(list2).to(toNode));
		}

	}

	public void changeRouteIcon(View v) {
		// routeOverlay is only set after a successful driving search, so before that the call does
		// nothing; removing and re-adding the overlay redraws it on the map.
		if (routeOverlay == null) {
			return;
		}
		routeOverlay.removeFromMap();
		routeOverlay.addToMap();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_transporttrack_map);
		backButton.setVisibility(View.VISIBLE);
		// 初始化组件
		initView();
	}

	@Override
	protected void onDestroy() {
		// routePlanSearch and mapView are created in onCreate and initView, so both exist once
		// onCreate has finished.
		routePlanSearch.destroy();
		mapView.onDestroy();
		super.onDestroy();
	}

	@Override
	public void onGetDrivingRouteResult(DrivingRouteResult result) {
		// A null result shows the toast and returns; an error result shows the toast and falls
		// through, so the ambiguous-address case below also toasts before returning.
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
			if (result == null) {
				return;
			}
		}
		if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
			// 起终点或途经点地址有岐义
			return;
		}
		if (result.error == SearchResult.ERRORNO.NO_ERROR) {
			try {
				// Registering the overlay as the marker-click listener sends taps on route markers
				// to it, and keeping it in routeOverlay lets changeRouteIcon redraw it.
				DrivingRouteOverlay overlay = new TrackDrivingRouteOverlay(this, baiduMap);
				routeOverlay = overlay;
				baiduMap.setOnMarkerClickListener(overlay);
				// Only the first route line of the result is drawn.
				overlay.setData(result.getRouteLines().get(0));
				overlay.addToMap();
				overlay.zoomToSpan();
			} catch (IllegalArgumentException e) {
				Log.d("info", "百度地图********点数不能少于2或大于10000");
				e.printStackTrace();
			}
		}
		result.getSuggestAddrInfo();
		result.getTaxiInfo();

	}

	@Override
	public void onGetTransitRouteResult(TransitRouteResult result) {

	}

	@Override
	public void onGetWalkingRouteResult(WalkingRouteResult result) {

	}

	@Override
	protected void onPause() {
		// Forwards pause and resume to the MapView before the base class, as the map SDK expects.
		mapView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		mapView.onResume();
		super.onResume();
	}

}
