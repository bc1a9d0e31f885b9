/*
 * Shows the signed-in user's profile and rating. The chain onCreate, initView, setListeners,
 * loadAuthInfo binds every view before the request is sent. The request posts USERID to
 * hzService.login, and MyAuthInfoCallback receives the reply with this activity. The view fields
 * are package-private, so classes in this package can fill them.
 */
package com.dalrera.jyt.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dalrera.jyt.R;
import com.dalrera.jyt.net.ApiRequest;
import com.dalrera.jyt.base.BaseActivity;
import com.dalrera.jyt.store.UserInfoStore;

import java.util.HashMap;
import java.util.Map;

/*******************************************************************************
 * 
 * 类名        : MyAuthActivity.java
 * 功能描述    : 我的认证
 *******************************************************************************/
public class MyAuthActivity extends BaseActivity {

	private ImageView qrCode;
	/** 姓名、车牌、单数、物品数、评价分、星级评价 **/
	TextView nameView;
	TextView carNumView;
	TextView orderNumView;
	TextView goodsNumView;
	TextView scoreView;
	RatingBar scoreBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myauth);
		initView();
	}

	/*************************************************************************
	 ** 方法名称: initView
	 ** 功能描述: 初始化控件
	 ** 参    数：
	 ** 返    回：void
	 *************************************************************************/
	private void initView() {
		qrCode = (ImageView) findViewById(R.id.myauth_iv_qr_code);
		nameView = (TextView) findViewById(R.id.myauth_tv_name);
		carNumView = (TextView) findViewById(R.id.myauth_tv_carnum);
		orderNumView = (TextView) findViewById(R.id.myauth_tv_ordernum);
		goodsNumView = (TextView) findViewById(R.id.myauth_tv_goodnum);
		scoreView = (TextView) findViewById(R.id.myauth_tv_score);
		scoreBar = (RatingBar) findViewById(R.id.myauth_rb_score);
		setListeners();
	}

	/*************************************************************************
	 ** 方法名称: setListeners
	 ** 功能描述: 设置监听
	 ** 参    数：
	 ** 返    回：void
	 *************************************************************************/
	private void setListeners() {
		// The QR code image's click handling goes to MyAuthQrClickListener, which gets this
		// activity.
		qrCode.setOnClickListener(new MyAuthQrClickListener(this));
		// The request starts only after all views are bound, so the reply always finds them set.
		loadAuthInfo();
	}

	/*************************************************************************
	 ** 方法名称: loadAuthInfo
	 ** 功能描述: 加载货主信息
	 ** 参    数：
	 ** 返    回：void
	 *************************************************************************/
	private void loadAuthInfo() {
		Map<String, String> p = new HashMap<String, String>();
		// Calls getUserId directly on the stored user info, so a logged-in user must be stored.
		p.put("USERID", UserInfoStore.getUserInfo(this).getUserId());
		ApiRequest.request(this, "hzService.login", p, new MyAuthInfoCallback(this));

	}
	
}
