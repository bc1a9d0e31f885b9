/*
 * Detail screen for a finished waybill. onCreate binds every view, then loadIntentData reads the
 * order id, sets the title and sends hzService.detailWayBill with USERID and ORDERID.
 * OrderDetailEndCallback receives the reply with this activity. The views and ratings are
 * package-private fields, so classes in this package can write the reply into them.
 */
package com.dalrera.jyt.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dalrera.jyt.R;
import com.dalrera.jyt.net.ApiRequest;
import com.dalrera.jyt.base.BaseActivity;
import com.dalrera.jyt.store.UserInfoStore;
import com.dalrera.jyt.view.CircleImageView;

import java.util.HashMap;
import java.util.Map;

/*******************************************************************************
 * 
 * 类名        : OrderDetailEndActivity.java
 * 功能描述    : 已结束运单详情页
 *******************************************************************************/
public class OrderDetailEndActivity extends BaseActivity {

	/* 运单ID */
	private String orderId;

	TextView terminiView;
	TextView terminiToView;
	TextView distanceView;
	TextView orderNoView;
	TextView truckLengthView;
	TextView sendUserView;
	TextView companyAddrView;
	TextView carrierView;
	TextView plateView;
	TextView telView;
	TextView orderTimeView;
	TextView arrivalTimeView;
	TextView cargoSizeView;
	TextView bottomView;
	/**
	 * Image bound to orderinfo_iv_auth; it is only looked up here.
	 */
	ImageView authImage;
	/** 对司机评分 **/
	RatingBar driverRating;
	/** 对我的评分 **/
	RatingBar myRating;

	/**
	 * Round head image, bound to orderinfo_iv_headimg.
	 */
	CircleImageView headImage;

	/** 司机评价**/
	TextView driverEvaluateView;
	TextView myEvaluateView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_detail_end);
		initView();
		// Must come after initView: the request sent from here delivers its reply to a callback
		// that needs the view fields already bound.
		loadIntentData();
	}
	
	/************************************************************************
	 * @ Description: 初始化控件
	 * @ Parameters:
	 * @ Returns: void
	 * @ Called By: onCreate
	 *************************************************************************/
	private void initView() {

		terminiView = (TextView) findViewById(R.id.order_item_termini);
		terminiToView = (TextView) findViewById(R.id.order_item_termini_to);
		distanceView = (TextView) findViewById(R.id.order_item_distance);
		orderNoView = (TextView) findViewById(R.id.tv_order_no);
		truckLengthView = (TextView) findViewById(R.id.tv_truck_length);
		sendUserView = (TextView) findViewById(R.id.text_send_cargo_user);
		companyAddrView = (TextView) findViewById(R.id.tv_company_addr);
		carrierView = (TextView) findViewById(R.id.tv_carrier);
		plateView = (TextView) findViewById(R.id.tv_truck_plate);
		telView = (TextView) findViewById(R.id.tv_tel);
		orderTimeView = (TextView) findViewById(R.id.tv_order_time);
		arrivalTimeView = (TextView) findViewById(R.id.tv_arrival_time);
		cargoSizeView = (TextView) findViewById(R.id.tv_cargo_size);
		authImage = (ImageView) findViewById(R.id.orderinfo_iv_auth);
		driverRating = (RatingBar) findViewById(R.id.tv_drivers_rating);
		myRating = (RatingBar) findViewById(R.id.tv_my_rating);
		headImage = (CircleImageView) findViewById(R.id.orderinfo_iv_headimg);
		bottomView = (TextView) findViewById(R.id.tv_bottom);
		// backView comes from BaseActivity and is hidden unless a screen shows it, as this one
		// does.
		backView.setVisibility(View.VISIBLE);

		driverEvaluateView = (TextView) findViewById(R.id.driver_evaluate);
		myEvaluateView = (TextView) findViewById(R.id.my_evaluate);
	}


	/************************************************************************
	 * @ Description: 加载上一页传来的数据
	 * @ Parameters:
	 * @ Returns: void
	 * @ Called By: onCreate
	 *************************************************************************/
	private void loadIntentData() {
		// Null if the starting Intent lacks "orderId". HashMap accepts the null, so ORDERID would
		// be sent without a value.
		orderId = getIntent().getStringExtra("orderId");
		titleText.setText("运单详情");
		loadDetail();
	}

	/************************************************************************
	 * @ Description: 加载运单详情
	 * @ Parameters:
	 * @ Returns: void
	 * @ Called By: loadIntentData
	 *************************************************************************/
	private void loadDetail() {
		Map<String, String> p = new HashMap<String, String>();
		// Calls getUserId directly on the stored user info, so a stored user is required.
		p.put("USERID", UserInfoStore.getUserInfo(this).getUserId());
		p.put("ORDERID", orderId);
		// The parameters are the current user's id and the order id read in loadIntentData.
		ApiRequest.request(this, "hzService.detailWayBill", p,
				new OrderDetailEndCallback(this));
	}

}
