/*
 * Shows one driver's profile and fleet figures for the id passed as the "driverId" extra. onCreate
 * binds the main views in initViews, which calls initData to set the title, a 0% placeholder and
 * the call button. initData then sends the driver-detail request, whose reply goes to a
 * DriverDetailCallback built with this activity. Four more views are bound in onCreate only after
 * that request has been sent.
 */
package com.dalrera.jyt.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalrera.jyt.R;
import com.dalrera.jyt.base.BaseActivity;
import com.dalrera.jyt.net.ApiClient;
import com.dalrera.jyt.store.UserInfoStore;
import com.dalrera.jyt.view.CircleImageView;
import com.dalrera.jyt.view.RoundProgressBar;

import java.util.HashMap;

public class TeamActivity extends BaseActivity {

	TextView tvPercent;
	RoundProgressBar progressBar;
	RelativeLayout layoutCarTeam;
	CircleImageView headImg;
	
	private LinearLayout layoutName;
	private ImageView ivCall;
	ImageView ivAuth;
	TextView tvName;
	TextView tvScore;
	TextView tvGoodNum;
	TextView tvOrderNum;
	TextView tvCarNum;
	TextView tvDriverNumber;
	TextView tvDriverType;
	TextView tvDriverLength;
	RatingBar ratingScore;
	private String driverId;
	String driverName;
	
	private void initViews() {
		//获取司机id
				driverId = getIntent().getStringExtra("driverId");
				
				layoutName = (LinearLayout) findViewById(R.id.team_ll_name);
				ivCall = (ImageView) findViewById(R.id.team_iv_call);
				ivAuth = (ImageView) findViewById(R.id.team_iv_auth);
				headImg = (CircleImageView) findViewById(R.id.team_iv_headimg);
				tvPercent = (TextView) findViewById(R.id.team_tv_persent);
				tvName = (TextView) findViewById(R.id.team_tv_name);
				tvGoodNum = (TextView) findViewById(R.id.team_tv_goodnum);
				tvCarNum = (TextView) findViewById(R.id.team_tv_carnum);
				tvOrderNum = (TextView) findViewById(R.id.team_tv_ordernum);
				tvScore = (TextView) findViewById(R.id.team_tv_score);
				ratingScore = (RatingBar) findViewById(R.id.team_rb_score);
				progressBar = (RoundProgressBar) findViewById(R.id.team_iv_persentimg);
				initData();
	}
	
	private void initData() {
		tvTitle.setText(getResources().getString(R.string.team_info_title));
		driverId = getIntent().getStringExtra("driverId");
		// Background alpha 50 out of 255 leaves the name row mostly transparent.
		layoutName.getBackground().setAlpha(50);
		// The fleet percentage starts as a fixed 0% text.
		tvPercent.setText("0%的车队");
		ivCall.setOnClickListener(new TeamCallClickListener(this));
		loadDriverDetail();
	}
	
	private void loadDriverDetail() {
		HashMap<String, String> param = new HashMap<>();
		param.put("USERID", UserInfoStore.getUserInfo(this).getUserId());
		// Sends the logged-in user's id and the driver id; a missing extra puts null under
		// DRIVERID.
		param.put("DRIVERID", driverId);
		ApiClient.request(this, "hzService.driverDetailInfo", param, new DriverDetailCallback(this));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_team);
		initViews();
		// These four views are bound only after initViews has sent the driver-detail request, so
		// they are still null while that request is being sent.
		tvDriverNumber = (TextView) findViewById(R.id.drivernumber);
		tvDriverType = (TextView) findViewById(R.id.drivertype);
		tvDriverLength = (TextView) findViewById(R.id.driverlenth);
		layoutCarTeam = (RelativeLayout) findViewById(R.id.cartem);
		
	}
}
