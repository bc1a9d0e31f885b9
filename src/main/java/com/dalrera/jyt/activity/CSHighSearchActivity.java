/*
 * Collects advanced filters for vehicle listings and broadcasts them to the list that opened this
 * screen. onCreate runs initViews and then initData. initData reads "currentItem" (default -1),
 * fills the location spinner from a string array and requests truck types, which fill the type
 * spinner in onTruckTypesLoaded. Departure and destination come back from picker activities
 * through onActivityResult, and the date comes from a DatePickerDialog. Tapping search reads every
 * input, sends "searchCS" when currentItem is 0 or "searchMyCS" when it is 1, and finishes in
 * every case.
 */
package com.dalrera.jyt.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.dalrera.jyt.R;
import com.dalrera.jyt.base.BaseActivity;
import com.dalrera.jyt.net.HttpUtil;
import com.dalrera.jyt.store.UserInfoStore;
import com.dalrera.jyt.util.AppUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 车源页面 高级搜索
 * 
 */
public class CSHighSearchActivity extends BaseActivity implements View.OnClickListener {
	private TextView depaView, destView, searchView, activeDateView;
	/**
	 * Starts five days ahead and seeds the date picker. The broadcast date is read from
	 * activeDateView's text, not from this Calendar directly.
	 */
	Calendar activeDate;
	/**
	 * These stay "" until a picker returns RESULT_OK, so an unpicked place is broadcast as an
	 * empty string.
	 */
	private String depaCode = "", destCode = "";
	/**
	 * Declared final with constant initialisers, which makes them compile-time constants and lets
	 * them serve as case labels in onActivityResult.
	 */
	private final int depaRequestCode = 100;
	private final int destRequestCode = 200;
	private String location, // 所在地
			type, // 车辆类型
			length, // 车长
			load; // 载重
	private String date;
	private Spinner locationSpinner, typeSpinner;
	private EditText carLengthEdit, carLoadEdit;
	private List<String> typeNames;
	/**
	 * Filled in parallel with typeNames, but typeNames gets "全部" first. So typeNames index i
	 * matches typeCodes index i - 1; for example, the second loaded type is typeNames[2] and
	 * typeCodes[1].
	 */
	private List<String> typeCodes;
	private int currentItem;
	private DatePickerDialog.OnDateSetListener dateSetListener = new CsHighSearchDateSetListener(this);

	void showAlert(String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.alert_title_prompt);
		builder.setIcon(android.R.drawable.ic_dialog_alert);
		builder.setMessage(msg);
		builder.setPositiveButton(R.string.msg_notify_info_sure, new CsHighSearchDialogListener(this));
		builder.show();
	}

	/**
	 * 初始化组件
	 */
	private void initViews() {
		depaView = (TextView) findViewById(R.id.cs_high_search_depa);
		destView = (TextView) findViewById(R.id.cs_high_search_dest);
		searchView = (TextView) findViewById(R.id.cs_high_search_tvsearch);
		locationSpinner = (Spinner) findViewById(R.id.cs_high_search_car_location);
		typeSpinner = (Spinner) findViewById(R.id.cs_high_search_car_type);
		activeDateView = (TextView) findViewById(R.id.cs_high_search_active_date);
		carLengthEdit = (EditText) findViewById(R.id.cs_high_search_car_length);
		carLoadEdit = (EditText) findViewById(R.id.cs_high_search_car_load);
		typeNames = new ArrayList<String>();
		typeCodes = new ArrayList<String>();
		activeDate = Calendar.getInstance();
		// Calendar.add rolls over months, so opening on the 29th of a 30-day month gives the 4th
		// of the next month.
		activeDate.add(Calendar.DATE, 5); // 默认5天
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		titleView.setText(getResources().getString(R.string.good_sourse_high_search));
		// These reads happen before the user has typed anything, and readInputs reads both fields
		// again when search is tapped.
		length = carLengthEdit.getText().toString();
		load = carLoadEdit.getText().toString();

		// With the default -1, neither broadcast is sent and search only closes the screen.
		currentItem = getIntent().getIntExtra("currentItem", -1);
		String[] sArr = getResources().getStringArray(R.array.search_cs);
		ArrayAdapter<String> adp = new ArrayAdapter<String>(this, R.layout.publish_goodsourse_spinner_item, sArr);
		adp.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		locationSpinner.setAdapter(adp);
		locationSpinner.setOnItemSelectedListener(new CsHighSearchFirstSpinnerListener(this));
		loadTruckTypes();

		searchView.setOnClickListener(this);
		depaView.setOnClickListener(this);
		destView.setOnClickListener(this);
		activeDateView.setOnClickListener(this);

	}

	/**
	 * 输入值解析
	 */
	private void readInputs() {
		// 所在地
		if (locationSpinner.getSelectedItem() != null) {
			location = locationSpinner.getSelectedItem().toString();
			// The "全部" entry stands for no filter and is sent as an empty string, the same as
			// having no selection.
			if("全部".equals(location)){
				location="";
			}
		} else {
			 location = "";
		}

		// 车辆类型
		if (typeSpinner.getSelectedItem() != null) {
			type = typeSpinner.getSelectedItem().toString();
			if("全部".equals(type)){
				type="";
			}
		} else {
			type = "";
		}

		length = carLengthEdit.getText().toString();
		load = carLoadEdit.getText().toString();
		date = activeDateView.getText().toString();
	}

	/**
	 * 初始化加载车辆类型选择
	 */
	private void loadTruckTypes() {
		HashMap<String, String> params = new HashMap<String, String>();
		// The request carries the logged-in user's id from the store.
		params.put("userid", UserInfoStore.getUserInfo(this).getUserId());
		HttpUtil.sendAsync(this, "dict.getTruckType", params,
				new CsHighSearchResultCallback(this));
	}

	/**
	 * 设置当前活跃日期
	 */
	final void updateActiveDate() {
		activeDateView.setText(AppUtil.format3(activeDate, "yyyy-MM-dd"));
	}

	/**
	 * 汽车类型返回后 显示及点击效果
	 * 
	 * @param truckType 车辆类型列表
	 */
	public void onTruckTypesLoaded(List<Map<String, Object>> truckType) {
		// Each map must hold non-null "text" and "code" values, or the toString calls throw.
		typeNames.add("全部");
		for (int i = 0; i < truckType.size(); i++) {
			typeNames.add(truckType.get(i).get("text").toString());
			typeCodes.add(truckType.get(i).get("code").toString());
		}
		ArrayAdapter<String> adp = new ArrayAdapter<String>(this, R.layout.publish_goodsourse_spinner_item, typeNames);
		adp.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		typeSpinner.setAdapter(adp);
		typeSpinner.setOnItemSelectedListener(new CsHighSearchSecondSpinnerListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		String city = "";// 名称
		switch (requestCode) {
		case depaRequestCode:
			// A cancelled picker leaves the earlier code and label unchanged.
			if (resultCode == RESULT_OK) {
				// On RESULT_OK the returned Intent must carry extras, since getExtras() is
				// dereferenced directly.
				city = data.getExtras().getString("city");
				depaCode = data.getExtras().getString("code");
				depaView.setText(city);
			}
			break;
		case destRequestCode:
			if (resultCode == RESULT_OK) {
				city = data.getExtras().getString("city");
				destCode = data.getExtras().getString("code");
				destView.setText(city);
			}
			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	public void onClick(View v) {

		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.cs_high_search_depa:
			// The "to" extra tells the picker which end is being chosen. Only the departure picker
			// is asked to show areas.
			intent.putExtra("to", "1");
			intent.putExtra("showArea", "Y");
			intent.setClass(this, SiteActivity.class);
			startActivityForResult(intent, depaRequestCode);// 选择出发地
			break;
		case R.id.cs_high_search_dest:
			intent.putExtra("to", "2");
			intent.setClass(this, SiteDestinationActivity.class);
			startActivityForResult(intent, destRequestCode);// 选择目的地
			break;
		case R.id.cs_high_search_tvsearch:
			// Inputs are read first so both broadcasts carry the current values.
			readInputs();
			if (currentItem == 0) // 车源
			{
				Intent intent2 = new Intent("searchCS");
				intent2.putExtra("depa", depaCode);
				intent2.putExtra("dest", destCode);
				intent2.putExtra("location", location);
				intent2.putExtra("type", type);
				intent2.putExtra("length", length);
				intent2.putExtra("load", load);
				intent2.putExtra("date", date);
				sendBroadcast(intent2);
			}
			if (1 == currentItem) // 我的车源
			{
				Intent intent2 = new Intent("searchMyCS");
				intent2.putExtra("depa", depaCode);
				intent2.putExtra("dest", destCode);
				intent2.putExtra("location", location);
				intent2.putExtra("type", type);
				intent2.putExtra("length", length);
				intent2.putExtra("load", load);
				intent2.putExtra("date", date);
				sendBroadcast(intent2);
			}

			// The screen closes after search even when no broadcast matched currentItem.
			finish();
			break;

		case R.id.cs_high_search_active_date:
			// Calendar.MONTH is zero-based, as DatePickerDialog expects, so it is passed
			// unchanged.
			new DatePickerDialog(CSHighSearchActivity.this, dateSetListener,
					activeDate.get(Calendar.YEAR), activeDate.get(Calendar.MONTH), activeDate.get(Calendar.DAY_OF_MONTH))
					.show();
			break;
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cs_high_search);
		// initViews must run first because initData uses the views it looks up.
		initViews();
		initData();
	}

}
