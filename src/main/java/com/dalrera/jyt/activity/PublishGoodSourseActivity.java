/*
 * Collects a cargo listing (cargo name and type, origin, destination, size, wanted truck length
 * and contact details) and posts it as "freight.pubCargo". Two dictionary requests are sent on
 * creation, and setCargoNames and setCargoTypes turn the response lists into the two spinners'
 * items. Origin and destination come from SiteActivity and the size from SizeEditActivity through
 * onActivityResult, which keeps the place codes and size parts in fields. The publish layout's
 * click listener leads to submit, which copies the inputs into fields, validates them and on
 * success calls publishCargo. Each failed check shows an alert and re-enables the layout.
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
 * 货源发布
 *
 */
public class PublishGoodSourseActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * The nameSpinner selection is sent as gType; the typeSpinner selection is sent as truckType.
	 */
	private Spinner nameSpinner, typeSpinner;

	// 出发地点，到达地点
	private TextView originView, destView, sizeView;

	private EditText lengthEdit, contactorEdit, contactTelEdit, companyEdit;

	private String cargoName;

	/**
	 * These start as empty strings, but submit overwrites them from the view text; only originCode
	 * and destCode are sent.
	 */
	private String originCity = "";

	private String destCity = "";

	private String cargoSize;

	/**
	 * Normalized decimal text, or empty when no length is typed; the length is optional here.
	 */
	private String truckLength;

	private String cargoType;

	private String contactor;

	private String contactTel;

	private String company;

	// 出发地点，到达地点的id
	private String originCode;
	private String destCode;
	// 用户ID
	private String userId;

	// 发布按钮
	LinearLayout publishLayout;

	private String recommendFlag;

	/**
	 * Replaced on each showAlert call, so it holds only the latest dialog's builder.
	 */
	private AlertDialog.Builder alertBuilder;

	void showAlert(String message) {
		alertBuilder = new AlertDialog.Builder(PublishGoodSourseActivity.this);
		alertBuilder.setTitle(R.string.alert_title_prompt);
		alertBuilder.setIcon(android.R.drawable.ic_dialog_alert);
		alertBuilder.setMessage(message);
		alertBuilder.setPositiveButton(R.string.msg_notify_info_sure,
				new PublishGoodSourseDialogListener(this));
		alertBuilder.show();
	}

	private void initViews() {
		nameSpinner = (Spinner) findViewById(R.id.sp_goodinfo_name);
		originView = (TextView) findViewById(R.id.tv_goodinfo_from);
		destView = (TextView) findViewById(R.id.tv_goodinfo_to);
		sizeView = (TextView) findViewById(R.id.tv_goodsourse_size);
		typeSpinner = (Spinner) findViewById(R.id.sp_goodinfo_type);
		lengthEdit = (EditText) findViewById(R.id.edt_goodsourse_length);
		contactorEdit = (EditText) findViewById(R.id.edt_goodsourse_contactor);
		contactTelEdit = (EditText) findViewById(R.id.edt_goodsourse_contactortel);
		companyEdit = (EditText) findViewById(R.id.edt_goodsourse_contactorcompany);
		publishLayout = (LinearLayout) findViewById(R.id.layout_publish);
		// The submit listener and the picker click listeners are wired here. initData sets the
		// origin and destination listeners again, which only replaces them with the same listener.
		publishLayout
				.setOnClickListener(new PublishGoodSourseSubmitClickListener(
						this));

		sizeView.setOnClickListener(this);

		originView.setOnClickListener(this);
		destView.setOnClickListener(this);
	}

	// 初始化信息
	private void initData() {
		titleView.setText(getResources().getString(R.string.publish_goodsourse));
		// Contact, phone and company are prefilled from stored user info; submit later copies
		// whatever is in the edit texts back into these fields.
		userId = UserInfoStore.getUserInfo(this).getUserId();
		contactor = UserInfoStore.getUserInfo(this).getContactor();
		contactTel = UserInfoStore.getUserInfo(this).getContactTel();
		company = UserInfoStore.getUserInfo(this).getCompany();
		contactorEdit.setText(contactor);
		contactTelEdit.setText(contactTel);
		companyEdit.setText(company);
		originView.setOnClickListener(this);
		destView.setOnClickListener(this);
		// Both requests run asynchronously. Until the results are applied the spinners have no
		// items, and submit treats a missing selection as empty.
		loadCargoTypes();
		loadTruckTypes();
	}

	/**
	 * 确认，防止用户没有选择
	 */
	final void submit() {
		// With no selected item cargoName becomes empty and fails the first check below.
		if (nameSpinner.getSelectedItem() != null) {
			cargoName = nameSpinner.getSelectedItem().toString();
		} else {
			cargoName = "";
		}
		originCity = originView.getText().toString();
		destCity = destView.getText().toString();
		cargoSize = sizeView.getText().toString();
		// The length is parsed only when typed: "9.6" passes as "9.6", while "9,6" throws and ends
		// submit with an alert. An empty length skips parsing and is not checked later.
		if (!"".equals(lengthEdit.getText().toString())) {
			try {
				truckLength = new BigDecimal(lengthEdit.getText().toString())
						.toString();
			} catch (NumberFormatException e) {
				showAlert("请输入正确的车长");
				publishLayout.setEnabled(true);
				return;
			}
		} else {
			truckLength = "";
		}
		if (typeSpinner.getSelectedItem() != null) {
			cargoType = typeSpinner.getSelectedItem().toString();
		} else {
			cargoType = "";
		}
		contactor = contactorEdit.getText().toString();
		contactTel = contactTelEdit.getText().toString();
		company = companyEdit.getText().toString();

		// Checks run in order and only the first failure is shown; cargo type and company are not
		// checked. The phone passes if either the landline or the mobile test accepts it.
		if (AppUtil.isEmpty(cargoName)) {
			showAlert("货物名称不能为空");
		} else if (AppUtil.isEmpty(originCity)) {
			showAlert("出发地不能为空");
		} else if (AppUtil.isEmpty(destCity)) {
			showAlert("目的地不能为空");
		} else if (AppUtil.isEmpty(cargoSize)) {
			showAlert("货物规格不能为空");
		} else if (AppUtil.isEmpty(contactorEdit.getText().toString())) {
			showAlert("联系人不能为空");
		} else if (AppUtil.isEmpty(contactTelEdit.getText().toString())) {
			showAlert("联系人电话不能为空");
		} else if (!AppUtil.isValidPhone(contactTelEdit.getText().toString())
				&& !AppUtil.isValidMobile(contactTelEdit.getText().toString())) {
			showAlert("请输入正确的联系电话");
		} else {
			publishCargo();
			return;
		}
		// 校验未通过，恢复发布按钮可点击
		publishLayout.setEnabled(true);
	}

	/**
	 * Each entry's "text" value becomes one spinner item, and a missing "text" makes toString
	 * throw. A new list and adapter are built on each call, so a later call replaces the items.
	 */
	public void setCargoNames(List<Map<String, Object>> nameList) {
		List<String> dataList = new ArrayList<String>();
		for (int i = 0; i < nameList.size(); i++) {
			dataList.add(nameList.get(i).get("text").toString());
		}

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				R.layout.publish_goodsourse_spinner_item, dataList);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		nameSpinner.setAdapter(adapter);
		nameSpinner
				.setOnItemSelectedListener(new PublishGoodSourseFirstSpinnerListener(this));
	}

	/**
	 * Uses the same mapping as setCargoNames, applied to the type spinner.
	 */
	public void setCargoTypes(List<Map<String, Object>> cargoTypeList) {
		List<String> dataList = new ArrayList<String>();
		for (int i = 0; i < cargoTypeList.size(); i++) {
			dataList.add(cargoTypeList.get(i).get("text").toString());
		}

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				R.layout.publish_goodsourse_spinner_item, dataList);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		typeSpinner.setAdapter(adapter);
		typeSpinner
				.setOnItemSelectedListener(new PublishGoodSourseSecondSpinnerListener(
						this));
	}

	/**
	 * 获取货物类型
	 */
	public void loadCargoTypes() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", UserInfoStore.getUserInfo(this).getUserId());
		HttpUtil.sendAsyncSilent(this, "dict.getCargoType",
				params, new PublishGoodSourseListResultCallback(this));
	}

	/**
	 * 获取车型
	 */
	public void loadTruckTypes() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", UserInfoStore.getUserInfo(this).getUserId());
		HttpUtil.sendAsyncSilent(this, "dict.getTruckType",
				params, new PublishGoodSourseDetailResultCallback(this));
	}

	/**
	 * 发布货源
	 */
	public void publishCargo() {
		// The "mate" switch must be present as a Boolean because it is unboxed directly; true
		// sends isRecommend "Y".
		Map<String, ?> monitor = UserInfoStore
				.getFunctionSwitches(PublishGoodSourseActivity.this);
		if ((Boolean) monitor.get("mate")) {
			recommendFlag = "Y";
		} else {
			recommendFlag = "N";
		}

		// The values are the ones copied in submit, so publishCargo relies on a successful submit.
		// source and dest carry the codes from the pickers, not the city names.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", userId);
		params.put("source", originCode);
		params.put("dest", destCode);
		params.put("gType", cargoName);
		params.put("gSize", cargoSize);
		params.put("truckLength", truckLength);
		params.put("truckType", cargoType);
		params.put("contact", contactor);
		params.put("contactTel", contactTel);
		params.put("company", company);
		params.put("isRecommend", recommendFlag);
		HttpUtil.sendAsyncSilent(this, "freight.pubCargo",
				params, new PublishGoodSourseSubmitResultCallback(this));
	}

	// 货物规格的单位和数值
	private String sizeUnit;

	private String sizeValue;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// A cancelled picker leaves every field as it was. The case labels compile because the
		// request code fields are final ints with constant initializers.
		if (resultCode == Activity.RESULT_OK) {

			switch (requestCode) {
			case requestCodeFrom:
				originCity = data.getExtras().getString("city");
				originCode = data.getExtras().getString("code");
				originView.setText(originCity);
				break;

			case requestCodeTo:
				destCity = data.getExtras().getString("city");
				destCode = data.getExtras().getString("code");
				destView.setText(destCity);
				break;
			case requestCodeSize:
				sizeUnit = data.getExtras().getString("unit");
				sizeValue = data.getExtras().getString("size");
				// The size view shows the value followed by the unit, so "20" and "吨" give "20吨".
				// Both parts are kept and passed back to SizeEditActivity on the next tap.
				sizeView.setText(sizeValue + sizeUnit);
			}
		}
	}

	private final int requestCodeFrom = 10;

	private final int requestCodeTo = 20;

	private final int requestCodeSize = 30;

	/**
	 * 1 for origin and 2 for destination; sent to SiteActivity under "to". Besides the request
	 * code, this is the only difference between the two place requests.
	 */
	private int siteTarget;

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.tv_goodinfo_from:
			siteTarget = 1;
			intent.putExtra("to", siteTarget);
			intent.putExtra("showArea", "N");			
			intent.setClass(PublishGoodSourseActivity.this, SiteActivity.class);
			startActivityForResult(intent, requestCodeFrom);
			break;
		case R.id.tv_goodinfo_to:
			siteTarget = 2;
			intent.putExtra("to", siteTarget);
			intent.putExtra("showArea", "N");
			intent.setClass(PublishGoodSourseActivity.this, SiteActivity.class);
			startActivityForResult(intent, requestCodeTo);

			break;

		case R.id.tv_goodsourse_size:
			// A fresh intent targets SizeEditActivity, and a null unit or size is sent as an empty
			// string.
			intent = new Intent(this, SizeEditActivity.class);
			intent.putExtra("type", "size");
			intent.putExtra("unit", sizeUnit == null ? "" : sizeUnit);
			intent.putExtra("size", sizeValue == null ? "" : sizeValue);
			startActivityForResult(intent, requestCodeSize);

		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.publish_good_sourse_info);
		// initViews comes first because initData writes to the edit texts it finds.
		initViews();
		initData();
	}

	@Override
	protected void onDestroy() {
		finish();
		super.onDestroy();
	}
}
