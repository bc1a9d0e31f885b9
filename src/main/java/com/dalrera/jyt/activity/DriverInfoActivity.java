/*
 * Shows a driver's profile. initViews reads driverId from the intent, finds the views and calls
 * initData. initData fills placeholder text, makes the name bar clickable and asks
 * hzService.driverDetailInfo for the driver, with DriverDetailCallback handling the reply.
 * onCreate looks up the number, type and length views only after that request has been sent. The
 * view fields and driverName are package-visible for the callback and listener that receive this
 * activity.
 */
package com.dalrera.jyt.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dalrera.jyt.R;
import com.dalrera.jyt.net.ApiRequest;
import com.dalrera.jyt.base.BaseActivity;
import com.dalrera.jyt.store.UserInfoStore;
import com.dalrera.jyt.view.CircleImageView;
import com.dalrera.jyt.view.RoundProgressBar;

import java.util.HashMap;

/**
 * Function: 司机详情Activity
 */
public class DriverInfoActivity extends BaseActivity {
	TextView driverType, driverNumber, driverLength;
	private LinearLayout nameLayout;
	CircleImageView headImage;
	ImageView authImage;
	TextView persentText;
	TextView nameText;
	TextView kmText;
	TextView orderNumText;
	TextView scoreText;
	RatingBar ratingBar;
	RoundProgressBar progressBar;
	
	private String driverId;
	/**
	 * No initial value, so it is null until assigned.
	 */
	String driverName;
	private void initViews(){
		// Read here and again in initData from the same intent extra.
		driverId = getIntent().getStringExtra("driverId");
		nameLayout = (LinearLayout) findViewById(R.id.driverinfo_ll_name);
		headImage = (CircleImageView) findViewById(R.id.driverinfo_iv_headimg);
		persentText = (TextView) findViewById(R.id.driverinfo_tv_persent);
		nameText = (TextView) findViewById(R.id.driverinfo_tv_name);
		kmText = (TextView) findViewById(R.id.driverinfo_tv_km);
		orderNumText = (TextView) findViewById(R.id.driverinfo_tv_ordernum);
		scoreText = (TextView) findViewById(R.id.driverinfo_tv_score);
		authImage = (ImageView) findViewById(R.id.driverinfo_iv_auth);
		ratingBar = (RatingBar) findViewById(R.id.driverinfo_rb_score);
		progressBar = (RoundProgressBar) findViewById(R.id.driverinfo_iv_persentimg);
		initData();
	}
	
	private void initData(){
		titleText.setText(getResources().getString(R.string.driver_info_title));
		driverId = getIntent().getStringExtra("driverId");
		
		// Alpha 50 out of 255 leaves the name bar background mostly transparent.
		nameLayout.getBackground().setAlpha(50);
		persentText.setText("0"+"%"+"的司机");
		nameLayout.setOnClickListener(new DriverInfoNameClickListener(this));
		loadDriverDetail();
	}
	
	private void loadDriverDetail(){
		HashMap<String, String> params = new HashMap<>();
		params.put("USERID", UserInfoStore.getUserInfo(this).getUserId());
		// Null when the intent carried no driverId extra.
		params.put("DRIVERID", driverId);
		ApiRequest.request(this,"hzService.driverDetailInfo", params, new DriverDetailCallback(this));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_driverinfo);
		
		initViews();
		
		driverNumber = (TextView) findViewById(R.id.drivernumber);
		driverType = (TextView) findViewById(R.id.drivertype);
		driverLength = (TextView) findViewById(R.id.driverlenth);
	}
}
