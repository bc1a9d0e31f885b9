/*
 * Shows the details of one truck source (车源), identified by the ylId intent extra, in one of two
 * modes chosen by the carSourseType extra. onCreate inflates the layout and initViews binds the
 * widgets. initData then picks the mode: "my" shows a delete button, hides collect and location,
 * and calls freight.myTruckSourceInfo; any other value calls freight.truckSourceInfo. Each request
 * goes through HttpUtil.sendAsync with a callback object that holds this activity. bindData fills
 * the widgets from a result map, and the collect button later switches between the collect and
 * uncollect calls based on its current label.
 */
package com.dalrera.jyt.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalrera.jyt.R;
import com.dalrera.jyt.base.BaseActivity;
import com.dalrera.jyt.base.ImageLoader;
import com.dalrera.jyt.net.HttpUtil;
import com.dalrera.jyt.store.UserInfoStore;
import com.dalrera.jyt.util.AppUtil;
import com.dalrera.jyt.util.BitmapUtils;
import com.dalrera.jyt.util.MapValueUtil;
import com.dalrera.jyt.view.CallPopupMenu;
import com.dalrera.jyt.view.RoundedImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 车源详情页面
 * 
 */
public class CarSourseInfoActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Shows either the loaded picture or, when the data has no pic, a generated letter tile.
	 */
	private RoundedImageView departmentImg;// 部门图片(用户头像)
	private TextView departmentName;// 部门名称
	private TextView destination;// 目的地
	private TextView carLocation;// 车辆位置
	private TextView locationDate;// 位置日期
	private TextView carType;// 车辆类型
	private TextView carLong;// 车辆长度
	private TextView carLoad;// 车辆装载量
	private TextView activeDate;// 有效日期
	private TextView contants;// 联系人
	private TextView tel;// 电话
	private TextView carLocationTitle;
	private TextView activeDateTitle;
	TextView carNo;// 车牌号码

	/**
	 * Read from UserInfoStore in initData and sent as "userid" with every request made here.
	 */
	private String userId;// 用户id
	/**
	 * Truck source id from the intent extra "ylId", sent as "ylid" with every request.
	 */
	private String ylId;

	private TextView deleteLayout;// 删除

	TextView collectLayout;// 收藏
	private ImageView phoneButton;// 电话
	private ImageView carLocationImg;
	private LinearLayout carLocationLayout;

	/**
	 * The value "my" selects the personal-source mode in initData; anything else, including null,
	 * selects the normal mode.
	 */
	private String carSourseType;// 车源类型

	/**
	 * Copied from the result's "isCollect" value in bindData; "Y" means already collected and
	 * switches the button to the cancel label.
	 */
	private String isCollect;

	/**
	 * Colour string from the intent, parsed with Color.parseColor as the tile background when
	 * there is no picture, so it must be in a form that method accepts, such as "#RRGGBB".
	 */
	private String colorValue;

	String position;

	/**
	 * One Toast reused by showToast, so a new message replaces the text on screen instead of
	 * queueing another toast.
	 */
	private Toast toast;

	/**
	 * 刷新显示数据
	 * 
	 * @param dataMap
	 *            车源详细信息集合
	 */
	void bindData(Map<String, Object> dataMap) {

		// With no picture URL, builds a 60dp square TextView holding the contact's first character
		// in 32sp white text on the colorValue background, then converts it to a drawable for the
		// avatar; for contactName "张三" the tile shows "张", and an empty name leaves the tile
		// blank.
		String picUrl = MapValueUtil.getString(dataMap, "pic");
		if (AppUtil.isEmpty(picUrl)) {
			TextView tv = new TextView(this);
			tv.setWidth(AppUtil.dpToPx(60, getResources().getDisplayMetrics()));
			tv.setHeight(AppUtil
					.dpToPx(60, getResources().getDisplayMetrics()));
			String contactName = MapValueUtil.getString(dataMap, "contactName")
					.toString();
			tv.setText(contactName.isEmpty() ? "" : contactName.substring(0, 1));
			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32);
			tv.setTextColor(getResources().getColor(R.color.white));
			tv.setGravity(Gravity.CENTER);
			tv.setBackgroundColor(Color.parseColor(colorValue));
			departmentImg.setImageDrawable(BitmapUtils.viewToDrawable(tv));
		} else {
			// Otherwise the pic value is expanded by AppUtil.buildPicUrl before ImageLoader
			// displays it.
			ImageLoader.displayImage(AppUtil.buildPicUrl(picUrl),
					departmentImg);
		}

		departmentName.setText(MapValueUtil.getString(dataMap, "source"));
		destination.setText(MapValueUtil.getString(dataMap, "dest"));
		carNo.setText(MapValueUtil.getString(dataMap, "truckPlate"));
		// An empty location hides the whole location row, so there is no map tap target. Otherwise
		// the row is shown and a CarSourseMapClickListener built from the lat, lng and locType
		// strings handles taps. In personal mode this can show the row that initData hid.
		if ("".equals(MapValueUtil.getString(dataMap, "location"))) {
			carLocationLayout.setVisibility(View.GONE);
		} else {
			carLocationLayout.setVisibility(View.VISIBLE);
			carLocation.setText(MapValueUtil.getString(dataMap, "location"));
			String posLat = MapValueUtil.getString(dataMap, "lat");
			String posLng = MapValueUtil.getString(dataMap, "lng");
			String posLocType = MapValueUtil.getString(dataMap, "locType");
			CarSourseMapClickListener mapClick = new CarSourseMapClickListener(
					CarSourseInfoActivity.this, posLat, posLng, posLocType);
			carLocationLayout.setOnClickListener(mapClick);

		}
		// Wrapped in parentheses after the location text, so an empty locTime shows "()".
		locationDate.setText("(" + MapValueUtil.getString(dataMap, "locTime")
				+ ")");
		carType.setText(MapValueUtil.getString(dataMap, "truckType"));
		carLong.setText(MapValueUtil.getString(dataMap, "truckLength"));
		carLoad.setText(MapValueUtil.getString(dataMap, "truckLoad"));
		activeDate.setText(MapValueUtil.getString(dataMap, "pubDate"));
		contants.setText(MapValueUtil.getString(dataMap, "contactName"));
		tel.setText(MapValueUtil.getString(dataMap, "contactTel"));

		isCollect = MapValueUtil.getString(dataMap, "isCollect");

		// This label is the only collect state that onClick reads, so it must be set here for the
		// toggle to call the right service.
		if ("Y".equals(isCollect)) {
			collectLayout
					.setText(R.string.car_sourse_info_cancle_collect);
		} else {
			collectLayout.setText(R.string.car_sourse_info_collect);
		}

	}

	/**
	 * Shows a modal error alert with the given message and a single confirm button whose listener
	 * holds this activity.
	 */
	final void showErrorDialog(String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		// 设置Builder的标题、信息等属性
		builder.setTitle(R.string.error_info);
		builder.setIcon(android.R.drawable.ic_dialog_alert);
		builder.setMessage(message);

		// 设置Builder的“确定”按钮的提示信息、事件监听器等
		builder.setPositiveButton(R.string.msg_notify_info_sure,
				new CarSourseNoopDialogListener(this));

		// 显示对话框
		builder.show();
	}

	/**
	 * 初始化界面对象
	 */
	private void initViews() {

		departmentImg = (RoundedImageView) findViewById(R.id.cs_info_user_img);
		departmentName = (TextView) findViewById(R.id.cs_info_depa);
		destination = (TextView) findViewById(R.id.cs_info_dest);
		carLocation = (TextView) findViewById(R.id.cs_info_car_location);
		locationDate = (TextView) findViewById(R.id.cs_info_car_location_date);
		carType = (TextView) findViewById(R.id.cs_info_car_type);
		carLong = (TextView) findViewById(R.id.cs_info_car_long);
		carLoad = (TextView) findViewById(R.id.cs_info_car_load);
		activeDate = (TextView) findViewById(R.id.cs_info_active_date);
		contants = (TextView) findViewById(R.id.cs_info_contants);
		tel = (TextView) findViewById(R.id.cs_info_tel);
		carLocationTitle = (TextView) findViewById(R.id.cs_info_car_location_title);
		activeDateTitle = (TextView) findViewById(R.id.cs_info_active_date_title);
		carNo = (TextView) findViewById(R.id.cs_info_car_no);
		collectLayout = (TextView) findViewById(R.id.cs_info_tv_collect);
		phoneButton = (ImageView) findViewById(R.id.cs_info_tv_phone);
		carLocationImg = (ImageView) findViewById(R.id.cs_info_iv_car_location);
		carLocationLayout = (LinearLayout) findViewById(R.id.cs_info_ll_car_location);
		deleteLayout = (TextView) findViewById(R.id.cs_info_ll_delete);
	}

	/**
	 * 初始化数据，加载车源详细信息
	 */
	private void initData() {
		titleView.setText(getResources()
				.getString(R.string.car_sourse_info_title));
		// userId must be read before either request below, since both put it into their
		// parameters.
		userId = UserInfoStore.getUserInfo(CarSourseInfoActivity.this).getUserId();
		Intent intent = getIntent();
		ylId = intent.getStringExtra("ylId");
		colorValue = intent.getStringExtra("colorValue");
		carSourseType = intent.getStringExtra("carSourseType");
		position = intent.getStringExtra("position");
		// Personal mode uses the publish-date label, enables delete, and hides collect and the
		// location row.
		if ("my".equals(carSourseType)) {// 个人车源
			deleteLayout.setVisibility(View.VISIBLE);
			collectLayout.setVisibility(View.GONE);
			carLocationLayout.setVisibility(View.GONE);
			requestMyTruckSourceInfo();
			activeDateTitle.setText(getResources().getString(
					R.string.car_sourse_info_publish_date));
			deleteLayout.setOnClickListener(this);
		} else {// 正常车源
			activeDateTitle.setText(getResources().getString(
					R.string.car_sourse_info_active_date));
			requestTruckSourceInfo();
		}
		// Both listeners are set in either mode, but in personal mode the collect button is
		// hidden, so only phone and delete can be tapped.
		collectLayout.setOnClickListener(this);
		phoneButton.setOnClickListener(this);
	}

	/**
	 * 获取车源详情
	 */
	private void requestTruckSourceInfo() {
		// The four request methods all send the same two parameters, userid and ylid, and differ
		// only in the service name and the callback class.
		HashMap<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("userid", userId);
		paramsMap.put("ylid", ylId);
		HttpUtil.sendAsync(this, "freight.truckSourceInfo", paramsMap,
				new CarSourseInfoLoadCallback(this));
	}

	/**
	 * 获取个人车源详情
	 */
	private void requestMyTruckSourceInfo() {
		HashMap<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("userid", userId);
		paramsMap.put("ylid", ylId);
		HttpUtil.sendAsync(this, "freight.myTruckSourceInfo", paramsMap,
				new CarSourseInfoPlateCallback(this));
	}

	/**
	 * 收藏车源
	 */
	private void collectTruckSource() {
		HashMap<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("userid", userId);
		paramsMap.put("ylid", ylId);
		HttpUtil.sendAsync(this, "freight.collectTruckSource", paramsMap,
				new CarSourseCollectCallback(this));
	}

	/**
	 * 取消收藏车源
	 */
	private void uncollectTruckSource() {
		HashMap<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("userid", userId);
		paramsMap.put("ylid", ylId);
		HttpUtil.sendAsync(this, "freight.unCollectTruckSource", paramsMap,
				new CarSourseUncollectCallback(this));
	}

	/**
	 * 系统toast提示
	 * */
	public void showToast(String msg) {
		// Created on first use; later calls only swap the text and duration and show it again.
		if (toast == null) {
			toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
		}
		toast.setText(msg);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.show();
	}

	/**
	 * 接收返回的车牌号
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Reacts to any request code: every RESULT_OK result is expected to carry a "carNumber"
		// extra, which replaces the shown plate number.
		switch (resultCode) {
		case RESULT_OK:
			Bundle b = data.getExtras();
			String carNumber = b.getString("carNumber");// 读出数据
			carNo.setText(carNumber);
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	public void onClick(View v) {
		Map<String, String> dataMap;
		switch (v.getId()) {
		case R.id.cs_info_tv_phone:// 电话
			// Builds a one-entry list with a name and a tel for CallPopupMenu, using the number
			// currently displayed rather than a stored value.
			List<Map<String, String>> list = new ArrayList<Map<String, String>>();
			dataMap = new HashMap<String, String>();
			dataMap.put("name", "联系电话");
			dataMap.put("tel", tel.getText().toString());
			list.add(dataMap);
			CallPopupMenu.showCallPopup(this, list);
			break;
		case R.id.cs_info_tv_collect:// 收藏
			// Chooses the action by comparing the button text with the collect string. If it reads
			// collect, it collects; any other text, including the cancel label set by bindData,
			// uncollects.
			if (getResources().getString(R.string.car_sourse_info_collect)
					.equals(collectLayout.getText().toString())) {
				collectTruckSource();
			} else {
				uncollectTruckSource();
			}
			break;
		case R.id.cs_info_ll_delete:
			// Deleting asks for confirmation first; the confirm and cancel listeners each hold
			// this activity.
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			// 设置Builder的标题、信息等属性
			builder.setTitle(R.string.msg_notify_info_delete);
			builder.setIcon(android.R.drawable.ic_dialog_info);
			builder.setMessage(R.string.del_my_car_sourse);
			// 设置Builder的“确定”按钮的提示信息、事件监听器等
			builder.setPositiveButton(R.string.msg_notify_info_sure,
					new CarSourseConfirmDialogListener(this));
			// 设置Builder的“取消”按钮的提示信息、事件监听器等
			builder.setNegativeButton(R.string.msg_notify_info_cancle,
					new CarSourseCancelDialogListener(this));
			// 显示对话框
			builder.show();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_sourse_info);
		// initViews must run before initData, which sets text and listeners on the widgets it
		// finds.
		initViews();
		initData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
