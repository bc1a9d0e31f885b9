/*
 * Shows one park's details, identified by the pid intent extra, with its services, resident
 * companies, notice and favourite state. onCreate only sends a freight.getParkInfo request;
 * initViews later binds every view and fills it from parkData, which this class reads but never
 * assigns, so parkData must be set before initViews runs. initViews ends by decoding the SERVCODE
 * bit mask in showServiceItems and then attaching listeners in initListeners. Phone numbers live
 * only in the TextViews, and onClick reads them back from there to build call popups. collectPark
 * and unCollectPark send the favourite requests.
 */
package com.dalrera.jyt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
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
import com.dalrera.jyt.util.MapValueUtil;
import com.dalrera.jyt.view.CallPopupMenu;
import com.dalrera.jyt.view.RoundedImageView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ParkInfoActivity extends BaseActivity implements View.OnClickListener{

	/**
	 * Text views filled from PNAME, ADDR, TEL and PLOT; telView's text is also the park number
	 * offered in onClick.
	 */
	private TextView nameView, addrView, telView, emptySpacesView;

	private TextView roomCountView;
	
	/**
	 * 入住电话
	 */
	private TextView liveServiceView;
	/**
	 * 加油电话
	 */
	private TextView gasServiceView;
	/**
	 * 修车电话
	 */
	private TextView repairServiceView;
	/**
	 * 餐厅电话
	 */
	private TextView restaurantServiceView;
	/**
	 * Filled from PDESC.
	 */
	private TextView introductionView;
	/**
	 * Shows a default drawable first, replaced by the loaded picture when parkPic is set.
	 */
	private RoundedImageView parkImageView;
	/**
	 * Hidden when the trimmed TEL text is empty.
	 */
	private ImageView telIconView;
	/**
	 * Its click gathers every non-empty number on the screen into one popup.
	 */
	private ImageView parkTelIconView;
	/**
	 * Hidden when NOTIF is empty.
	 */
	private TextView notificationView;

	/**
	 * Its click calls the park number alone.
	 */
	private LinearLayout telLayout;
	/**
	 * 入住电话
	 */
	private LinearLayout liveCallLayout;
	/**
	 * 加油电话
	 */
	private LinearLayout gasCallLayout;
	/**
	 * 修车电话
	 */
	private LinearLayout repairCallLayout;
	/**
	 * 餐厅电话
	 */
	private LinearLayout restaurantCallLayout;

	/**
	 * Service rows made visible by showServiceItems for SERVCODE bits 0x02, 0x04, 0x08 and 0x10 in
	 * that order; each click calls that service's number.
	 */
	private LinearLayout liveTitleLayout;
	private LinearLayout live1TitleLayout;
	private LinearLayout live3TitleLayout;
	private LinearLayout live4TitleLayout;

	/**
	 * userId and parkId are sent with every request; collectFlag holds isCollect and sets the
	 * check box's first state.
	 */
	private String userId, parkId, collectFlag;

	private String notificationText;
	
	/**
	 * Created on the first showToast call and reused afterwards.
	 */
	private Toast toast;

	/**
	 * Park reply map read by initViews; package-visible and not assigned within this class.
	 */
	Map<String, Object> parkData;

	/**
	 * Container that receives one inflated row per COMPANYS entry.
	 */
	private LinearLayout companyList;

	/**
	 * Each bit of sc turns on one service row and fills its number from RESERVATION_PHONE_ plus
	 * the bit's decimal value. For example sc = 0x0A (10) has bits 0x02 and 0x08, so the live and
	 * repair rows appear while the gas and restaurant rows keep their layout visibility. Rows are
	 * only ever made visible here, never hidden.
	 */
	private void showServiceItems(int sc) {
		if ((sc & 0x02) == 0x02) {
			liveTitleLayout.setVisibility(View.VISIBLE);
			liveServiceView.setText(MapValueUtil.getString(parkData, "RESERVATION_PHONE_2")); 
			// The call part of a shown row is hidden when its number is empty, leaving the title
			// row visible.
			if(AppUtil.isEmpty(MapValueUtil.getString(parkData, "RESERVATION_PHONE_2"))){
				liveCallLayout.setVisibility(View.GONE);
			}
		}
		if ((sc & 0x04) == 0x04) {
			live1TitleLayout.setVisibility(View.VISIBLE);
			gasServiceView.setText(MapValueUtil.getString(parkData, "RESERVATION_PHONE_4")); 
			if(AppUtil.isEmpty(MapValueUtil.getString(parkData, "RESERVATION_PHONE_4"))){
				gasCallLayout.setVisibility(View.GONE);
			}
		}
		if ((sc & 0x08) == 0x08) {
			live3TitleLayout.setVisibility(View.VISIBLE);
			repairServiceView.setText(MapValueUtil.getString(parkData, "RESERVATION_PHONE_8")); 
			if(AppUtil.isEmpty(MapValueUtil.getString(parkData, "RESERVATION_PHONE_8"))){
				repairCallLayout.setVisibility(View.GONE);
			}
		}
		if ((sc & 0x10) == 0x10) {
			live4TitleLayout.setVisibility(View.VISIBLE);
			restaurantServiceView.setText(MapValueUtil.getString(parkData, "RESERVATION_PHONE_16")); 
			if(AppUtil.isEmpty(MapValueUtil.getString(parkData, "RESERVATION_PHONE_16"))){
				restaurantCallLayout.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * Wraps a single number in the one-entry list format that CallPopupMenu takes.
	 */
	private void callPhone(String phone){
		List<Map<String, String>> callGroup = new ArrayList<Map<String, String>>();
		{
			Map<String, String> callItem = new HashMap<String, String>();
			callItem.put("name", "联系电话");
			callItem.put("tel", phone);
			callGroup.add(callItem);
		}
		CallPopupMenu.showCallPopup(this,callGroup);
	}

	/**
	 * Binding and filling happen together, so parkData must already hold the reply; the closing
	 * call to initListeners needs all views and collectFlag in place.
	 */
	final void initViews() {
		nameView = (TextView) findViewById(R.id.tv_park_name);
		addrView = (TextView) findViewById(R.id.tv_park_addr);
		telView = (TextView) findViewById(R.id.tv_park_telphone);
		emptySpacesView = (TextView) findViewById(R.id.tv_park_empty_spaces);
		roomCountView = (TextView) findViewById(R.id.tv_park_room_count);
		liveServiceView = (TextView) findViewById(R.id.tv_park_service_live);
		gasServiceView = (TextView) findViewById(R.id.tv_park_service_live1);
		repairServiceView = (TextView) findViewById(R.id.tv_park_service_live3);
		restaurantServiceView = (TextView) findViewById(R.id.tv_park_service_live4);
		introductionView = (TextView) findViewById(R.id.tv_park_introduct);
		telIconView = (ImageView) findViewById(R.id.iv_park_telphone);
		parkTelIconView = (ImageView) findViewById(R.id.parkinfo_iv_telphone);
		
		parkImageView = (RoundedImageView) findViewById(R.id.park_image);
		notificationView = (TextView) findViewById(R.id.tv_park_notification);
		telLayout = (LinearLayout) findViewById(R.id.parkinfo_ll_tel);
		liveCallLayout = (LinearLayout) findViewById(R.id.park_service_ll_live_call);
		gasCallLayout = (LinearLayout) findViewById(R.id.park_service_ll_gas_station_call);
		repairCallLayout = (LinearLayout) findViewById(R.id.park_service_ll_car_repair_call);
		restaurantCallLayout = (LinearLayout) findViewById(R.id.park_service_ll_restaurant_call);
		liveTitleLayout = (LinearLayout) findViewById(R.id.tv_park_service_live_title);
		live1TitleLayout = (LinearLayout) findViewById(R.id.tv_park_service_live1_title);
		live3TitleLayout = (LinearLayout) findViewById(R.id.tv_park_service_live3_title);
		live4TitleLayout = (LinearLayout) findViewById(R.id.tv_park_service_live4_title);
		locationLayout = (LinearLayout) findViewById(R.id.parkinfo_ll_location);

		nameView.setText(MapValueUtil.getString(parkData, "PNAME"));
		addrView.setText(MapValueUtil.getString(parkData, "ADDR"));
		telView.setText(MapValueUtil.getString(parkData, "TEL"));
		String ssic=MapValueUtil.getString(parkData, "parkPic");
		
		// The default picture is set first so it stays when parkPic is empty.
		parkImageView.setImageDrawable(getResources().getDrawable(R.drawable.default_park));
		
		if(!AppUtil.isEmpty(ssic)){
			ImageLoader.displayImage(AppUtil.buildPicUrl(ssic), parkImageView);
		}
		Log.d("ImgPach1:", "formal:"+ssic+",change:"+AppUtil.buildPicUrl(ssic));
		if (AppUtil.isEmpty(telView.getText().toString().trim()))
			telIconView.setVisibility(View.GONE);
		else
			telIconView.setVisibility(View.VISIBLE);
		introductionView.setText(MapValueUtil.getString(parkData, "PDESC"));
		emptySpacesView.setText(MapValueUtil.getString(parkData, "PLOT"));

		notificationText = MapValueUtil.getString(parkData, "NOTIF");
		if (!AppUtil.isEmpty(notificationText)){
			notificationView.setText(notificationText);
		}else notificationView.setVisibility(View.GONE);

		// ROOMS is parsed as a decimal and truncated toward zero, e.g. "12.7" shows 12; a
		// non-numeric value makes the BigDecimal constructor throw NumberFormatException. When
		// ROOMS is empty the view keeps its layout text.
		if (!AppUtil.isEmpty(MapValueUtil.getString(parkData, "ROOMS"))) {
			BigDecimal bigDecimal = new BigDecimal(MapValueUtil.getString(parkData, "ROOMS"));
			roomCountView.setText(bigDecimal.setScale(0,
					BigDecimal.ROUND_DOWN).toString());
		}
		String lat = MapValueUtil.getString(parkData, "lat");
		String lng = MapValueUtil.getString(parkData, "lng");
		// The map row needs both coordinates to be plain unsigned decimals: "30.59" and "114"
		// pass, while "-30.5", "30." or "1e3" fail and hide the row.
		if(AppUtil.isEmpty(lat) || AppUtil.isEmpty(lng)
				|| !lat.matches("^\\d+(\\.\\d+$)?")
				|| !lng.matches("^\\d+(\\.\\d+$)?")){
			locationLayout.setVisibility(View.GONE);
		}else{
			locationLayout.setVisibility(View.VISIBLE);
			// The listener is given only this activity, not the coordinates.
			locationLayout.setOnClickListener(new ParkInfoMapClickListener(this));
		}

		// Read here but applied to the check box in initListeners.
		collectFlag = MapValueUtil.getString(parkData, "isCollect");
		
		
		companyList = (LinearLayout) findViewById(R.id.list_park_info);
		
		List<Map<String, String>> companies = new ArrayList<Map<String, String>>();
		
		@SuppressWarnings("unchecked")
		List<Map<String, String>> parkCompanies = (List<Map<String, String>>) parkData.get("COMPANYS");
		for(int j = 0; j < parkCompanies.size(); j++){
			Map<String, String> company = parkCompanies.get(j);
			// Inflated with no parent and attached later by companyList.addView.
			View comDetailItem = LayoutInflater.from(this).inflate(R.layout.park_info_com_item, null);
			
			TextView company1 = (TextView) comDetailItem.findViewById(R.id.tv_park_company1);
			TextView company2 = (TextView) comDetailItem.findViewById(R.id.tv_park_company2);
			LinearLayout telllayout =  (LinearLayout) comDetailItem.findViewById(R.id.parkinfo_item_ll_tel);
			TextView company3 = (TextView) comDetailItem.findViewById(R.id.tv_park_company3);
			
			company1.setText(MapValueUtil.getString(company, "company_name"));
			company2.setText(MapValueUtil.getString(company, "owner_name"));
			company3.setText(MapValueUtil.getString(company, "owner_mobile"));
			
			// The phone row is hidden when owner_mobile is empty, yet it still gets a click
			// listener.
			if(AppUtil.isEmpty(MapValueUtil.getString(company, "owner_mobile"))){
				telllayout.setVisibility(View.GONE);
			}else{
				telllayout.setVisibility(View.VISIBLE);
			}
			telllayout.setOnClickListener(new ParkInfoPhoneClickListener(this));
			
			companyList.addView(comDetailItem);
		}
		
		// getInt turns SERVCODE into the bit mask read by showServiceItems.
		showServiceItems(MapValueUtil.getInt(parkData, "SERVCODE"));

		initListeners();
	}

	/**
	 * The check box's state is set before its listener is attached, so restoring Y or N does not
	 * reach ParkInfoCheckChangeListener; any other collectFlag leaves the check box as it was.
	 */
	private void initListeners() {
		titleView.setText(getResources().getString(R.string.tab_yellow_park));
		collectCheckBox.setVisibility(View.VISIBLE);
		if ("Y".equals(collectFlag)) {

			collectCheckBox.setChecked(true);

		} else if ("N".equals(collectFlag)) {

			collectCheckBox.setChecked(false);

		}

		collectCheckBox.setOnCheckedChangeListener(new ParkInfoCheckChangeListener(this));

		telLayout.setOnClickListener(this);
		liveTitleLayout.setOnClickListener(this);
		live1TitleLayout.setOnClickListener(this);
		live3TitleLayout.setOnClickListener(this);
		live4TitleLayout.setOnClickListener(this);
		parkTelIconView.setOnClickListener(this);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Only sends the request here; views are bound later in initViews, so fields such as
		// telView stay null until then.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_park_info);

		userId = UserInfoStore.getUserInfo(this).getUserId();
		Intent intent = getIntent();

		parkId = intent.getStringExtra("pid");

		loadParkInfo();
		
	}

	/**
	 * Asynchronous; ParkInfoLoadCallback receives the reply.
	 */
	private void loadParkInfo() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("userid", userId);
		params.put("pid", parkId);

		HttpUtil.sendAsync(this, "freight.getParkInfo", params,
				new ParkInfoLoadCallback(this));
	}

	/**
	 * 收藏园区
	 */
	final void collectPark() {

		// Sends the user and park ids to freight.collectPark; ParkInfoCollectCallback handles the
		// outcome.
		Map<String, String> params = new HashMap<String, String>();
		params.put("userid", userId);
		params.put("pid", parkId);
		HttpUtil.sendAsync(this, "freight.collectPark", params,
				new ParkInfoCollectCallback(this));

	}

	/**
	 * 取消收藏
	 */
	final void unCollectPark() {

		// Sends the same ids to freight.unCollectPark; ParkInfoCancelCollectCallback handles the
		// outcome.
		Map<String, String> params = new HashMap<String, String>();
		params.put("userid", userId);
		params.put("pid", parkId);
		HttpUtil.sendAsync(this, "freight.unCollectPark", params,
				new ParkInfoCancelCollectCallback(this));
	}

	public void showToast(String msg) {
		if(toast == null)
			toast = Toast.makeText(this,msg, Toast.LENGTH_SHORT);
		// Text and duration are reset on the shared Toast each time, so it always shows the latest
		// message.
		toast.setText(msg);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.show();
	}

	@Override
	public void onBackPressed() {
		finish();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// Builds a popup listing every non-empty number in a fixed order: park, live, gas,
			// repair, restaurant. If all are empty no popup is shown.
			case R.id.parkinfo_iv_telphone:
				List<Map<String, String>> callGroup = new ArrayList<Map<String, String>>();
				if(!"".equals(telView.getText().toString())){
					Map<String, String> telItem = new HashMap<String, String>();
					telItem.put("name", "园区联系电话");
					telItem.put("tel", telView.getText().toString());
					callGroup.add(telItem);
				}
				if(!"".equals(liveServiceView.getText().toString())){
					Map<String, String> livePhoneItem = new HashMap<String, String>();
					livePhoneItem.put("name", "住宿联系电话");
					livePhoneItem.put("tel", liveServiceView.getText().toString());
					callGroup.add(livePhoneItem);
				}
				if(!"".equals(gasServiceView.getText().toString())){
					Map<String, String> gasPhoneItem = new HashMap<String, String>();
					gasPhoneItem.put("name", "加油联系电话");
					gasPhoneItem.put("tel", gasServiceView.getText().toString());
					callGroup.add(gasPhoneItem);
				}
				if(!"".equals(repairServiceView.getText().toString())){
					Map<String, String> repairPhoneItem = new HashMap<String, String>();
					repairPhoneItem.put("name", "修车联系电话");
					repairPhoneItem.put("tel", repairServiceView.getText().toString());
					callGroup.add(repairPhoneItem);
				}
				if(!"".equals(restaurantServiceView.getText().toString())){
					Map<String, String> restaurantPhoneItem = new HashMap<String, String>();
					restaurantPhoneItem.put("name", "餐厅联系电话");
					restaurantPhoneItem.put("tel", restaurantServiceView.getText().toString());
					callGroup.add(restaurantPhoneItem);
				}
				if(callGroup.size() > 0){
					CallPopupMenu.showCallPopup(this,callGroup);
				}
				break;
			
			// The remaining cases each call one number and do nothing when it is empty.
			case R.id.parkinfo_ll_tel:
				if(!"".equals(telView.getText().toString())){
					callPhone(telView.getText().toString());
				}
				break;
			case R.id.tv_park_service_live_title:
				if(!"".equals(liveServiceView.getText().toString())){
					callPhone(liveServiceView.getText().toString());
				}
				break;
			case R.id.tv_park_service_live1_title:
				if(!"".equals(gasServiceView.getText().toString())){
					callPhone(gasServiceView.getText().toString());
				}
				break;
			case R.id.tv_park_service_live3_title:
				if(!"".equals(repairServiceView.getText().toString())){
					callPhone(repairServiceView.getText().toString());
				}
				break;
			case R.id.tv_park_service_live4_title:
				if(!"".equals(restaurantServiceView.getText().toString())){
					callPhone(restaurantServiceView.getText().toString());
				}
				break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Map row, assigned in initViews and shown only when lat and lng are valid.
	 */
	private LinearLayout locationLayout;

}
