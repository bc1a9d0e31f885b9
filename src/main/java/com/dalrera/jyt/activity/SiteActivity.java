/*
 * Lets the user pick a region level by level from a grid, then passes the chosen place on.
 * onCreate builds the adapter over the empty cities list. initViews then reads the "showArea" and
 * "type" extras and calls loadAreas, which asks the server for the children of the current code;
 * SiteListCallback receives the reply. The confirm text calls returnResult, which uses the type
 * extra to either open another screen or return the place to the caller.
 */
package com.dalrera.jyt.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.dalrera.jyt.R;
import com.dalrera.jyt.adapter.SelectCityAdapter;
import com.dalrera.jyt.base.BaseActivity;
import com.dalrera.jyt.net.HttpUtil;
import com.dalrera.jyt.store.UserInfoStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SiteActivity extends BaseActivity {
	List<String> cityList;
	ArrayList<String> cities;
	SelectCityAdapter adapter;
	GridView cityGrid;
	TextView areaText;
	String type;
	/**
	 * code starts empty, so the first loadAreas request sends an empty parentCode. The place parts
	 * also start empty, so a level left unset adds nothing to the joined name.
	 */
	String code = "";
	String area = "";
	String province = "";
	String city = "";
	String district = "";
	String street = "";
	private String showArea;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_site);

		initAdapter();
		initViews();
		
	}


	/**
	 * Creates the cities list once and hands that same instance to the adapter. It also finds
	 * cityGrid, which initViews uses, so onCreate calls this first.
	 */
	private void initAdapter() {
		cityGrid = (GridView) findViewById(R.id.list_site);
		areaText = (TextView) findViewById(R.id.site_tv_area);
		cities = new ArrayList<String>();
		adapter = new SelectCityAdapter(this, R.layout.site_list_item, cities,
				new SiteItemBinder(this));
		cityGrid.setAdapter(adapter);
	}

	private void initViews() {
		titleText.setText(getResources().getString(R.string.city_title));
		// showArea is sent unchanged as showRegion in every loadAreas request, and is null when
		// the extra is absent.
		showArea = getIntent().getStringExtra("showArea");
		type = getIntent().getStringExtra("type");
		loadAreas();
		cityGrid.setOnItemClickListener(new SiteItemClickListener(this));
		actionText.setVisibility(View.VISIBLE);
		actionText.setText(getResources().getString(R.string.button_sure));
		actionText.setOnClickListener(new SiteRetryClickListener(this));
	}
	/**
	 * Each call requests the areas under the current code, so changing code before calling moves
	 * to another level.
	 */
	final void loadAreas() {
		HashMap<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("userid",
				UserInfoStore.getUserInfo(this).getUserId());
		paramMap.put("parentCode", code);
		paramMap.put("showRegion", showArea);
		HttpUtil.sendAsyncSilent(this, "freight.getArea", paramMap,
				new SiteListCallback(this));
	}
	final void returnResult() {
		// Any other type, including a null one, falls to the last branch and returns the place as
		// an activity result instead of starting a screen.
		if ("AMDepa".equals(type)) {
			Intent intent2 = new Intent(this, WorkOrderDepaActivity.class);
			// The name is the plain join of the three parts, e.g. province A, city B and an empty
			// district give AB.
			intent2.putExtra("city", province + city + district);
			intent2.putExtra("code", code);
			startActivity(intent2);
		} else if ("AMDest".equals(type)) {
			Intent intent2 = new Intent(this, WorkOrderDestActivity.class);
			intent2.putExtra("city", province + city + district);
			intent2.putExtra("code", code);
			startActivity(intent2);
		} else if ("companyAddr".equals(type)) {
			Intent intent2 = new Intent(this, CompanyAddrActivity.class);
			intent2.putExtra("city", province + city + district);
			intent2.putExtra("code", code);
			startActivity(intent2);
		} else if ("companyAuthAct".equals(type)) {
			Intent intent2 = new Intent(this, CompanyAddrActivity.class);
			intent2.putExtra("city", province + city + district);
			intent2.putExtra("code", code);
			startActivity(intent2);
		} else {
			Intent intent = new Intent();
			intent.putExtra("siteprovince", province);
			intent.putExtra("sitecity", city);
			intent.putExtra("sitedistrict", district);
			intent.putExtra("city", province + city + district);
			intent.putExtra("code", code);
			setResult(Activity.RESULT_OK, intent);
		}
		// finish runs after every branch, so this screen closes once a choice is returned or
		// forwarded.
		finish();
	}



}
