/*
 * Shows a carrier's profile. It reads driverId from the intent, sets placeholder text and a call
 * button, and asks hzService.driverDetailInfo for the record, with CarrierDetailCallback handling
 * the reply. onCreate runs setContentView and then initViews, which finds the views and calls
 * initData, which sends the request. The team, number, type and length views are found only after
 * that. The view fields are package-visible so the callback and listener that receive this
 * activity can fill them.
 */
package com.dalrera.jyt.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalrera.jyt.R;
import com.dalrera.jyt.net.ApiRequest;
import com.dalrera.jyt.base.BaseActivity;
import com.dalrera.jyt.store.UserInfoStore;
import com.dalrera.jyt.view.CircleImageView;
import com.dalrera.jyt.view.RoundProgressBar;

import java.util.HashMap;

/**
 * Function: 承运商详情Activity
 */
public class CarrierActivity extends BaseActivity {
	RelativeLayout teamLayout;
	private LinearLayout nameLayout;
	TextView driverType;
	TextView driverNumber;
	TextView driverLength;
	private ImageView callImage;
	ImageView authImage;
	TextView nameText;
	TextView carNumText;
	TextView orderNumText;
	TextView scoreText;
	TextView kmText;
	TextView persentText;
	CircleImageView headImage;
	RatingBar ratingBar;
	RoundProgressBar progressBar;

	private String driverId;
	/**
	 * Starts as the empty string rather than null.
	 */
	String driverName = "";
	private void initViews(){
		nameLayout = (LinearLayout) findViewById(R.id.carrier_ll_name);
		callImage = (ImageView) findViewById(R.id.carrier_iv_call);
		authImage = (ImageView) findViewById(R.id.carrier_iv_auth);
		nameText = (TextView) findViewById(R.id.carrier_tv_name);
		carNumText = (TextView) findViewById(R.id.carrier_tv_carnum);
		orderNumText = (TextView) findViewById(R.id.carrier_tv_ordernum);
		scoreText = (TextView) findViewById(R.id.carrier_tv_score);
		kmText = (TextView) findViewById(R.id.carrier_tv_km);
		persentText = (TextView) findViewById(R.id.carrier_tv_persent);
		headImage = (CircleImageView) findViewById(R.id.carrier_iv_headimg);
		ratingBar = (RatingBar) findViewById(R.id.carrier_rb_score);
		progressBar = (RoundProgressBar) findViewById(R.id.carrier_iv_persentimg);
		initData();
	}
	
	private void initData(){
		titleText.setText(getResources().getString(R.string.carrier_info_title));
		driverId = getIntent().getStringExtra("driverId");
		
		// Drawable alpha runs from 0 to 255, so 50 leaves the name bar background about 20 percent
		// opaque.
		nameLayout.getBackground().setAlpha(50);
		// Initial text of 0 percent shown before any detail is applied.
		persentText.setText("0"+"%"+"的承运商");
		callImage.setOnClickListener(new CarrierCallClickListener(this));
		loadDriverDetail();
	}
	
	private void loadDriverDetail(){
		HashMap<String, String> params = new HashMap<>();
		params.put("USERID", UserInfoStore.getUserInfo(this).getUserId());
		// Null when the intent carried no driverId extra.
		params.put("DRIVERID", driverId);
		ApiRequest.request(this,"hzService.driverDetailInfo", params, new CarrierDetailCallback(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_carrier);
		
		initViews();
		
		// These four views are looked up after initViews has already sent the detail request.
		teamLayout = (RelativeLayout) findViewById(R.id.carteam);
		driverNumber = (TextView) findViewById(R.id.drivernumber);
		driverType = (TextView) findViewById(R.id.drivertype);
		driverType.setBackgroundResource(R.drawable.order_car_style);
		driverLength = (TextView) findViewById(R.id.driverlenth);
	}

}
