/*
 * Changes the user's phone number using an SMS verification code. onCreate registers
 * SmsCodeObserver on the SMS content URI, reporting through PhoneHandler, and wires the send-code
 * and verify buttons. CodeCountDownTimer runs the resend countdown, and submitPhone sends "userid"
 * and "tel" to "freight.editUser", with ModifyPhoneCallback handling the reply. onDestroy
 * unregisters the observer and cancels the timer, matching the setup done in onCreate.
 */
package com.dalrera.jyt.activity;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dalrera.jyt.R;
import com.dalrera.jyt.base.BaseActivity;
import com.dalrera.jyt.net.HttpUtil;
import com.dalrera.jyt.pojo.UserInfo;
import com.dalrera.jyt.store.UserInfoStore;

import java.util.HashMap;

public class ModifyPhoneActivity extends BaseActivity {
	private TextView phoneText;
	EditText phoneEdit;
	EditText verifyEdit;
	Button verifyButton;
	private Button confirmButton;
	private SmsCodeObserver smsObserver;
	Context context;
	View rootView;
	private Handler handler = new PhoneHandler(this);
	/**
	 * 120000 ms with 1000 ms ticks gives a two-minute countdown of 120 ticks.
	 */
	CountDownTimer countDownTimer = new CodeCountDownTimer(this,
			120000L, 1000L);
	UserInfo user;

	/**
	 * Sends the number typed in phoneEdit at call time, not the one shown in phoneText.
	 */
	final void submitPhone(View vv) {
		HashMap<String, String> requestParam = new HashMap<String, String>();
		// 修改某一个的参数
		requestParam.put("userid", user.getUserId());
		requestParam.put("tel", phoneEdit.getText().toString());
		HttpUtil.sendAsyncSilent(context, "freight.editUser", requestParam,new ModifyPhoneCallback(this, vv));
	}

	private void initViews() {
		phoneEdit = (EditText) findViewById(R.id.ed_alter_phone);
		verifyEdit = (EditText) findViewById(R.id.ed_alter_verify);
		phoneText = (TextView) findViewById(R.id.tv_my_phone);
		verifyButton = (Button) findViewById(R.id.btn_alter_verify);
		confirmButton = (Button) findViewById(R.id.btn_alter);
		user = UserInfoStore.getUserInfo(context);
		titleView.setText(getResources().getString(R.string.my_change_tel));
		phoneText.setText(user.getTel());

		verifyButton.setOnClickListener(new SendCodeClickListener(this));
		confirmButton.setOnClickListener(new VerifyCodeClickListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alter_phone);
		context = getApplicationContext();
		// The handler is a field initialiser, so it already exists when the observer is created
		// here.
		smsObserver = new SmsCodeObserver(this, handler);
		this.getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true, smsObserver);
		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistering mirrors onCreate; cancelling stops ticks that would otherwise keep calling
		// into a destroyed activity.
		this.getContentResolver().unregisterContentObserver(smsObserver);
		countDownTimer.cancel();
	}
}
