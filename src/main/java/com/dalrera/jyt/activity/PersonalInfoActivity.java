/*
 * Shows a profile screen with a QR code built from the logged-in user's id, plus a popup that
 * shows that code large beside the head image. initViews binds the views and builds the QR bitmap,
 * then calls initData, which wires the clicks and sends the credit-auth request. showHeadPopup
 * reads headUrl and authFlag, which nothing in this class assigns. The order row broadcasts
 * "oder.going" and closes the screen.
 */
package com.dalrera.jyt.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalrera.jyt.R;
import com.dalrera.jyt.base.BaseActivity;
import com.dalrera.jyt.net.ApiClient;
import com.dalrera.jyt.store.UserInfoStore;
import com.dalrera.jyt.base.ImageLoader;
import com.dalrera.jyt.util.JsonUtil;
import com.dalrera.jyt.util.QrCodeUtil;
import com.dalrera.jyt.util.AppUtil;
import com.dalrera.jyt.view.CircleImageView;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class PersonalInfoActivity extends BaseActivity implements View.OnClickListener{

	LinearLayout layoutName;
	private ImageView ivQrcode;
	ImageView ivAuth;
	TextView tvName;
	TextView tvCompanyAuth;
	TextView tvOrderNum;
	TextView tvPersonalInfo;
	TextView tvScore;
	TextView tvGoodNum;
	CircleImageView headImg;
	RatingBar ratingScore;
	private RelativeLayout rlOrder;
	private String driverId;
	
	TextView tvOrderNumValue;
	TextView tvGoodNumValue;
	TextView tvInfoTitle;
	String authFlag;
	PopupWindow headPopup;
	String headUrl;
	/**
	 * Stays null if encoding throws IOException, and the popup then shows no QR image.
	 */
	private Bitmap qrBitmap;
	
	private void initViews() {
		layoutName = (LinearLayout) findViewById(R.id.personalinfo_ll_name);
		ivQrcode = (ImageView) findViewById(R.id.personalinfo_iv_qrcode);
		ivAuth = (ImageView) findViewById(R.id.personalinfo_iv_auth);
		tvName = (TextView) findViewById(R.id.personalinfo_tv_name);
		tvCompanyAuth = (TextView) findViewById(R.id.personalinfo_tv_companyauth);
		tvOrderNum = (TextView) findViewById(R.id.personalinfo_tv_ordernum);
		tvPersonalInfo = (TextView) findViewById(R.id.personalinfo_tv);
		tvOrderNumValue = (TextView) findViewById(R.id.tv_ordernum);
		tvGoodNumValue = (TextView) findViewById(R.id.tv_goodnum);
		tvInfoTitle = (TextView) findViewById(R.id.personalinfo);
		tvScore = (TextView) findViewById(R.id.personalinfo_tv_score);
		tvGoodNum = (TextView) findViewById(R.id.personalinfo_tv_goodnum);
		headImg = (CircleImageView) findViewById(R.id.personalinfo_iv_headimg);
		ratingScore = (RatingBar) findViewById(R.id.personalinfo_rb_score);
		rlOrder = (RelativeLayout) findViewById(R.id.personalinfo_rl_order);
		
		// The QR content is the JSON of two entries, "userid" and "type" set to "GZ". It is
		// compressed with AppUtil.gzipBase64 and rendered at 400 by 400.
		Map<String, String> map = new HashMap<>();
		map.put("userid", UserInfoStore.getUserInfo(this).getUserId());
		map.put("type", "GZ");
		String content = JsonUtil.toJson(map);
		try {
			qrBitmap = QrCodeUtil.createQrCode(AppUtil.gzipBase64(content), 400, 400, null, null);
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		initData();
	}
	
	private void initData() {
		rlOrder.setOnClickListener(this);
		tvTitle.setText(getResources().getString(R.string.personal_info_title));
		driverId = getIntent().getStringExtra("driverId");

		// Sets the name row's background alpha to 50 out of 255, which makes it mostly
		// transparent.
		layoutName.getBackground().setAlpha(50);
		layoutName.setOnClickListener(new PersonalNameClickListener(this));
		loadCreditAuth();
	}
	private void loadCreditAuth() {
		// The name row is disabled before the request is sent. The request carries only the user
		// id, and its reply goes to a CreditAuthCallback built with this activity.
		layoutName.setEnabled(false);
		HashMap<String, String> param = new HashMap<>();
		param.put("USERID", UserInfoStore.getUserInfo(this).getUserId());
		ApiClient.request(this, "hzService.creditAuth", param, new CreditAuthCallback(this));
	}
	
	/**
	 * 显示头像及二维码大图
	 */
	final void showHeadPopup() {
		View contentView = LayoutInflater.from(this).inflate(R.layout.image_popuo, null, true);

		ImageView ivMax = (ImageView) contentView.findViewById(R.id.max_pop_image);
		LinearLayout layoutMax = (LinearLayout) contentView.findViewById(R.id.image_pop_linear);
		RelativeLayout two = (RelativeLayout) contentView.findViewById(R.id.two_detail_ll);
		CircleImageView headImg = (CircleImageView) contentView.findViewById(R.id.my_head_portrait);
		ImageView auth = (ImageView) contentView.findViewById(R.id.my_iv_auth);

		two.setVisibility(View.VISIBLE);

		// The default head image is set first, so it shows until ImageLoader displays the image
		// from headUrl.
		headImg.setImageDrawable(getResources().getDrawable(R.drawable.default_head_img));
		ImageLoader.displayImage(headUrl, headImg);

		headPopup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, true);
		headPopup.setBackgroundDrawable(new BitmapDrawable());

		// The green badge shows only when authFlag is exactly "Y"; null or any other value hides
		// it, and calling equals on the literal avoids a null dereference.
		if ("Y".equals(authFlag)) {
			auth.setVisibility(View.VISIBLE);
			auth.setImageDrawable(getResources().getDrawable(R.drawable.green_v_img));
		} else {
			auth.setVisibility(View.GONE);
		}

		if (!headPopup.isShowing()) {
			ivMax.setImageBitmap(qrBitmap);
			headPopup.setOutsideTouchable(true);
			headPopup.showAtLocation(contentView, Gravity.CENTER, 0, 0);
		}

		// Clicks on the popup's content go to HeadPopupClickListener, which receives this activity
		// and so has access to headPopup.
		layoutMax.setOnClickListener(new HeadPopupClickListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		//点击查看订单
		case R.id.personalinfo_rl_order:
			// Broadcasts action "oder.going" with type "2", then closes this screen.
			Intent broadIntent = new Intent("oder.going");
			broadIntent.putExtra("type", "2");
			this.sendBroadcast(broadIntent);
			finish();
			break;
		default:
			break;
		}
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personalinfo);
		initViews();
	}
}
