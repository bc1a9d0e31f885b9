/*
 * Shows one unfinished waybill: its header, a map of its route, a QR code, and buttons to call the
 * driver, open the track or confirm delivery. onCreate runs initViews, which binds the views and
 * sets up the map and route search. It then calls initData, which builds the QR bitmap from the
 * order id and sends the first detail request. Two broadcasts, registered at the end of initViews,
 * re-send that request. drawRoute turns orderPoints into one marker or into a driving search, and
 * that search's result comes back through onGetDrivingRouteResult as an overlay. The map view, the
 * route search and the receiver are released in onDestroy.
 */
package com.dalrera.jyt.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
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
import com.dalrera.jyt.net.ApiClient;
import com.dalrera.jyt.store.UserInfoStore;
import com.dalrera.jyt.util.MapValueUtil;
import com.dalrera.jyt.util.QrCodeUtil;
import com.dalrera.jyt.util.AppUtil;
import com.dalrera.jyt.view.CallPopupMenu;
import com.dalrera.jyt.view.CircleImageView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the click listener for its own views and as the Baidu route-plan listener, so
 * driving-search results are delivered to this activity.
 */
public class OrderDetailNoFinishActivity extends BaseActivity implements View.OnClickListener, OnGetRoutePlanResultListener {

	TextView tvDepa;
	TextView tvDest;
	
	TextView tvOrderNo;
	TextView tvPublishedTime;
	TextView tvCargoSize;
	ImageView ivGoodType;
	TextView tvTruckDemand;
	ImageView ivCarType;
	TextView tvOrderTime;
	TextView tvTruckPlate;
	TextView tvCarrier;
	private TextView tvTransportTrack;
	private ImageView ivQrCode;
	LinearLayout layoutQrCode;
	private Button btnContactDriver;
	Button btnFinished;
	/**
	 * Built once in initData; it stays null if encoding throws IOException, and the QR popup then
	 * shows no image.
	 */
	private Bitmap qrBitmap;
	private BroadcastReceiver receiver;
	/**
	 * Each showQrPopup call replaces this with a new popup, so it holds only the latest one.
	 */
	PopupWindow qrPopup;
	TextView tvDistance;
	TextView tvExplain;

	private MapView mapView = null;
	private BaiduMap baiduMap = null;
	private RoutePlanSearch routePlanSearch = null;
	/**
	 * Set only by a successful driving result; until then changeRouteIcon does nothing.
	 */
	private OverlayManager overlayManager = null;

	/**
	 * Overwritten in initData by the "orderId" intent extra, which is null when the extra is
	 * absent.
	 */
	String orderId = "";
	String orderStatus = "";
	/**
	 * Route points, each a map whose "LAT" and "LNG" entries are numeric strings; drawRoute treats
	 * index 0 as the start and the last index as the end.
	 */
	List<Map<String, String>> orderPoints;
	
	/**
	 * depa, dest and listPoint are passed unchanged to TransportTrackActivity when the track link
	 * is clicked.
	 */
	String depa = "";
	String dest = "";
	String listPoint;

	/**
	 * Starts empty, so the contact button does nothing until a non-empty number is stored here.
	 */
	String driverTel = "";
	/**
	 * Views must be bound before initData runs, because initData attaches click listeners to
	 * layoutQrCode, btnFinished, btnContactDriver and tvTransportTrack.
	 */
	private void initViews() {
		// 头部
		tvDepa = (TextView) findViewById(R.id.orderinfo_doing_tv_depa);
		tvDest = (TextView) findViewById(R.id.orderinfo_doing_tv_dest);
		// 运单信息主体
		tvOrderNo = (TextView) findViewById(R.id.tv_order_no);
		tvPublishedTime = (TextView) findViewById(R.id.tv_published_time);
		tvCargoSize = (TextView) findViewById(R.id.tv_cargo_size);
		// 货物类型
		ivGoodType = (ImageView) findViewById(R.id.tv_good_type);
		tvTruckDemand = (TextView) findViewById(R.id.tv_truck_demand);
		ivCarType = (ImageView) findViewById(R.id.tv_cartype);
		tvOrderTime = (TextView) findViewById(R.id.tv_order_time);
		tvTruckPlate = (TextView) findViewById(R.id.tv_truck_plate);
		tvCarrier = (TextView) findViewById(R.id.tv_carrier);
		// 运输轨迹
		tvTransportTrack = (TextView) findViewById(R.id.orderdetail_tv_transport_track);
		// 查看二维码
		ivQrCode = (ImageView) findViewById(R.id.iv_qr_code);
		// 联系司机
		btnContactDriver = (Button) findViewById(R.id.btn_contact_driver);
		btnFinished = (Button) findViewById(R.id.btn_finished);
		
		layoutBack.setVisibility(View.VISIBLE);


		tvDistance = (TextView) findViewById(R.id.orderinfo_doing_tv_distance);
		tvExplain = (TextView) findViewById(R.id.car_tv_explain);
		
		layoutQrCode = (LinearLayout) findViewById(R.id.layout_qr_code);
		// The QR entry starts disabled, so its click listener from initData does not fire until
		// the view is enabled again.
		layoutQrCode.setEnabled(false);

		mapView = (MapView) findViewById(R.id.bmapView);
		baiduMap = mapView.getMap();
		routePlanSearch = RoutePlanSearch.newInstance();// 实例化路径规划检索
		// drivingSearch in drawRoute relies on this listener being set first; results come back to
		// this activity's OnGetRoutePlanResultListener methods.
		routePlanSearch.setOnGetRoutePlanResultListener(this);

		layoutBack.setVisibility(View.VISIBLE);
		initData();
		tvTitle.setText("运单详情");

		tvTransportTrack.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

		orderPoints = new ArrayList<>();

		// 注册广播
		receiver = new OrderDetailNoFinishActivity$MBroadCastReceiver(this);
		IntentFilter filter = new IntentFilter("msgReferch");
		registerReceiver(receiver, filter);
		IntentFilter pushFilter = new IntentFilter("com.weimingfj.jyt.pushOrder");
		registerReceiver(receiver, pushFilter);
	}

	private void initData() {
		orderId = getIntent().getStringExtra("orderId");
		try {
			// Compresses the order id with AppUtil.gzipBase64 and renders the result as a 400 by
			// 400 QR bitmap.
			qrBitmap = QrCodeUtil.createQrCode(AppUtil.gzipBase64(orderId), 400, 400, null, null);
		} catch (IOException e) {
			e.printStackTrace();
		}

		layoutQrCode.setOnClickListener(this);

		btnFinished.setOnClickListener(this);
		btnContactDriver.setOnClickListener(this);
		tvTransportTrack.setOnClickListener(this);
		// The first detail request is sent only after the click listeners are in place.
		loadOrderDetail();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 联系司机
		case R.id.btn_contact_driver:
			if (!AppUtil.isEmpty(driverTel)) {
				List<Map<String, String>> list = new ArrayList<>();
				Map<String, String> map = new HashMap<>();
				// The callee's name is the text tvCarrier shows at the moment of the click.
				map.put("name", tvCarrier.getText().toString());
				map.put("tel", driverTel);
				list.add(map);
				CallPopupMenu.showCallPopup(this, list);
			}
			break;
		// 查看二维码
		case R.id.layout_qr_code:
			showQrPopup();
			break;
		// 运输轨迹
		case R.id.orderdetail_tv_transport_track:
			Intent intent = new Intent(this, TransportTrackActivity.class);
			intent.putExtra("depa", depa);
			intent.putExtra("dest", dest);
			intent.putExtra("listPoint", listPoint);
			startActivity(intent);
			break;
		// 已送达
		case R.id.btn_finished:
			// Only opens a confirmation popup; the confirm choice is handled by
			// OrderConfirmSureListener.
			showConfirmPopup("确定已送达？");
			break;
		}
	}

	/**
	 * 提示框
	 */
	private void showConfirmPopup(String content) {
		View popView = LayoutInflater.from(this).inflate(R.layout.base_popupwindow, null, true);
		TextView tvContent = (TextView) popView.findViewById(R.id.base_popupwindow_tv_con);
		TextView tvTitle = (TextView) popView.findViewById(R.id.base_popupwindow_tv_title);
		TextView tvSure = (TextView) popView.findViewById(R.id.base_popupwindow_tv_sure);
		TextView tvCancle = (TextView) popView.findViewById(R.id.base_popupwindow_tv_cancle);
		tvTitle.setText("提示");
		tvContent.setText(content);
		
		// The popup is full-screen and focusable, so it covers the activity and takes key input
		// while it is shown.
		PopupWindow popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, true);
		// A background drawable is set so that outside touches and the back key can dismiss the
		// popup.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		if (!popupWindow.isShowing()) {
			popupWindow.setOutsideTouchable(true);
			popupWindow.showAtLocation(popView, Gravity.CENTER, 0, 0);
		}
		
		// The sure and cancel listeners each receive this activity and this popup instance.
		tvSure.setOnClickListener(new OrderConfirmSureListener(this, popupWindow));
		
		tvCancle.setOnClickListener(new OrderConfirmCancelListener(this, popupWindow));
		
	}

	/**
	 * 获取路径规划点
	 */
	private PlanNode getPlanNode(int index) {
		// Reads LNG first, then LAT, but LatLng takes latitude first, so the order is swapped at
		// construction; a value that isn't numeric makes Double.valueOf throw
		// NumberFormatException.
		double lng = Double.valueOf(MapValueUtil.getString(orderPoints.get(index), "LNG"));
		double lat = Double.valueOf(MapValueUtil.getString(orderPoints.get(index), "LAT"));
		PlanNode node = PlanNode.withLocation(new LatLng(lat, lng));
		return node;
	}

	/**
	 * Sends the logged-in user's id and the current orderId, and the reply goes to an
	 * OrderDetailCallback built with this activity. The broadcast receiver calls this again to
	 * refresh the screen.
	 */
	final void loadOrderDetail() {
		HashMap<String, String> param = new HashMap<>();
		param.put("USERID", UserInfoStore.getUserInfo(this).getUserId());
		param.put("ORDERID", orderId);
		ApiClient.request(this, "hzService.detailWayBill", param, new OrderDetailCallback(this));
	}

	/**
	 * 画轨迹图
	 */
	final void drawRoute() {
		// One point centres the map on it at zoom 12 and adds a marker. Two or more points start a
		// driving search from the first to the last, with the points between them as pass-by
		// nodes, and the result arrives in onGetDrivingRouteResult(). An empty list draws nothing.
		// A reload first clears what the last load drew.
		baiduMap.clear();
		List<PlanNode> stNodes = new ArrayList<>();
		// 只有起点
		if (orderPoints.size() == 1) {
			Double lat = Double.valueOf(MapValueUtil.getString(orderPoints.get(0), "LAT"));
			Double lng = Double.valueOf(MapValueUtil.getString(orderPoints.get(0), "LNG"));
			MapStatus mapStatus = new MapStatus.Builder().target(new LatLng(lat, lng)).zoom(12).build();
			baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatus));
			LatLng point = new LatLng(lat, lng);
			// 构建MarkerOption，用于在地图上添加Marker
			MarkerOptions option = new MarkerOptions().position(point)
					.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_gcoding)).zIndex(5);
			// 在地图上添加Marker，并显示
			baiduMap.addOverlay(option);
		} else if (orderPoints != null && orderPoints.size() > 1) {
			// Collects pass-by nodes and skips the first and last points. With 4 points, indices 1
			// and 2 become pass-by nodes, 0 the start and 3 the end; with 2 points the loop adds
			// nothing.
			for (int i = 1; i < orderPoints.size() - 1; i++) {
				stNodes.add(getPlanNode(i));
			}
			// 启始点
			PlanNode stNode = getPlanNode(0);
			// 终点
			PlanNode edNode = getPlanNode(orderPoints.size() - 1);
			DrivingRoutePlanOption option = new DrivingRoutePlanOption().from(stNode).passBy(stNodes).to(edNode);
			routePlanSearch.drivingSearch(option);
		}
	}

	/**
	 * 显示二维码大图
	 */
	private void showQrPopup() {
		// Reuses the image popup layout: the detail block is shown, the head portrait is hidden
		// but keeps its space (INVISIBLE), and the auth badge is removed from the layout (GONE).
		View popView = LayoutInflater.from(this).inflate(R.layout.image_popuo, null, true);
		ImageView ivMax = (ImageView) popView.findViewById(R.id.max_pop_image);
		LinearLayout layoutMax = (LinearLayout) popView.findViewById(R.id.image_pop_linear);
		TextView tv2 = (TextView) popView.findViewById(R.id.two_text);
		CircleImageView headImg = (CircleImageView) popView.findViewById(R.id.my_head_portrait);
		ImageView auth = (ImageView) popView.findViewById(R.id.my_iv_auth);
		RelativeLayout two = (RelativeLayout) popView.findViewById(R.id.two_detail_ll);

		two.setVisibility(View.VISIBLE);
		headImg.setVisibility(View.INVISIBLE);
		auth.setVisibility(View.GONE);

		tv2.setText("扫一扫，诚信备案打印。");

		qrPopup = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,
				true);
		qrPopup.setBackgroundDrawable(new BitmapDrawable());

		TextView tvTitle = (TextView) popView.findViewById(R.id.tv_pops);
		tvTitle.setText("扫一扫\n诚信备案");
		tvTitle.setTextColor(Color.WHITE);

		if (!qrPopup.isShowing()) {
			ivMax.setImageBitmap(qrBitmap);
			qrPopup.setOutsideTouchable(true);
			qrPopup.showAtLocation(popView, Gravity.CENTER, 0, 0);
		}

		// Clicks on the popup's content go to OrderQrPopupClickListener, which receives this
		// activity and so has access to qrPopup.
		layoutMax.setOnClickListener(new OrderQrPopupClickListener(this));
	}

	/**
	 * Removes the current route overlay from the map and adds it back, redrawing it from the data
	 * it already holds.
	 */
	public void changeRouteIcon(View v) {
		
		if(overlayManager != null){
			overlayManager.removeFromMap();
			overlayManager.addToMap();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_detail_no_finish);
		initViews();
	}

	@Override
	protected void onDestroy() {
		// Releases the route search and the map view, then unregisters the receiver, all before
		// super.onDestroy.
		routePlanSearch.destroy();
		// 在activity执行onDestroy时执行mapView.onDestroy()，实现地图生命周期管理
		mapView.onDestroy();
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		// 在activity执行onPause时执行mapView.onPause()，实现地图生命周期管理
		mapView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		// 在activity执行onResume时执行mapView.onResume()，实现地图生命周期管理
		mapView.onResume();
		super.onResume();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onGetDrivingRouteResult(DrivingRouteResult result) {
		// A null result or any error code ends here with only a log entry, so a failed search
		// draws nothing.
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			Log.d("info", "***百度地图****抱歉，未找到结果");
			return;
		}
		if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
			// 起终点或途经点地址有岐义
			return;
		}
		if (result.error == SearchResult.ERRORNO.NO_ERROR) {
			//创建DrivingRouteOvelray实例
			try {
				// The overlay is kept in overlayManager so changeRouteIcon can redraw it, and it
				// is made the marker click listener so marker taps reach it. Only the first route
				// line of the result is drawn.
				DrivingRouteOverlay overlay = new OrderRouteOverlay(this, baiduMap);
				this.overlayManager = overlay;
				baiduMap.setOnMarkerClickListener(overlay);
				//设置DrivingRouteOvelray数据
				overlay.setData(result.getRouteLines().get(0));
				//将DrivingRouteOverlay添加到地图上
				overlay.addToMap();
				// 缩放至路径范围
				overlay.zoomToSpan();
			} catch (IllegalArgumentException e) {
				// An IllegalArgumentException from the overlay is logged and swallowed, which
				// leaves the map without a route.
				Log.d("info", "百度地图********点数不能少于2或大于10000");
				e.printStackTrace();
			}

		}
	}

	@Override
	public void onGetTransitRouteResult(TransitRouteResult result) {

	}

	@Override
	public void onGetWalkingRouteResult(WalkingRouteResult result) {

	}
}
