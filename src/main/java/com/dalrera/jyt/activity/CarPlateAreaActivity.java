/*
 * Picks the plate's region by drilling down through areas loaded from the server, starting with
 * province and narrowing from there. Each load sends the current province as the "area" parameter,
 * and list taps go to CarPlateAreaItemClickListener. Tapping the province or city label steps back
 * up a level and reloads. returnResult hands province, city, their concatenation and code back to
 * the caller as RESULT_OK and closes the screen.
 */
package com.dalrera.jyt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalrera.jyt.R;
import com.dalrera.jyt.base.BaseActivity;
import com.dalrera.jyt.net.HttpUtil;
import com.dalrera.jyt.store.UserInfoStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 车牌所在地
 * 
 */
public class CarPlateAreaActivity extends BaseActivity implements View.OnClickListener {
	ListView siteList;
	ArrayAdapter<String> adapter;
	TextView provinceView;// 省
	private TextView cityView;
	RelativeLayout provinceLayout;
	List<String> areaNames;
	ArrayList<String> areaList;
	private String showArea;
	/**
	 * code starts as "" and is only assigned from provinceCode in this class, so loadAreas sends
	 * the area parameter on every load shown here.
	 */
	String code = "";
	String provinceCode = "";// 省的编号
	String province = "";
	String city = "";
	String cityCode = "";

	/**
	 * 初始化地区界面
	 */
	private void initViews() {
		siteList = (ListView) findViewById(R.id.list_site);
		provinceView = (TextView) findViewById(R.id.province);
		cityView = (TextView) findViewById(R.id.city);
		provinceLayout = (RelativeLayout) findViewById(R.id.lay_province);

		// The adapter is backed by areaList, so the list shows whatever that list holds when the
		// adapter is notified.
		areaList = new ArrayList<String>();
		adapter = new ArrayAdapter<String>(this,
				R.layout.site_list_item, areaList);
		siteList.setAdapter(adapter);
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		titleView.setText(getResources().getString(R.string.online_park_carlocation));
		showArea = getIntent().getStringExtra("showArea");
		loadAreas();
		provinceView.setOnClickListener(this);
		cityView.setOnClickListener(this);
		siteList.setOnItemClickListener(new CarPlateAreaItemClickListener(this));
	}

	/**
	 * 加载地区
	 */
	final void loadAreas() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", UserInfoStore.getUserInfo(this).getUserId());
		// The condition tests code, but the value sent is province, which is "" on the first load
		// from initData.
		if (code != null) {
			params.put("area", province);
		}
		HttpUtil.sendAsyncSilent(CarPlateAreaActivity.this, "freight.getTruckPlateArea",
				params, new CarPlateAreaResultCallback(this));
	}

	/**
	 * 返回结果给前页面
	 */
	final void returnResult() {
		Intent intent = new Intent();
		intent.putExtra("siteprovince", province);// 省
		intent.putExtra("sitecity", city);// 市
		// "city" joins the two names. For example, province P and city C give "PC", and an empty
		// city gives just P.
		intent.putExtra("city", province + city);// 地区
		intent.putExtra("code", code);
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.car_plate_site);
		initViews();
		initData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.province: // 点省
			// 三种情况
			if (!"".equals(city)) {
				city = "";
				cityCode = provinceCode;
			} else if (!"".equals(province)) {
				provinceCode = "";
				province = "";
			}
			code = provinceCode;
			loadAreas();
			break;
		case R.id.city:// 点市
			// Clears only the city and reloads the current province's areas.
			code = provinceCode;
			city = "";
			loadAreas();
			break;
		default:
			break;
		}
	}
}
