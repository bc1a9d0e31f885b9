/*
 * Shows one cargo's details with a list of orders. The user can confirm a driver for an order, and
 * a QR code popup is offered while the cargo has not expired. initViews finds the views and calls
 * initData, which reads cargoId and endTime from the intent, checks expiry, wires the scan icon
 * and list, and asks hzService.detailCargo for the details, with CargoDetailCallback handling the
 * reply. generateOrder sends hzService.generateOrder for the current orderId and a chosen driver.
 * qrBitmap, orderId, orders and expired are package-visible state for the classes that receive
 * this activity.
 */
package com.dalrera.jyt.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalrera.jyt.R;
import com.dalrera.jyt.adapter.DefaultListAdapter;
import com.dalrera.jyt.net.ApiRequest;
import com.dalrera.jyt.base.BaseActivity;
import com.dalrera.jyt.util.DateUtil;
import com.dalrera.jyt.store.UserInfoStore;
import com.dalrera.jyt.view.CircleImageView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Function: 货源详情Activity
 */
public class GoodInfoActivity extends BaseActivity {
	/**
	 * Shown by showQrPopup; while still null, the popup's image view is left empty.
	 */
	Bitmap qrBitmap;
	/**
	 * Kept in a field, unlike the confirm popup, so code outside showQrPopup can reach the shown
	 * window.
	 */
	PopupWindow qrPopup;
	private ListView listView;
	DefaultListAdapter adapter;
	
	TextView departText;
	TextView destText;
	TextView distanceText;
	TextView noText;
	TextView timeText;
	TextView styleText;
	ImageView companyImage;
	TextView carText;
	ImageView carCompanyImage;
	List<Map<String, String>> orders;
	ImageView scanImage;

	private String cargoId;
	/**
	 * Starts empty; generateOrder sends its current value as ORDERID.
	 */
	String orderId = "";
	private String  endTime= "";
	/**
	 * Boxed flag that starts false; checkExpired sets it true when the end time has passed.
	 */
	Boolean expired = false;

	void generateOrder(String driverId) {
	    HashMap<String ,String> params = new HashMap<>();
	    params.put("USERID", UserInfoStore.getUserInfo(this).getUserId());
	    params.put("ORDERID", orderId);
	    params.put("DRIVERID", driverId);
		ApiRequest.request(this, "hzService.generateOrder", params, new GenerateOrderCallback(this));
	}

	void showConfirmPopup(String title_text, final String driide) {
		View view = LayoutInflater.from(this).inflate(
				R.layout.base_popupwindow, null, true);
		// 取消和确定事件
		TextView cancel, sure, content;
		content = (TextView) view.findViewById(R.id.base_popupwindow_tv_con);
		sure = (TextView) view.findViewById(R.id.base_popupwindow_tv_sure);
		cancel = (TextView) view.findViewById(R.id.base_popupwindow_tv_cancle);
		content.setText(title_text);

		// Full-screen focusable popup; the background drawable lets outside touches dismiss it.
		final PopupWindow popupWindow = new PopupWindow(view,
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		if (!popupWindow.isShowing()) {
			popupWindow.setOutsideTouchable(true);
			popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
			view.setOnTouchListener(new GoodInfoPopupTouchListener(this, popupWindow));
		}
		// The sure handler receives the driver id passed in as driide, along with the popup.
		sure.setOnClickListener(new GoodInfoSureClickListener(this, popupWindow, driide));

		// 取消事件监听
		cancel.setOnClickListener(new GoodInfoCancelClickListener(this, popupWindow));
	}

	private void initViews() {
		listView = (ListView) findViewById(R.id.unconfirmedorder_listview);
		departText = (TextView) findViewById(R.id.goodinfo_tv_depa);
		destText = (TextView) findViewById(R.id.goodinfo_tv_dest);
		distanceText = (TextView) findViewById(R.id.goodinfo_tv_distance);
		noText = (TextView) findViewById(R.id.goodinfo_tv_no);
		timeText = (TextView) findViewById(R.id.goodinfo_tv_time);
		styleText = (TextView) findViewById(R.id.goodinfo_tv_style);
		companyImage = (ImageView) findViewById(R.id.goodinfo_tv_company);
		carText = (TextView) findViewById(R.id.goodinfo_tv_car);
		carCompanyImage = (ImageView)findViewById(R.id.goodinfo_tv_car_company);
		scanImage = (ImageView) findViewById(R.id.two_image);
		orders = new ArrayList<>();
		initData();
	}

	private void initData() {
		titleText.setText("货源详情");
		backView.setVisibility(View.VISIBLE);
		// A missing extra becomes the empty string, so the request and the expiry check never
		// receive null from here.
		cargoId = getIntent().getStringExtra("cargoId") == null ? "" : getIntent().getStringExtra("cargoId");
		endTime = getIntent().getStringExtra("endTime") == null ? "" : getIntent().getStringExtra("endTime");
		// Runs before the scan listener is set and disables scanImage when the cargo has expired.
		checkExpired();
		scanImage.setOnClickListener(new ScanImageClickListener(this));

		// Adapter rows come from orders, which starts empty in initViews.
		adapter = new DefaultListAdapter(this, R.layout.goodinfo_item, orders, new GoodInfoItemBinder(this));
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new GoodInfoItemClickListener(this));
		loadCargoDetail();
	}
	
	private void loadCargoDetail(){
		HashMap<String, String> params = new HashMap<>();
		params.put("USERID", UserInfoStore.getUserInfo(this).getUserId());
		params.put("CARGOID", cargoId);
		ApiRequest.request(this, "hzService.detailCargo", params, new CargoDetailCallback(this));
	}
	
	private void checkExpired(){
		Calendar calendar = Calendar.getInstance();
		// Parsed with the pattern yyyy-MM-dd HH:mm:ss; when the result is null, expired stays
		// false and the scan icon stays enabled.
		Calendar endCalendar = DateUtil.parseDate(endTime,"yyyy-MM-dd HH:mm:ss");
		if(endCalendar != null){
			// Milliseconds left until the end time; an end time 90 seconds in the past gives
			// -90000, and zero also counts as expired.
			long leftTime = endCalendar.getTimeInMillis() - calendar.getTimeInMillis();
			if (leftTime <= 0){ 
				scanImage.setEnabled(false);
				expired = true;
			}else{
				// A positive remainder is also treated as expired when DateUtil.formatDuration
				// returns an empty string for it.
				if("".equals(DateUtil.formatDuration(leftTime))){
					scanImage.setEnabled(false);
					expired = true;
				}
			}
		}
	}

	// 二维码功能
	final void showQrPopup() {
		View view = LayoutInflater.from(this).inflate(R.layout.image_popuo, null, true);
		ImageView image = (ImageView) view.findViewById(R.id.max_pop_image);
		LinearLayout popLayout = (LinearLayout) view.findViewById(R.id.image_pop_linear);
		TextView twoText = (TextView) view.findViewById(R.id.two_text);
		CircleImageView headImage = (CircleImageView) view.findViewById(R.id.my_head_portrait);
		ImageView authImage = (ImageView) view.findViewById(R.id.my_iv_auth);
		RelativeLayout detailLayout = (RelativeLayout) view.findViewById(R.id.two_detail_ll);
		detailLayout.setVisibility(View.VISIBLE);
		// INVISIBLE keeps the head image's space in the layout, while GONE removes the auth badge
		// entirely.
		headImage.setVisibility(View.INVISIBLE);
		authImage.setVisibility(View.GONE);

		twoText.setText("扫一扫，立即生成运单");

		qrPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
		qrPopup.setBackgroundDrawable(new BitmapDrawable());
		if (!qrPopup.isShowing()) {
			image.setImageBitmap(qrBitmap);
			qrPopup.setOutsideTouchable(true);
			qrPopup.showAtLocation(view, Gravity.CENTER, 0, 0);
		}
		// Clicks on the popup's inner layout go to QrPopupClickListener.
		popLayout.setOnClickListener(new QrPopupClickListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initViews looks up its views.
		setContentView(R.layout.activity_goodinfo);

		initViews();
	}
}
