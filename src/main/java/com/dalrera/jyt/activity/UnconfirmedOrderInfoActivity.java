/*
 * Shows the details of an unconfirmed waybill given by the "orderId" extra, along with a QR code
 * for it. initViews builds that code from the user id, order id and type "order", gzipped and
 * Base64-encoded. loadDetail then fetches hzService.detailWayBill, flattens the reply into a
 * single row in orders, and setupList binds that row through DefaultListAdapter. Tapping the row's
 * header opens enterprise information. Tapping confirm opens a popup that calls
 * hzService.generateOrder with the row's DRIVERID and closes the activity on success. onRestart
 * reloads the detail.
 */
package com.dalrera.jyt.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalrera.jyt.R;
import com.dalrera.jyt.adapter.DefaultListAdapter;
import com.dalrera.jyt.adapter.DefaultListAdapter.InternalListener;
import com.dalrera.jyt.base.BaseActivity;
import com.dalrera.jyt.net.ApiRequest;
import com.dalrera.jyt.net.OnApiRequestListener;
import com.dalrera.jyt.store.UserInfoStore;
import com.dalrera.jyt.util.AppUtil;
import com.dalrera.jyt.util.JsonUtil;
import com.dalrera.jyt.util.MapValueUtil;
import com.dalrera.jyt.util.QrCodeUtil;
import com.dalrera.jyt.view.CircleImageView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 未确认运单详情
 */
public class UnconfirmedOrderInfoActivity extends BaseActivity {

	TextView terminiTv;
	TextView terminiToTv;
	TextView distanceTv;

	TextView orderNoTv;
	TextView timeTv;
	TextView styleTv;
	ImageView styleCompanyIv;
	TextView carTv;
	ImageView carCompanyIv;
	/**
	 * Shared by initViews and showQrPopup, so the small image and the enlarged popup show the same
	 * bitmap.
	 */
	private Bitmap qrBitmap;
	private ImageView qrImage;

	private ListView listView;

	/**
	 * Never null after onCreate, which substitutes "" for a missing extra.
	 */
	String orderId;

	/**
	 * Created in onCreate before loadDetail runs; each successful load clears it and adds exactly
	 * one row.
	 */
	List<Map<String, String>> orders;
	DefaultListAdapter adapter;

	/**
	 * Kept as a field so the close listener can dismiss it; each showQrPopup call replaces it with
	 * a new window.
	 */
	PopupWindow scanPopup;

	// 生成运单
	private void generateOrder(String driverId) {
		// Sends the logged-in user as USERID, this screen's order as ORDERID, and the driver taken
		// from the row's DRIVERID.
		Map<String, String> generate = new HashMap<String, String>();
		generate.put("USERID", UserInfoStore.getUserInfo(this).getUserId());
		generate.put("ORDERID", orderId);// 代表货主订单号
		generate.put("DRIVERID", driverId);// 代表承运人ID

		ApiRequest.request(this, "hzService.generateOrder", generate, new OnApiRequestListener() {

			@Override
			public void onSuccess(String data) {
				AppUtil.showToast(UnconfirmedOrderInfoActivity.this, "代载确认成功");
				finish();
			}

			@Override
			public void onFailure(int error, String msg) {
				// On failure the server message is shown and the activity stays open, so the user
				// can confirm again.
				AppUtil.showToast(UnconfirmedOrderInfoActivity.this, msg);
			}

			@Override
			public void onComplete() {
			}
		});
	}

	/**
	 * 确认 弹框
	 * 
	 * @param msg
	 * @param driverId
	 */
	private void showConfirmPopup(String msg, final String driverId) {
		View confirmView = LayoutInflater.from(this).inflate(R.layout.base_popupwindow, null, true);
		TextView tvContent = (TextView) confirmView.findViewById(R.id.base_popupwindow_tv_con);
		TextView tvSure = (TextView) confirmView.findViewById(R.id.base_popupwindow_tv_sure);
		TextView tvCancel = (TextView) confirmView.findViewById(R.id.base_popupwindow_tv_cancle);
		tvContent.setText(msg);

		// A full-screen, focusable window, so it takes touches and the back key while shown.
		final PopupWindow confirmPopup = new PopupWindow(confirmView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,
				true);
		// PopupWindow needs a background drawable for outside touches and back to dismiss it on
		// older platform versions.
		confirmPopup.setBackgroundDrawable(new BitmapDrawable());
		if (!confirmPopup.isShowing()) {
			confirmPopup.setOutsideTouchable(true);
			confirmPopup.showAtLocation(confirmView, Gravity.CENTER, 0, 0);

			// Touches that reach the popup's root view close it. Returning false does not consume
			// the event.
			confirmView.setOnTouchListener(new View.OnTouchListener() {
				@SuppressLint("ClickableViewAccessibility")
				@Override
				public boolean onTouch(View view, MotionEvent event) {
					confirmPopup.dismiss();
					return false;
				}
			});
		}

		// Confirming closes the popup. generateOrder closes the whole activity on
		// success.
		tvSure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				confirmPopup.dismiss();
				generateOrder(driverId);// 生成运单

			}
		});

		tvCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				confirmPopup.dismiss();

			}
		});
	}

	private void initViews() {// 初始化头部详情界面
		listView = (ListView) findViewById(R.id.unconfirmedorder_listview);
		terminiTv = (TextView) findViewById(R.id.my_order_info_termini);
		terminiToTv = (TextView) findViewById(R.id.my_order_info_termini_to);
		distanceTv = (TextView) findViewById(R.id.my_order_info_distance);
		orderNoTv = (TextView) findViewById(R.id.unorder_no);
		timeTv = (TextView) findViewById(R.id.unorder_time);
		styleTv = (TextView) findViewById(R.id.unorder_style);
		styleCompanyIv = (ImageView) findViewById(R.id.under_style_company);
		carTv = (TextView) findViewById(R.id.under_car);
		carCompanyIv = (ImageView) findViewById(R.id.under_car_company);
		qrImage = (ImageView) findViewById(R.id.two_image);
		backButton.setVisibility(View.VISIBLE);

		// The payload carries the logged-in user, the order id and the type "order", which TwoOpen
		// reads from its decoded map.
		Map<String, String> qrMap = new HashMap<String, String>();

		qrMap.put("userid", UserInfoStore.getUserInfo(this).getUserId());
		qrMap.put("orderid", orderId);
		qrMap.put("type", "order");
		String qrString = JsonUtil.toJson(qrMap);

		try {
			// The JSON is gzipped and Base64-encoded, the form TwoOpen decodes with gunzipBase64,
			// and is drawn as a 400 by 400 code. If encoding throws, qrBitmap stays null and the
			// image is cleared.
			qrBitmap = QrCodeUtil.createQrCode(AppUtil.gzipBase64(qrString), 400, 400, null, null);
		} catch (IOException e) {
			e.printStackTrace();
		}
		qrImage.setImageBitmap(qrBitmap);

		qrImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				showQrPopup();// 调用二维码弹框
			}
		});
	}

	/**
	 * 获取订单详情
	 */
	private void loadDetail() {
		Map<String, String> detail = new HashMap<String, String>();
		detail.put("USERID", UserInfoStore.getUserInfo(this).getUserId());
		detail.put("ORDERID", orderId);

		ApiRequest.request(this, "hzService.detailWayBill", detail, new OnApiRequestListener() {

			@Override
			public void onSuccess(String data) {

				// Clearing first keeps repeated loads, such as those from onRestart, from piling
				// up rows.
				orders.clear();
				Map<String, String> orderMap = JsonUtil.parseMap(data);
				// These nested fields arrive as JSON strings inside the reply and are parsed a
				// second time.
				List<Map<String, String>> fixinfos = JsonUtil.parseList(MapValueUtil.getString(orderMap, "fixinfos"));// 固定条件单位
				List<Map<String, String>> carmaps = JsonUtil.parseList(MapValueUtil.getString(orderMap, "groups"));// 车辆model
				Map<String, String> source = JsonUtil.parseMap(MapValueUtil.getString(orderMap, "source"));
				Map<String, String> target = JsonUtil.parseMap(MapValueUtil.getString(orderMap, "target"));
				Map<String, String> requirement = JsonUtil.parseMap(MapValueUtil.getString(orderMap, "requirement"));

				Map<String, String> orderInfo = new HashMap<String, String>();
				orderInfo.put("MARKID", MapValueUtil.getString(orderMap, "ordername"));// 订单号
				orderInfo.put("TIME", MapValueUtil.getString(orderMap, "time"));// 时间
				orderInfo.put("STYLE", MapValueUtil.getString(orderMap, "title"));// 货物类型,整车或者零担
				orderInfo.put("STYLEMARK", MapValueUtil.getString(orderMap, "weightinfo"));// 货物型号 重量和单位
				orderInfo.put("CARS", MapValueUtil.getString(orderMap, "carinfo"));// 车辆描述信息
				orderInfo.put("SWITCH", MapValueUtil.getString(orderMap, "goodtypeinfo"));// 点击内容
				orderInfo.put("CARSMARK", MapValueUtil.getString(orderMap, "carinfo"));// 车辆车数信息
				orderInfo.put("STYLECOM", MapValueUtil.getString(orderMap, "carlengthinfo"));// 车辆型号信息
				// Phone and name are joined with ", " and later passed on as "contact".
				orderInfo.put("RECEIVE", MapValueUtil.getString(source, "TEL") + ", " + MapValueUtil.getString(source, "NAME"));// 发方
				orderInfo.put("RECRESS", MapValueUtil.getString(source, "CITY"));// 发方地址
				orderInfo.put("FORGET", MapValueUtil.getString(target, "touserinfo"));// 收方
				orderInfo.put("FORS", MapValueUtil.getString(target, "CITY"));// 收方地址
				orderInfo.put("DISTANCE", MapValueUtil.getString(requirement, "distanceinfo"));
				orderInfo.put("USERID", MapValueUtil.getString(orderMap, "userid"));// 货主
				orderInfo.put("DRIVERID", MapValueUtil.getString(orderMap, "driverid"));// 承运人

				orderInfo.put("requirement", MapValueUtil.getString(orderMap, "requirement"));
				// 有固定条件时取第一个单位
				if (fixinfos != null && fixinfos.size() > 0) {
					orderInfo.put("COMPANY", MapValueUtil.getString(fixinfos.get(0), "info"));
				}

				// 有车辆信息时取自己公司图片
				if (carmaps != null && carmaps.size() > 0) {
					orderInfo.put("companyimage", carmaps.get(0).get("carcompanyimage"));
				}
				orders.add(orderInfo);

				// 列表回到顶部
				listView.smoothScrollToPosition(0);
				listView.setSelection(0);
				// A new adapter is built on every successful load rather than updating the
				// existing one.
				setupList();
			}

			@Override
			public void onFailure(int error, String msg) {

			}

			@Override
			public void onComplete() {

			}
		});
	}

	final void setupList() {
		adapter = new DefaultListAdapter(this, R.layout.unorder_info_item, orders, new InternalListener() {
			@Override
			public void onClick(final View view) {
				// The clicked view's tag is read as the row map built in loadDetail.
				Map<String, String> unDetail = (Map<String, String>) view.getTag();
				switch (view.getId()) {

				case R.id.head_portrait_ll:

					Intent intent = new Intent(UnconfirmedOrderInfoActivity.this, Enterprise_Information_Activity.class);
					intent.putExtra("userid", unDetail.get("USERID"));
					intent.putExtra("company", unDetail.get("COMPANY"));
					intent.putExtra("contact", unDetail.get("RECEIVE"));
					intent.putExtra("city", unDetail.get("RECRESS"));
					startActivity(intent);
					break;
				case R.id.include_item_confirm:// 确认
					// DRIVERID comes from the reply's "driverid" and is passed to generateOrder
					// once the user confirms.
					showConfirmPopup("确认将该货物由贵司代运？", unDetail.get("DRIVERID"));
					break;
				}

			}
		});
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
			}
		});
	}

	/**
	 * 二维码的弹框.
	 */
	final void showQrPopup() {// 二维码展示框
		View scanView = LayoutInflater.from(this).inflate(R.layout.image_popuo, null, true);
		ImageView ivMax = (ImageView) scanView.findViewById(R.id.max_pop_image);
		TextView tvMax = (TextView) scanView.findViewById(R.id.tv_pops);
		LinearLayout llMax = (LinearLayout) scanView.findViewById(R.id.image_pop_linear);
		TextView twoText = (TextView) scanView.findViewById(R.id.two_text);
		CircleImageView circleImageView = (CircleImageView) scanView.findViewById(R.id.my_head_portrait);
		ImageView ivCric = (ImageView) scanView.findViewById(R.id.my_iv_auth);
		RelativeLayout llCd = (RelativeLayout) scanView.findViewById(R.id.two_detail_ll);
		// Shows the detail area and hides the avatar and the auth badge, so only the QR code and
		// the caption remain.
		llCd.setVisibility(View.VISIBLE);
		circleImageView.setVisibility(View.INVISIBLE);

		ivCric.setVisibility(View.GONE);
		twoText.setText("扫一扫，立即生成运单。");

		scanPopup = new PopupWindow(scanView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
		scanPopup.setBackgroundDrawable(new BitmapDrawable());
		if (!scanPopup.isShowing()) {
			// Shows the same bitmap as the small header image, enlarged.
			ivMax.setImageBitmap(qrBitmap);
			scanPopup.setOutsideTouchable(true);
			scanPopup.showAtLocation(scanView, Gravity.CENTER, 0, 0);
		}

		// Tapping the popup's outer layout closes it.
		llMax.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				scanPopup.dismiss();
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_unconfirmedorder_info);
		orders = new ArrayList<>();
		titleText.setText("未确认运单详情");
		// A missing extra becomes "", so requests send an empty ORDERID instead of null.
		orderId = getIntent().getStringExtra("orderId") == null ? "" : getIntent().getStringExtra("orderId");
		initViews();
		loadDetail();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// adapter is still null until the first load has succeeded, so this step is skipped before
		// then.
		if (adapter != null) {
			adapter.reset();
			adapter.notifyDataSetChanged();
		}
		// Each return to the activity fetches the detail again.
		loadDetail();
	}

}
