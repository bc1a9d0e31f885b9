/*
 * Login screen that checks the account and password, sends the password's md5 and a device id to
 * freight.userLogin, and on success saves the account and opens MainActivity with the user as a
 * parcel. The result, error and retry flows run through separate listener and callback classes
 * that are each given this activity. A verification-code popup (showVerifyPopup, sendVerifyCode)
 * works with a 120-second CountDownTimer. It also works with an SMS ContentObserver that is
 * registered in onCreate and unregistered in onDestroy. The static instance and deviceId are
 * exposed to other classes.
 */
package com.dalrera.jyt.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.android.pushservice.PushManager;
import com.dalrera.jyt.R;
import com.dalrera.jyt.base.BaseActivity;
import com.dalrera.jyt.net.HttpUtil;
import com.dalrera.jyt.pojo.UserInfo;
import com.dalrera.jyt.util.AppUtil;

import java.util.HashMap;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
	private EditText accountInput;
	private EditText passwordInput;
	private ImageView clearUsernameView;
	private TextView forgetView;
	private TextView registerView;
	private TextView loginView;
	private ImageView bannerView;
	/**
	 * Private preferences file "jytAccountCache"; the "account" key is written in onLoginSuccess
	 * and read back in initViews to prefill the account field.
	 */
	private SharedPreferences accountCache;
	/**
	 * Refreshed on every call to login(), even when validation then fails, and sent as the "mark"
	 * parameter.
	 */
	public static String deviceId;
	/**
	 * Set in onCreate and cleared in onDestroy only if it still points to this activity, so
	 * destroying an older instance never wipes a newer one's reference.
	 */
	public static LoginActivity instance;
	// 验证码窗体相关
	EditText verifyInput;
	Button getVerifyButton;
	PopupWindow verifyPopup;
	/**
	 * sendVerifyCode reads the phone and user id from this field, so it must be assigned before
	 * the popup's send button is used, or getPhone throws a NullPointerException.
	 */
	UserInfo userInfo;
	// 短信观察者
	private SmsCodeObserver smsObserver;

	/**
	 * Handed to SmsCodeObserver in onCreate.
	 */
	private Handler handler = new LoginHandler(this);

	// 120秒倒计时
	CountDownTimer codeTimer = new ResendCountDownTimer(this, 120000, 1000);

	/**
	 * Saves the account field's untrimmed text, not the trimmed value used in login(); commit
	 * writes synchronously before MainActivity starts. finish() removes the login screen so Back
	 * does not return to it.
	 */
	void onLoginSuccess(UserInfo user) {
		SharedPreferences.Editor editor = accountCache.edit();
		String account = accountInput.getText().toString();
		editor.putString("account", account);
		editor.commit();

		Bundle bundle = new Bundle();
		bundle.putParcelable("user", user);
		Intent intent = new Intent();
		intent.putExtras(bundle);
		intent.setClass(this, MainActivity.class);
		startActivity(intent);
		finish();
	}

	/*
	 * 显示登录异常提示信息
	 */
	void showErrorDialog(String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.alert_title_error);
		builder.setIcon(android.R.drawable.ic_dialog_alert);
		builder.setMessage(msg);
		builder.setPositiveButton(R.string.btn_confirm,
				new LoginDialogListener(this));
		builder.show();
	}

	/*
	 * 显示提示信息
	 */
	final void showPromptDialog(String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.alert_title_prompt);
		builder.setIcon(android.R.drawable.ic_dialog_alert);
		builder.setMessage(msg);
		builder.setPositiveButton(R.string.btn_confirm,
				new LoginRetryListener(this));
		builder.show();
	}

	/*
	 * 用户登录
	 */
	private void login() {
		// Empty checks run after the trim, so an account of only spaces counts as empty.
		deviceId = AppUtil.getDeviceUuid(this);

		String account = accountInput.getText().toString().trim();
		String password = passwordInput.getText().toString().trim();

		if ("".equals(account)) {
			Toast.makeText(this, "请输入手机号码或账号", Toast.LENGTH_SHORT).show();
		} else if (AppUtil.isEmpty(password)) {
			Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
		} else {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("name", account);
			// Only the md5 hash goes over the network; the plain password goes to
			// LoginResultCallback along with this activity.
			params.put("pwd", AppUtil.md5(password));
			params.put("mark", deviceId);

			HttpUtil.sendAsyncSilent(this, "freight.userLogin", params,
					new LoginResultCallback(this, password));
		}
	}

	/*
	 * 显示验证码发送界面
	 */
	final void showVerifyPopup() {
		// The popup fills the screen, and the last constructor argument makes it focusable so its
		// EditText can take input.
		View contentView = LayoutInflater.from(LoginActivity.this).inflate(
				R.layout.message__auth_popup_menu, null, true);

		verifyInput = (EditText) contentView
				.findViewById(R.id.message_auth_note_verify);
		getVerifyButton = (Button) contentView
				.findViewById(R.id.message_get_note_verify);
		Button loginButton = (Button) contentView
				.findViewById(R.id.message_login);
		Button cancelButton = (Button) contentView
				.findViewById(R.id.message_cancle);
		verifyPopup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, true);
		// An empty background drawable is what lets a PopupWindow close on an outside touch or the
		// back key on older Android versions.
		verifyPopup.setBackgroundDrawable(new BitmapDrawable());
		// 显示窗口
		if (!verifyPopup.isShowing()) {
			verifyPopup.setOutsideTouchable(true);
			verifyPopup.showAtLocation(contentView, Gravity.CENTER, 0, 0);
		}
		// Each button gets its own listener class bound to this activity; the listeners are set
		// after the popup is shown.
		getVerifyButton.setOnClickListener(new LoginButtonListener(this));
		loginButton.setOnClickListener(new DriverMarkSubmitListener(this));
		cancelButton.setOnClickListener(new ResendCancelListener(this));
	}

	/*
	 * 获取验证码
	 */
	final void sendVerifyCode() {
		// 手机号码检查
		String phoneNumber = userInfo.getPhone();
		if ("".equals(phoneNumber)) {
			Toast.makeText(getBaseContext(), "手机号码不能为空", Toast.LENGTH_SHORT)
					.show();
		} else if (!AppUtil.isValidMobile(phoneNumber)) {
			Toast.makeText(getBaseContext(), "输入的手机号码无效，请重新输入",
					Toast.LENGTH_SHORT).show();
		} else {
			// Disabled before the request goes out, so repeated taps cannot send another code
			// request while one is pending.
			getVerifyButton.setEnabled(false);
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("phone", phoneNumber);
			params.put("userid", userInfo.getUserId());
			// Uses the base context rather than the activity as the request context.
			HttpUtil.sendAsyncSilent(getBaseContext(), "freight.sendMsg",
					params, new SendCodeResponseHandler(this));
		}
	}

	/*
	 * 跳转用户注册
	 */
	private void goRegister() {
		Intent intent = new Intent();
		intent.setClass(this, RegisterActivity.class);
		startActivity(intent);
		// Registration finishes the login screen, and so does goResetPassword.
		finish();
	}

	/*
	 * 找回登录密码
	 */
	private void goResetPassword() {
		Intent intent = new Intent(this, ResetPasswordActivity.class);
		startActivity(intent);
		finish();
	}

	public void initViews() {
		accountInput = (EditText) findViewById(R.id.edt_login_user_name);
		passwordInput = (EditText) findViewById(R.id.edt_login_user_pwd);
		clearUsernameView = (ImageView) findViewById(R.id.login_clear_username);
		bannerView = (ImageView) findViewById(R.id.login_iv_pic);
		loginView = (TextView) findViewById(R.id.login_tv_login);
		forgetView = (TextView) findViewById(R.id.btn_forget);
		registerView = (TextView) findViewById(R.id.btn_reg);

		clearUsernameView.setOnClickListener(this);
		forgetView.setOnClickListener(this);
		registerView.setOnClickListener(this);
		loginView.setOnClickListener(this);

		// Screen height comes from Display.getHeight below API 13 and from getSize from API 13 on;
		// the banner gets two fifths of it, and the integer division happens first, so 1920 gives
		// 1920/5=384 and 384*2=768 pixels.
		int height2 = 0;
		if (Build.VERSION.SDK_INT < 13) {
			height2 = getWindowManager().getDefaultDisplay().getHeight();
		} else {
			Point size = new Point();
			getWindowManager().getDefaultDisplay().getSize(size);
			height2 = size.y;

		}
		int height = height2 / 5 * 2;
		bannerView.getLayoutParams().height = height;

		accountCache = this.getSharedPreferences("jytAccountCache",
				Context.MODE_PRIVATE);
		String account = accountCache.getString("account", "");
		if (!"".equals(account)) {
			accountInput.setText(account);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_clear_username:
			accountInput.setText("");
			break;
		case R.id.login_tv_login:
			login();
			break;
		case R.id.btn_forget:
			goResetPassword();
			break;
		case R.id.btn_reg:
			goRegister();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		// The title bar is hidden and the keyboard is kept closed on entry, so the banner and the
		// form show first.
		pageSettings.hideTitleBar();
		instance = this;
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		PushManager.listTags(LoginActivity.this);
		initViews();
		// 注册短信观察者
		smsObserver = new SmsCodeObserver(this, handler);
		getContentResolver().registerContentObserver(
				Uri.parse("content://sms/"), true, smsObserver);

	}
	
	@Override
	protected void onDestroy() {
		getContentResolver().unregisterContentObserver(smsObserver);
		codeTimer.cancel();
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}

}
