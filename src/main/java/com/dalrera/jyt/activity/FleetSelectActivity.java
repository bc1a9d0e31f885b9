/*
 * Shows the drivers in the signed-in user's fleet and hands the chosen one back to the activity
 * that started this one. onCreate creates an empty driverList and sends the user id to
 * freight.queryUserByTeam, whose reply goes to FleetListCallback. initViews wraps driverList in a
 * BaseListAdapter and sends item taps to FleetItemClickListener. returnSelectedDriver reads one
 * row and finishes with RESULT_OK and four string extras.
 */
package com.dalrera.jyt.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.dalrera.jyt.R;
import com.dalrera.jyt.adapter.BaseListAdapter;
import com.dalrera.jyt.base.BaseActivity;
import com.dalrera.jyt.net.HttpUtil;
import com.dalrera.jyt.store.UserInfoStore;
import com.dalrera.jyt.util.MapValueUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FleetSelectActivity extends BaseActivity {
	private ListView listView;
	private BaseListAdapter adapter;
	/**
	 * Each row is a map keyed driverId, driverName, driverTel and truckPlate; the field is
	 * package-private, so classes in this package can reach it.
	 */
	List<Map<String, String>> driverList;
	
	/**
	 * 返回待分配的车队司机信息，重新定向回原来界面
	 * @param position
	 */
	void returnSelectedDriver(int position) {
		// position indexes driverList directly, so it must lie between 0 and size-1 of the list as
		// it stands when the row is tapped.
		String driverId = MapValueUtil.getString(driverList.get(position),"driverId");
		String driverName = MapValueUtil.getString(driverList.get(position),"driverName");
		String driverTel = MapValueUtil.getString(driverList.get(position),"driverTel");
		String truckPlate = MapValueUtil.getString(driverList.get(position),"truckPlate");
		Intent intent = new Intent();
		intent.putExtra("driverId", driverId);
		intent.putExtra("driverName", driverName);
		intent.putExtra("driverTel", driverTel);
		intent.putExtra("truckPlate", truckPlate);
		// The caller gets back the same four keys it reads from the row, under the same names.
		this.setResult(Activity.RESULT_OK, intent);
		
		finish();
	}
	
	final void initViews() {
		listView = (ListView) findViewById(R.id.list_fleet);
		titleView.setText(getResources().getString(R.string.btn_car_mission));
		adapter = new BaseListAdapter(this,R.layout.list_fleet_item,driverList,new FleetItemBinder( this));
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new FleetItemClickListener(this));
	}	
	private void loadDriverList() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", UserInfoStore.getUserInfo(this).getUserId());
		HttpUtil.sendAsync(this, "freight.queryUserByTeam", params, new FleetListCallback(this));
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fleet_select);
		// The list is created before the request goes out, so it exists when initViews passes it
		// to the adapter.
		driverList = new ArrayList<Map<String,String>>();
		loadDriverList();
	}

}
