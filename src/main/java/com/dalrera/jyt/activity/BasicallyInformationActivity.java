/*
 * Lets the user change their name and phone number after confirming the new number with an SMS
 * code. onCreate reads the "pwd" extra, loads the stored user info, registers an observer on the
 * SMS content provider that reports through the handler, and then fills the views from the store.
 * sendVerifyCode checks the phone, starts a two-minute countdown and asks the server for a code.
 * checkVerifyCode reads all three fields and sends phone and code for verification. editUser
 * submits the name and phone held in fields that the earlier calls filled. onDestroy undoes the
 * observer registration and the timer.
 */
package com.dalrera.jyt.activity;

import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.dalrera.jyt.R;
import com.dalrera.jyt.base.BaseActivity;
import com.dalrera.jyt.net.HttpUtil;
import com.dalrera.jyt.pojo.UserInfo;
import com.dalrera.jyt.store.UserInfoStore;
import com.dalrera.jyt.util.AppUtil;

import java.util.HashMap;

public class BasicallyInformationActivity extends BaseActivity {
	/**
	 * Built at field initialisation and handed to SmsCodeObserver in onCreate, so the observer
	 * reports back through this activity's handler.
	 */
	private Handler handler = new BasicInfoHandler(this);
	private SmsCodeObserver smsObserver;
	UserInfo userInfo;
	LoginActivity loginActivity;
	Button verifyButton;
	String name;
	private EditText nameEdit;
	String phone;
	private EditText phoneEdit;
	private String verifyCode;
	EditText verifyCodeEdit;
	/**
	 * 1000 * 60 * 2 = 120000 ms in total, ticking every 1000 ms (120 ticks). It is started in
	 * sendVerifyCode and cancelled in onDestroy.
	 */
	CountDownTimer countDownTimer = new BasicInfoCountDownTimer(this, 1000 * 60 * 2, 1000);
	String pwd;
	private Button pwdButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_basically_information);
		pwd = getIntent().getStringExtra("pwd");
		userInfo = UserInfoStore.getUserInfo(this);
		smsObserver = new SmsCodeObserver(this, handler);
		getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true, smsObserver);
		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		getContentResolver().unregisterContentObserver(smsObserver);
		// Cancelling stops further ticks from being delivered after the activity is destroyed.
		countDownTimer.cancel();
	}

	private void initViews() {
		nameEdit = (EditText) this.findViewById(R.id.edt_basically_name);
		phoneEdit = (EditText) this.findViewById(R.id.edt_basically_phone);
		verifyCodeEdit = (EditText) this.findViewById(R.id.edt_basically_verify);
		verifyButton = (Button) this.findViewById(R.id.btn_basically_verify);
		pwdButton=(Button)this.findViewById(R.id.btn_basically_pwd);
		// The fields are prefilled from a fresh read of the store, not from the userInfo field set
		// in onCreate.
		nameEdit.setText(UserInfoStore.getUserInfo(this).getName());
		phoneEdit.setText(UserInfoStore.getUserInfo(this).getPhone());

		titleView.setText(getResources().getString(R.string.basically_title));
		verifyButton.setOnClickListener(new BasicInfoClickListener(this));
		pwdButton.setOnClickListener(new BasicallyInformationClickListener(this));
	}


	/**
	 * 提交用户信息
	 */
	final void editUser() {
		HashMap<String, String> params = new HashMap<String, String>();
		// name and phone are not read from the edit boxes here. They are the values
		// checkVerifyCode (or sendVerifyCode, for phone) stored last.
		params.put("userid", UserInfoStore.getUserInfo(this).getUserId());
		params.put("name", name);
		params.put("tel", phone);
		HttpUtil.sendAsyncSilent(BasicallyInformationActivity.this, "freight.editUser", params, new BasicInfoCallback(
				BasicallyInformationActivity.this));

	}

	/**
	 * 发送短信验证码
	 */
	public void sendVerifyCode() {
		phone = phoneEdit.getText().toString();
		// The empty check comes before the format check, so an empty box gets its own message
		// instead of "invalid".
		if ("".equals(phone)) {
			Toast.makeText(getBaseContext(), "手机号码不能为空", Toast.LENGTH_SHORT).show();
		} else if (!AppUtil.isValidMobile(phone)) {
			Toast.makeText(getBaseContext(), "输入的手机号码无效，请重新输入", Toast.LENGTH_SHORT).show();
		} else {

			HashMap<String, String> params = new HashMap<String, String>();
			params.put("phone", phone);
			params.put("userid", UserInfoStore.getUserInfo(this).getUserId());
			// The countdown starts before the request is sent, whatever the request's outcome.
			countDownTimer.start();
			HttpUtil.sendAsyncSilent(BasicallyInformationActivity.this, "freight.sendMsgByEditPhone", params,
					new BasicallyInfoSmsResultCallback(BasicallyInformationActivity.this));
		}
	}

	/**
	 * 验证验证码
	 */
	public void checkVerifyCode() {
		phone = phoneEdit.getText().toString();
		name = nameEdit.getText().toString();
		verifyCode = verifyCodeEdit.getText().toString();
		// Checks run in the order name, phone, code, and only the first empty field's hint is
		// shown. The phone is not run through isValidMobile here.
		if ("".equals(name)) {
			Toast.makeText(getBaseContext(), nameEdit.getHint().toString(), Toast.LENGTH_SHORT).show();
		} else if ("".equals(phone)) {
			Toast.makeText(getBaseContext(), phoneEdit.getHint().toString(), Toast.LENGTH_SHORT).show();
		}
		else if ("".equals(verifyCode)) {
			Toast.makeText(getBaseContext(), verifyCodeEdit.getHint().toString(), Toast.LENGTH_SHORT).show();
		} else {

			HashMap<String, String> params = new HashMap<String, String>();
			params.put("phone", phone);
			params.put("code", verifyCode);
			HttpUtil.sendAsyncSilent(BasicallyInformationActivity.this, "freight.verifyCode", params,
					new BasicallyInfoVerifyResultCallback(BasicallyInformationActivity.this));
		}

	}
}
