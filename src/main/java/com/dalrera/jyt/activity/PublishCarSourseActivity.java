/*
 * Collects a truck listing (origin, destination, plate, truck type, length, load and contact) and
 * posts it to the server as "freight.pubTruckSource". Place and plate values come back from picker
 * activities through onActivityResult, which stores the city codes and plate data in fields. Truck
 * types arrive from the asynchronous "dict.getTruckType" request and are put into the spinner by
 * setTruckTypes. A tap on the publish layout goes through a separate listener to submit, which
 * normalizes and checks the inputs and then calls publishTruckSource. Each failed check shows an
 * alert and re-enables the publish layout.
 */
package com.dalrera.jyt.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.dalrera.jyt.R;
import com.dalrera.jyt.base.BaseActivity;
import com.dalrera.jyt.net.HttpUtil;
import com.dalrera.jyt.store.UserInfoStore;
import com.dalrera.jyt.util.AppUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 发布车源
 *
 */
public class PublishCarSourseActivity extends BaseActivity implements
		View.OnClickListener {

	// 用户ID
	private String userId;

	/**
	 * Contact defaults come from stored user info. truckLength and truckLoad hold normalized
	 * numeric text or an empty string after submit. originCode and destCode are set only by the
	 * place pickers, and the server receives these codes, not the city names.
	 */
	private String contactor, contactTel, truckLength, truckLoad,
			originCode, destCode;
	String originCity, destCity, truckType;
	/**
	 * Plate values returned by CarNumberActivity; they stay null until a plate is picked, and
	 * submit then turns null into an empty string.
	 */
	private String plateColor, plateNumber;

	private TextView carNumberView, originView, destView;
	private Spinner truckTypeSpinner;

	private EditText lengthEdit, weightEdit, contactorEdit, contactTelEdit;

	/**
	 * Display names for the truck type spinner, filled by setTruckTypes from each entry's "text"
	 * value.
	 */
	private List<String> truckTypeNames;

	/**
	 * 1 for origin and 2 for destination; sent to the site picker under the "to" extra.
	 */
	private int siteTarget;

	// 选择出发地、目的地和车牌时的请求码
	private final int requestCodeFrom = 10;
	private final int requestCodeTo = 20;
	private final int requestCodeCarNumber = 30;

	// 发布按钮
	LinearLayout publishLayout;

	/**
	 * Either "Y" or "N", sent as isRecommend and chosen from the "mate" function switch at publish
	 * time.
	 */
	private String recommendFlag;

	/**
	 * Every validation message goes through this alert; its confirm button is handled by
	 * PublishCarSourseDialogListener.
	 */
	void showAlert(String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(
				PublishCarSourseActivity.this);
		builder.setTitle(R.string.alert_title_prompt);
		builder.setIcon(android.R.drawable.ic_dialog_alert);
		builder.setMessage(message);
		builder.setPositiveButton(R.string.msg_notify_info_sure,
				new PublishCarSourseDialogListener(PublishCarSourseActivity.this));
		builder.show();
	}

	/**
	 * 初始化界面
	 */
	private void initViews() {
		originView = (TextView) findViewById(R.id.tv_carinfo_from);
		destView = (TextView) findViewById(R.id.tv_carinfo_to);
		carNumberView = (TextView) findViewById(R.id.tv_carsource_number);
		truckTypeSpinner = (Spinner) findViewById(R.id.sp_carinfo_type);
		lengthEdit = (EditText) findViewById(R.id.edt_carsourse_length);
		weightEdit = (EditText) findViewById(R.id.edt_carsourse_weight);
		contactorEdit = (EditText) findViewById(R.id.edt_carsourse_contactor);
		contactTelEdit = (EditText) findViewById(R.id.edt_goodsourse_contactortel);
		publishLayout = (LinearLayout) findViewById(R.id.layout_publish_car);
		// Created here so that setTruckTypes can append the names from the truck type response to
		// one list.
		truckTypeNames = new ArrayList<>();
	}

	/**
	 * 初始化活动
	 */
	private void initData() {
		titleView.setText(getResources().getString(R.string.publish_carsourse));
		// The contact fields are prefilled from stored user info but stay editable; the publish
		// request reads the edit texts, not these fields.
		userId = UserInfoStore.getUserInfo(this).getUserId();
		contactor = UserInfoStore.getUserInfo(this).getContactor();
		contactTel = UserInfoStore.getUserInfo(this).getContactTel();
		contactorEdit.setText(contactor);
		contactTelEdit.setText(contactTel);
		// Sent asynchronously. The spinner has no items until setTruckTypes receives the list, so
		// submit may find no selection.
		loadTruckTypes();
		originView.setOnClickListener(this);
		destView.setOnClickListener(this);
		carNumberView.setOnClickListener(this);
		publishLayout
				.setOnClickListener(new PublishCarSourseSubmitClickListener(
						PublishCarSourseActivity.this));
	}

	/**
	 * 重要数据检查，准备提供服务器
	 */
	final void submit() {
		// City names are read from the views that onActivityResult fills, so an empty view text
		// fails the checks below.
		originCity = originView.getText().toString();
		destCity = destView.getText().toString();
		if (plateColor == null) {
			plateColor = "";
		}
		if (plateNumber == null) {
			plateNumber = "";
		}
		// With no selection the previous truckType is kept. The "(空)" entry stands for the empty
		// choice and is cleared so that it fails the type check.
		if (truckTypeSpinner.getSelectedItem() != null) {
			truckType = truckTypeSpinner.getSelectedItem().toString();
		}
		if ("(空)".equals(truckType)) {
			truckType = "";
		}
		// BigDecimal rejects text that is not a decimal number: "12.5" is kept as "12.5", while
		// "12,5" or "abc" throws and ends submit with an alert. Empty fields skip parsing and
		// become empty strings; the load may stay empty, but an empty length fails a check below.
		try {
			if (!"".equals(lengthEdit.getText().toString())) {
				truckLength = new BigDecimal(lengthEdit.getText().toString())
						.toString();
			} else {
				truckLength = "";
			}
			if (!"".equals(weightEdit.getText().toString())) {
				truckLoad = new BigDecimal(weightEdit.getText().toString())
						.toString();
			} else {
				truckLoad = "";
			}
		} catch (NumberFormatException e) {
			showAlert("请输入正确的车辆长度和载重");
			publishLayout.setEnabled(true);
			return;
		}
		// Checks run in order and only the first failure is reported. The phone passes if either
		// the landline or the mobile test accepts it. Only a fully valid form reaches
		// publishTruckSource, and that branch returns before the button is re-enabled.
		if ("".equals(originCity)) {
			showAlert("出发地不能为空");
		} else if ("".equals(destCity)) {
			showAlert("目的地不能为空");
		} else if (truckType == null || "".equals(truckType)) {
			showAlert("车辆类型不能为空");
		} else if ("".equals(truckLength)) {
			showAlert("车辆长度不能为空");
		} else if ("".equals(contactorEdit.getText().toString())) {
			showAlert("联系人不能为空");
		} else if ("".equals(contactTelEdit.getText().toString())) {
			showAlert("联系电话不能为空");
		} else if (!AppUtil.isValidPhone(contactTelEdit.getText().toString())
				&& !AppUtil.isValidMobile(contactTelEdit.getText().toString())) {
			showAlert("请输入正确的联系电话");
		} else {
			publishTruckSource();
			return;
		}
		// 校验未通过，恢复发布按钮可点击
		publishLayout.setEnabled(true);
	}

	/**
	 * 获取车型
	 */
	private void loadTruckTypes() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", UserInfoStore.getUserInfo(this).getUserId());
		HttpUtil.sendAsyncSilent(this, "dict.getTruckType",
				params, new PublishCarSourseListResultCallback(PublishCarSourseActivity.this));
	}

	/**
	 * 发布车源
	 */
	private void publishTruckSource() {

		// The switch map must hold a Boolean under "mate" because it is unboxed directly; true
		// gives "Y".
		Map<String, ?> monitor = UserInfoStore
				.getFunctionSwitches(PublishCarSourseActivity.this);
		if ((Boolean) monitor.get("mate")) {
			recommendFlag = "Y";
		} else {
			recommendFlag = "N";
		}

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", userId);
		params.put("source", originCode);
		params.put("dest", destCode);
		// Plate colors returned as "黄牌", "蓝牌" or "绿牌" are rewritten to "黄色", "蓝色" or "绿色";
		// anything else, including the empty string, is sent unchanged. The field itself is
		// overwritten, so a later tap on the plate view hands the converted text to
		// CarNumberActivity.
		if ("黄牌".equals(plateColor)) {
			plateColor = "黄色";
		} else if ("蓝牌".equals(plateColor)) {
			plateColor = "蓝色";
		} else if ("绿牌".equals(plateColor)) {
			plateColor = "绿色";
		}
		params.put("plateColor", plateColor);
		params.put("truckPlate", plateNumber);
		params.put("truckLength", truckLength);
		params.put("truckType", truckType);
		params.put("truckLoad", truckLoad);
		params.put("contact", contactorEdit.getText().toString());
		params.put("contactTel", contactTelEdit.getText().toString());
		params.put("isRecommend", recommendFlag);
		HttpUtil.sendAsyncSilent(this,
				"freight.pubTruckSource", params,
				new PublishCarSourseSubmitResultCallback(PublishCarSourseActivity.this));
	}

	/**
	 * 设置车型
	 */
	public void setTruckTypes(List<Map<String, Object>> typelist) {
		// Each map must carry a non-null "text" entry, or toString throws.
		for (int i = 0; i < typelist.size(); i++) {
			truckTypeNames.add(typelist.get(i).get("text").toString());
		}
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(
				PublishCarSourseActivity.this, R.layout.publish_goodsourse_spinner_item,
				truckTypeNames);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		truckTypeSpinner.setAdapter(adapter);
		truckTypeSpinner
				.setOnItemSelectedListener(new PublishCarSourseSpinnerListener(PublishCarSourseActivity.this));
	}

	/**
	 * 处理地点和车牌选择返回的内容
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The case values 10, 20 and 30 equal requestCodeFrom, requestCodeTo and
		// requestCodeCarNumber used by onClick. A cancelled picker leaves every field unchanged.
		switch (requestCode) {
		case 10:
			if (resultCode == Activity.RESULT_OK) {
				originCity = data.getExtras().getString("city");
				originCode = data.getExtras().getString("code");
				originView.setText(originCity);
			}
			break;
		case 20:
			if (resultCode == Activity.RESULT_OK) {
				destCity = data.getExtras().getString("city");
				destCode = data.getExtras().getString("code");
				destView.setText(destCity);
			}
			break;
		case 30:
			if (resultCode == Activity.RESULT_OK) {
				plateNumber = data.getExtras().getString("carNo");
				plateColor = data.getExtras().getString("carColor");
				// carNumber is only the text shown in the view; carNo and carColor are the values
				// the request sends.
				carNumber = data.getExtras().getString("carNumber");
				carNumberView.setText(carNumber);
			}
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	// 车牌显示文本
	private String carNumber;

	/**
	 * Each clickable view opens its picker for a result. The origin uses SiteActivity with
	 * showArea "Y", and the destination uses SiteDestinationActivity. The plate picker is given
	 * the current plate color and number.
	 */
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.tv_carinfo_from:
			siteTarget = 1;
			intent.putExtra("to", siteTarget);
			intent.putExtra("showArea", "Y");
			intent.setClass(PublishCarSourseActivity.this, SiteActivity.class);
			startActivityForResult(intent, 10);
			break;
		case R.id.tv_carinfo_to:
			siteTarget = 2;
			intent.putExtra("to", siteTarget);
			intent.setClass(PublishCarSourseActivity.this,
					SiteDestinationActivity.class);
			startActivityForResult(intent, 20);
			break;
		case R.id.tv_carsource_number:
			intent.setClass(PublishCarSourseActivity.this, CarNumberActivity.class);
			intent.putExtra("carColor", plateColor);
			intent.putExtra("carNo", plateNumber);
			startActivityForResult(intent, 30);
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.publish_car_sourse_info);
		// initViews must run first because initData sets text and listeners on the views it finds
		// and appends to the list it creates.
		initViews();
		initData();
	}


}
