/*
 * Lets the user pick a city and type a detailed address, then hands both back by broadcast.
 * Tapping the city field starts SiteActivity for a result with showArea "N", and onActivityResult
 * stores the returned city name and code and shows the name. The confirm button rejects an empty
 * city or detail with a toast. Otherwise it sends the same three extras under two broadcast
 * actions, "companyAddr" and "companyAuthAddr", then finishes and hides the keyboard.
 */
package com.dalrera.jyt.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dalrera.jyt.R;
import com.dalrera.jyt.base.BaseActivity;

public class CompanyAddrActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Request code used to start the city picker and matched in onActivityResult.
	 */
	private final int REQUEST_CITY = 1;

	private TextView codeLabel;
	private TextView addrLabel;

	private TextView cityView;
	private EditText detailAddrEdit;

	private Button confirmButton;

	/**
	 * Code of the chosen city, sent as "loadCode"; it stays null if no city was passed in or
	 * picked.
	 */
	private String cityCode;
	private String loadAddr;

	private String loadAddrDetail;

	private String city;

	/*********************************************************
	 * 内部函数
	 *********************************************************/

	private void initViews() {
		codeLabel = (TextView) findViewById(R.id.wo_depa_tv_loadcode);
		addrLabel = (TextView) findViewById(R.id.wo_depa_tv_loadaddr);
		cityView = (TextView) findViewById(R.id.wo_depa_et_loadcode);
		cityView = (TextView) findViewById(R.id.wo_depa_et_loadcode);
		detailAddrEdit = (EditText) findViewById(R.id.wo_depa_et_loadaddr);
		confirmButton = (Button) findViewById(R.id.wo_depa_btn_sure);
	}

	private void initData() {
		titleView.setText(getResources().getString(R.string.park_site));
		// The labels of the shared layout are replaced with the park site and company detail
		// texts.
		codeLabel.setText(getResources().getString(R.string.park_site));
		addrLabel.setText(getResources().getString(R.string.company_detail_site));
		cityView.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		// The city and its "code" are pre-filled only when a "city" extra is present; otherwise
		// both stay unset until the picker returns.
		if (getIntent().getStringExtra("city") != null) {
			city = getIntent().getStringExtra("city");
			cityCode = getIntent().getStringExtra("code");
			cityView.setText(city);
		}
	}

	/*********************************************************
	 * 消息处理
	 *********************************************************/

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case REQUEST_CITY:
			// A cancelled pick leaves the previous city and code unchanged.
			if (resultCode == RESULT_OK) {
				city = data.getStringExtra("city");
				cityCode = data.getStringExtra("code");
				cityView.setText(city);
			}
			break;

		default:
			break;

		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/*********************************************************
	 * 用户交互
	 *********************************************************/

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.wo_depa_et_loadcode:
			intent = new Intent();
			intent.putExtra("showArea", "N");
			intent.setClass(this, SiteActivity.class);
			startActivityForResult(intent, REQUEST_CITY);
			break;
		case R.id.wo_depa_btn_sure:

			// Validation checks the displayed city text, not cityCode.
			loadAddr = cityView.getText().toString();
			loadAddrDetail = detailAddrEdit.getText().toString();
			if ("".equals(loadAddr)) {
				Toast.makeText(this, "公司地址不能为空", Toast.LENGTH_SHORT).show();
				return;
			}

			if ("".equals(loadAddrDetail)) {
				Toast.makeText(this, "公司详细地址不能为空", Toast.LENGTH_SHORT).show();
				return;
			}
			// Both actions carry identical extras, so a receiver registered for either one gets
			// the same address.
			intent = new Intent("companyAddr");
			intent.putExtra("loadCode", cityCode);
			intent.putExtra("loadAddr", loadAddr);
			intent.putExtra("loadAddrDetail", loadAddrDetail);
			this.sendBroadcast(intent);

			intent = new Intent("companyAuthAddr");
			intent.putExtra("loadCode", cityCode);
			intent.putExtra("loadAddr", loadAddr);
			intent.putExtra("loadAddrDetail", loadAddrDetail);
			this.sendBroadcast(intent);
			finish();
			// The keyboard is hidden after finish is requested. peekDecorView returns null when no
			// decor view exists, and then nothing is hidden.
			View view = getWindow().peekDecorView();// 一个Window的顶级window类
			if (view != null) {
				InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				inputMethodManager.hideSoftInputFromWindow(
						view.getWindowToken(), 0);
			}
			break;
		default:
			break;
		}

	}

	/*********************************************************
	 * 继承方法
	 *********************************************************/

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_work_order_depa);

		initViews();
		initData();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

}
