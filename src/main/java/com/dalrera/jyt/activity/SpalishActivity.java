/*
 * Runs the startup screen. It starts usage statistics, watches the SMS store through
 * SmsCodeObserver, and posts SpalishStartRunnable to continue once onCreate returns. initLayout
 * checks the network and then asks the server for the current version. autoLogin logs in with the
 * stored account or opens the login screen, and login hands the reply to LoginCallback. goToMain
 * caches the account and opens the main screen, and onDestroy releases the observer, the timer and
 * the background bitmap.
 */
package com.dalrera.jyt.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.tencent.stat.MtaSDkException;
import com.tencent.stat.StatConfig;
import com.tencent.stat.StatService;
import com.dalrera.jyt.R;
import com.dalrera.jyt.net.HttpUtil;
import com.dalrera.jyt.pojo.UserInfo;
import com.dalrera.jyt.store.UserInfoStore;
import com.dalrera.jyt.util.AppUtil;

import java.util.HashMap;

public class SpalishActivity extends Activity {

	protected long timestamp = 0;
	EditText verifyCodeEdit;
	Button getCodeButton;
	PopupWindow authPopup;
	private RelativeLayout mainLayout;
	UserInfo userInfo;
	Context context;
	private SmsCodeObserver smsObserver;

	/**
	 * Created during construction on the main thread, so anything the SMS observer posts through
	 * it runs on that thread.
	 */
	private Handler handler = new SpalishHandler(this);

	/**
	 * Counts 120000 ms in 1000 ms ticks, i.e. two minutes at one tick per second. onDestroy
	 * cancels it so no tick reaches a finished screen.
	 */
	CountDownTimer countDownTimer = new SpalishResendCountDownTimer(this, 120000,
			1000);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.spalish_activity);
		smsObserver = new SmsCodeObserver(this, handler);
		this.getContentResolver().registerContentObserver(
				Uri.parse("content://sms/"), true, smsObserver);
		context = this;

		this.initStatistics();

		// Posting defers the start runnable until after onCreate returns, so the layout is already
		// set when it runs.
		Handler x = new Handler();
		x.post(new SpalishStartRunnable(this));

		setTheme(R.style.AppTheme);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		this.releaseBackground();
		this.getContentResolver().unregisterContentObserver(smsObserver);
		countDownTimer.cancel();
	}

	/**
	 * Assigns mainLayout, which releaseBackground later reads, then starts the network and version
	 * check.
	 */
	final void initLayout() {
		mainLayout = (RelativeLayout) this.findViewById(R.id.spalish_main);
		this.checkNetwork();
	}

	final void showAlert(String msg) {
		AlertDialog.Builder confirmQuit = new AlertDialog.Builder(this);
		confirmQuit.setTitle(R.string.alert_title_prompt);
		confirmQuit.setIcon(android.R.drawable.ic_dialog_alert);
		confirmQuit.setMessage(msg);
		confirmQuit.setPositiveButton(R.string.btn_confirm,
				new SpalishDialogListener(this));
		// Not cancelable, so the user has to press the confirm button to leave the dialog.
		confirmQuit.setCancelable(false);
		confirmQuit.show();
	}

	final void login(String account, String password) {
		// The device id is sent with each login as mark and is also given to LoginCallback along
		// with the password.
		String mark = AppUtil.getDeviceUuid(this.getBaseContext());

		HashMap<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("name", account);
		paramMap.put("pwd", password);
		paramMap.put("mark", mark);
		HttpUtil.sendAsyncSilent(SpalishActivity.this, "freight.userLogin",
				paramMap, new LoginCallback(this, password, mark));
	}

	private void checkNetwork() {
		// Without a network the user can open settings or quit; the version check runs only when
		// connected.
		if (!AppUtil.isNetworkConnected(this)) {
			AlertDialog.Builder b = new AlertDialog.Builder(this);
			b.setIcon(android.R.drawable.stat_notify_error);
			b.setTitle(R.string.alert_title_error);
			b.setMessage(R.string.msg_no_open_network);
			b.setPositiveButton(R.string.btn_setting,
					new NetworkSettingListener(this));
			b.setNegativeButton(R.string.btn_quit, new ExitDialogListener(this));
			b.create().show();
		} else {
			checkVersion();
		}
	}

	private void checkVersion() {
		HttpUtil.sendAsyncSilent(context, "freight.findVersion", null,
				new UpgradeCheckCallback(this));
	}

	final void autoLogin() {
		Intent intent = new Intent();
		// A null result means no saved account, so the user goes to the login screen instead.
		userInfo = UserInfoStore.getUserInfo(context);

		if (userInfo != null) {
			this.login(userInfo.getAccount(), userInfo.getPassword());
		} else {
			intent.setClass(this, LoginActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
			finish();
		}
	}

	final void showAuthPopup() {
		View customView = LayoutInflater.from(this).inflate(
				R.layout.message__auth_popup_menu, null, true);
		verifyCodeEdit = (EditText) customView
				.findViewById(R.id.message_auth_note_verify);
		getCodeButton = (Button) customView
				.findViewById(R.id.message_get_note_verify);
		Button loginButton = (Button) customView.findViewById(R.id.message_login);
		Button cancelButton = (Button) customView.findViewById(R.id.message_cancle);

		// The popup fills the screen and takes focus so its code field can receive input.
		authPopup = new PopupWindow(customView, LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT, true);

		// A PopupWindow needs a background for outside touches to dismiss it; an empty
		// BitmapDrawable supplies one.
		authPopup.setBackgroundDrawable(new BitmapDrawable());
		if (!authPopup.isShowing()) {
			authPopup.setOutsideTouchable(true);
			authPopup.showAtLocation(customView, Gravity.CENTER, 0, 0);
		}
		getCodeButton.setOnClickListener(new SpalishSendCodeClickListener(this));

		loginButton.setOnClickListener(new DriverMarkClickListener(this));

		cancelButton.setOnClickListener(new SkipClickListener(this));

	}

	final void goToMain() {
		// 成功后添加到本地文件
		SharedPreferences spf = this.getSharedPreferences("jytAccountCache", 0);
		SharedPreferences.Editor e = spf.edit();
		e.putString("account", userInfo.getAccount());
		e.commit();
		Intent intent = new Intent();
		intent.setClass(this, MainActivity.class);
		startActivity(intent);
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
		finish();
	}

	final void goToLogin() {
		Intent intent = new Intent();
		intent.setClass(this, LoginActivity.class);
		startActivity(intent);
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
		finish();
	}

	private void initStatistics() {
		StatConfig.setInstallChannel(this, null);
		StatConfig.setDebugEnable(true);
		StatConfig.setAutoExceptionCaught(true);
		// Only MtaSDkException is caught here. It is logged so startup continues.
		try {
			StatService.startStatService(this, AppUtil.getMetaData(this, "TA_APPKEY"), "2.0.2");
			Log.d("tencent", "统计开启成功app_key="
					+ AppUtil.getMetaData(this, "TA_APPKEY") + "mid="
					+ StatConfig.getMid(this));
		} catch (MtaSDkException e) {
			Log.d("tencent", "统计失败" + e.toString());
			e.printStackTrace();
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with onPause so the statistics service sees each period this screen is in the
		// foreground.
		StatService.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

	private void releaseBackground() {
		// Assumes the layout background is a BitmapDrawable and that initLayout has run. Recycling
		// frees the pixels, so nothing may draw that background afterwards.
		BitmapDrawable backgroundDrawable = (BitmapDrawable) mainLayout
				.getBackground();
		Bitmap backgroundBitmap = backgroundDrawable.getBitmap();
		backgroundBitmap.recycle();
	}

}
