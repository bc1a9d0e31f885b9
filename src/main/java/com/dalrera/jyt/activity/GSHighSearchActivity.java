/*
 * Collects search filters for the cargo-source list and broadcasts them to whichever list page
 * opened this screen. onCreate binds the views first. initData then reads currentItem from the
 * intent, wires the clicks and starts two async dictionary requests. setNameOptions and
 * setTypeOptions turn dictionary lists into spinner entries. Origin, destination and size are
 * picked in child activities started for a result, and onActivityResult stores what they return. A
 * search click gathers everything with collectFilters, sends a searchGS or searchMyGS broadcast
 * depending on currentItem, and closes the screen.
 */
package com.dalrera.jyt.activity;

import android.app.AlertDialog;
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

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @title 货源列表搜索
 * @package com.dalrera.jyt.activity
 */
public class GSHighSearchActivity extends BaseActivity implements View.OnClickListener{
	private TextView fromView;
	private TextView toView;
	private TextView sizeView;
	private TextView searchButton;	
	private Spinner nameSpinner;
	private Spinner typeSpinner;
	private EditText lengthEdit;
	private List<String> nameList;
	private List<String> typeList;
	private Calendar calendar;
	/**
	 * Region codes chosen for origin and destination. They start empty, so a search with no pick
	 * sends empty depa and dest extras.
	 */
	private String fromCode ="";
	private String toCode = "";
	private String goodName;
	private String type;
	private String size;
	private String length;
	
	/**
	 * Says which list page opened this screen. 0 and 1 each pick a broadcast action, and the -1
	 * default sends none.
	 */
	private int currentItem;
	//跳转到发货地界面的请求码
	private final int requestFromCode = 100;
	//跳转到目的地界面的请求码
	private final int requestToCode = 200;
	/**
	 * The three request codes are compile-time constants, which is what lets onActivityResult use
	 * them as switch case labels; they must stay distinct from each other.
	 */
	private final int requestSizeCode = 10;
	
	void showErrorDialog(String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.alert_title_prompt);
		builder.setIcon(android.R.drawable.ic_dialog_alert);
		builder.setMessage(msg);
		builder.setPositiveButton(R.string.msg_notify_info_sure, new GSHighSearchDialogListener(this));
		builder.show();
	}
	
	/**
	 * 初始化布局中的各个View
	 */
	private void initViews() {
		fromView = (TextView) findViewById(R.id.gs_high_search_from);
		toView = (TextView) findViewById(R.id.gs_high_search_to);
		sizeView = (TextView)findViewById(R.id.gs_high_search_size);
		searchButton = (TextView)findViewById(R.id.gs_high_search_tvsearch);
		nameSpinner = (Spinner)findViewById(R.id.gs_high_search_name);
		typeSpinner = (Spinner)findViewById(R.id.gs_high_search_type);
		lengthEdit = (EditText)findViewById(R.id.gs_high_search_length);
		nameList = new ArrayList<String>();
		typeList = new ArrayList<String>();
		calendar = Calendar.getInstance();
		calendar.add(Calendar.DATE, 5);
	}

	/**
	 * 初始化按钮的点击事件,设置显示内容
	 */
	private void initData() {
		titleView.setText(getResources().getString(R.string.good_sourse_high_search));
		Intent intent = getIntent();
		// Without this extra, currentItem stays -1 and a search click just closes the screen
		// without broadcasting.
		currentItem = intent.getIntExtra("currentItem", -1);
		searchButton.setOnClickListener(this);
		fromView.setOnClickListener(this);
		toView.setOnClickListener(this);
		sizeView.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		loadCargoTypes();
		loadTruckTypes();
	}

	/**
	 * 收集选项
	 */
	private void collectFilters() {
		//货名
			if(nameSpinner.getSelectedItem() != null) {
				// The leading 全部 entry added by setNameOptions means no filter, so it becomes an
				// empty string. Before an adapter is set, the selection is null and the filter is
				// also empty.
				goodName = nameSpinner.getSelectedItem().toString();
				if("全部".equals(goodName)) {
					goodName = "";
				}
			} else {
				goodName = "";
			}
			//类型
			if(typeSpinner.getSelectedItem() != null){
				// Truck type follows the same rule: the catch-all entry or no selection gives an
				// empty filter.
				type = typeSpinner.getSelectedItem().toString();
				if("全部".equals(type)) {
					type = "";
				}
			} else {
				type = "";
			}
			//大小
			size = sizeView.getText().toString();
			//车长
			length = lengthEdit.getText().toString();
	}
	/**
	 * @description 加载货物名称下拉框选项
	 *
	 * @param cargoTypes
	 */
	public void setNameOptions(List<Map<String, Object>> cargoTypes) {
		// Entries are appended to the list made in initViews, so initViews must run first. The
		// catch-all sits at index 0, which makes it the default selection. Each dictionary item
		// needs a non-null text value, or toString throws.
		nameList.add("全部");
		for (int i = 0; i < cargoTypes.size(); i++) {
			Map<String, Object> levelItem = cargoTypes.get(i);
			nameList.add(levelItem.get("text").toString());
		}
		// The closed spinner uses the app's item layout, while the drop-down rows use the
		// platform's standard layout.
		ArrayAdapter<String> nameAdapter = new ArrayAdapter<String>(this,
				R.layout.publish_goodsourse_spinner_item, nameList);
		nameAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		nameSpinner.setAdapter(nameAdapter);
		nameSpinner.setOnItemSelectedListener(new GSHighSearchFirstSpinnerListener(
				this));
	
	}

	/**
		 * @description 加载类型下拉框选项
		 *
		 * @param cargoTypes
		 */
		public void setTypeOptions(List<Map<String, Object>> cargoTypes) {
			// Built the same way as setNameOptions, but for the truck-type spinner and its own
			// list.
			typeList.add("全部");
			for (int i = 0; i < cargoTypes.size(); i++) {
				Map<String, Object> levelItem = cargoTypes.get(i);
				typeList.add(levelItem.get("text").toString());
			}
	
			ArrayAdapter<String> typeAdapter = new ArrayAdapter<String>(this,
					R.layout.publish_goodsourse_spinner_item, typeList);
			typeAdapter
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			typeSpinner.setAdapter(typeAdapter);
			typeSpinner.setOnItemSelectedListener(new GSHighSearchSecondSpinnerListener(
					this));
		}
	
		public void loadCargoTypes() {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("userid", UserInfoStore.getUserInfo(this).getUserId());
			// Only the user id is sent, and GSHighSearchListCallback handles the reply.
			HttpUtil.sendAsync(this, "dict.getCargoType", params,
					new GSHighSearchListCallback(this));
		}
	
		public void loadTruckTypes() {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("userid", UserInfoStore.getUserInfo(this).getUserId());
			// This reply goes to GSHighSearchAppendCallback, not to the cargo-type callback.
			HttpUtil.sendAsync(this, "dict.getTruckType", params,
					new GSHighSearchAppendCallback(this));
		}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Each branch acts only on RESULT_OK, so a cancelled picker leaves the earlier choice in
		// place, and data is read only in that case.
		switch (requestCode) {
		case requestSizeCode:
			if(resultCode == RESULT_OK) {
				String size = data.getExtras().getString("size");
				String unit = data.getExtras().getString("unit");
				// The shown size is the value and unit joined with no space; for example, 12 and t
				// give 12t. collectFilters later sends this same text as the size filter.
				sizeView.setText(size + unit);
			}
			break;
		case requestFromCode:
			if(resultCode == RESULT_OK) {
				String name = data.getExtras().getString("city");
				// The view shows the city name, while the code is kept for the broadcast's depa
				// extra.
				fromCode = data.getExtras().getString("code");
				fromView.setText(name);
			}
			break;

		case requestToCode:
			if(resultCode == RESULT_OK) {
				String name = data.getExtras().getString("city");
				// The destination code is kept for the broadcast's dest extra.
				toCode = data.getExtras().getString("code");
				toView.setText(name);
			}	
			break;	
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onBackPressed()
	 */
	@Override
	public void onBackPressed() {
		finish();
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.gs_high_search_from:
			// The origin picker is SiteActivity, with to set to 1 and area display on. The
			// destination picker is SiteDestinationActivity, with to set to 2.
			intent.putExtra("to", "1");
			intent.putExtra("showArea", "Y");
			intent.setClass(GSHighSearchActivity.this, SiteActivity.class);
			startActivityForResult(intent, requestFromCode);
			break;

		case R.id.gs_high_search_to:
			intent.putExtra("to", "2");
			intent.setClass(GSHighSearchActivity.this, SiteDestinationActivity.class);
			startActivityForResult(intent, requestToCode);
			break;
		case R.id.gs_high_search_size:
			// SizeEditActivity is asked for a size; its reply carries the size and unit extras
			// read in onActivityResult.
			Intent intent1 = new Intent(this, SizeEditActivity.class);
			intent1.putExtra("type", "size");
			intent1.putExtra("gshigh","Y");
			startActivityForResult(intent1, requestSizeCode);
			break;	
		case R.id.gs_high_search_tvsearch:
			// Filters are gathered first, so the broadcast carries the current spinner, size and
			// length values.
			collectFilters();
			if(currentItem == 0) {
				// Receivers get six string extras: goodName, the depa and dest codes, type, length
				// and size. An empty string means no filter.
				Intent broadcast1 = new Intent("searchGS");
				
				broadcast1.putExtra("goodName",goodName);
				broadcast1.putExtra("depa", fromCode);
				broadcast1.putExtra("dest", toCode);
				broadcast1.putExtra("type", type);
				broadcast1.putExtra("length", length);
				broadcast1.putExtra("size", size);
			
				sendBroadcast(broadcast1);
			}
			
			// currentItem cannot be both 0 and 1, so at most one broadcast is sent before the
			// screen closes.
			if(1 == currentItem) {
				Intent broadcast2 = new Intent("searchMyGS");
				broadcast2.putExtra("goodName",goodName);
				broadcast2.putExtra("depa", fromCode);
				broadcast2.putExtra("dest", toCode);
				broadcast2.putExtra("type", type);
				broadcast2.putExtra("length", length);
				broadcast2.putExtra("size", size);
			
				sendBroadcast(broadcast2);
			}

			finish();
			break;	
		default:
			break;
		}
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gs_high_search);
		// The views must be bound before initData wires their listeners and starts the dictionary
		// requests.
		initViews();
		initData();
	}


	

}
