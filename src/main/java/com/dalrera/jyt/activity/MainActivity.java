/*
 * Home screen. onCreate loads UserInfo, starts Baidu push with the "api_key" meta-data and tags
 * the device from the user id. It then builds the views and the eight-entry menu grid and
 * registers receivers for personal and company certification broadcasts. onResume registers the
 * message receiver and redraws the certification banner through refreshIdentifyState, and onPause
 * unregisters that receiver. The ad banner is fetched from freight.getAd; its scroll timer stops
 * on any click, in onStop and in onDestroy, and restarts in onRestart. identifyType is written by
 * refreshIdentifyState and read by onClick.
 */
package com.dalrera.jyt.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.android.pushservice.PushConstants;
import com.baidu.android.pushservice.PushManager;
import com.dalrera.jyt.R;
import com.dalrera.jyt.adapter.MainGridViewAdapter;
import com.dalrera.jyt.adscroll.ADImgScroll;
import com.dalrera.jyt.base.BaseActivity;
import com.dalrera.jyt.net.HttpUtil;
import com.dalrera.jyt.pojo.NamedCode;
import com.dalrera.jyt.pojo.UserInfo;
import com.dalrera.jyt.store.UserInfoStore;
import com.dalrera.jyt.util.AppUtil;
import com.dalrera.jyt.view.CallPopupMenu;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {
	private UserInfo userInfo;
	private TextView identifyTitle;
	private RelativeLayout identifyLayout;
	private LinearLayout carSourseLayout;
	private LinearLayout goodsSourseLayout;
	private LinearLayout callLayout;
	private TextView cityView;
	private ImageView bottomImage;
	ADImgScroll adScroll;
	LinearLayout vbLayout;

	/**
	 * -1 means no specific step is missing, 1 means personal certification is missing and 2 means
	 * company certification is missing; onClick passes it to MyIdentifyActivity as the "index"
	 * extra.
	 */
	private int identifyType = -1;
	private BroadcastReceiver msgReceiver;
	private IntentFilter msgFilter;
	private IntentFilter certFilter;
	private String gridTitles[];
	/**
	 * initGrid reads gridTitles with the same index, so R.array.grid_view_item needs at least
	 * eight entries or an ArrayIndexOutOfBoundsException is thrown.
	 */
	private int gridIcons[] = { R.drawable.main_carsourse,
			R.drawable.main_goodsourse, R.drawable.main_park,
			R.drawable.main_msg, R.drawable.main_fleet, R.drawable.main_truck,
			R.drawable.main_yellowpage, R.drawable.main_my };
	/**
	 * Created empty in initViews and handed to the adapter, then filled in initGrid, so initViews
	 * must run before initGrid.
	 */
	private List<NamedCode> gridItems;
	private GridView gridView;
	MainGridViewAdapter gridAdapter;
	private BroadcastReceiver personalCertReceiver = new CertificateStatusReceiver(
			this);

	// company cert
	private IntentFilter companyCertFilter;
	private BroadcastReceiver companyCertReceiver = new CompanyCertReceiver(
			this);

	/**
	 * Reads userInfo for the bottom-image flag, so onCreate loads the user before calling this;
	 * the flag "N" hides the bottom image.
	 */
	@SuppressLint("NewApi")
	private void initViews() {
		gridView = (GridView) findViewById(R.id.gv_item);
		identifyTitle = (TextView) findViewById(R.id.main_tv_identify_title);
		identifyLayout = (RelativeLayout) findViewById(R.id.main_rl_identify);
		vbLayout = (LinearLayout) findViewById(R.id.vb);
		carSourseLayout = (LinearLayout) findViewById(R.id.main_ll_car_sourse);
		goodsSourseLayout = (LinearLayout) findViewById(R.id.main_ll_goods_sourse);
		callLayout = (LinearLayout) findViewById(R.id.ll_main_call);
		adScroll = (ADImgScroll) findViewById(R.id.ad_scroll);
		bottomImage = (ImageView) findViewById(R.id.iv_bottom);
		if (userInfo.getBottomImageFlag().equals("N")) {
			bottomImage.setVisibility(View.GONE);
		}

		titleView.setText(getResources().getString(R.string.main_title));
		rightTextView.setVisibility(View.GONE);
		settingView.setVisibility(View.VISIBLE);
		settingView.setImageDrawable(getResources().getDrawable(
				R.drawable.main_setting));
		settingView.setOnClickListener(new SettingsClickListener(this));

		// The ad area gets two sevenths of the screen height, with integer division first:
		// 1920/7=274, and 274*2=548 pixels; the same height is passed to the grid adapter.
		int height2 = 0;
		if (Build.VERSION.SDK_INT < 13) {
			height2 = getWindowManager().getDefaultDisplay().getHeight();
		} else {
			Point size = new Point();
			getWindowManager().getDefaultDisplay().getSize(size);
			height2 = size.y;

		}
		int height = height2 / 7 * 2;
		adScroll.getLayoutParams().height = height;

		gridItems = new ArrayList<NamedCode>();

		gridAdapter = new MainGridViewAdapter(this, R.layout.main_grid_view_item,
				gridItems, height);
		gridView.setAdapter(gridAdapter);

		loadAd();
	}

	private void initGrid() {
		gridTitles = getResources().getStringArray(R.array.grid_view_item);
		for (int i = 0; i < gridIcons.length; i++) {
			NamedCode item = new NamedCode(gridTitles[i], gridIcons[i]);
			gridItems.add(item);
		}
		gridView.setOnItemClickListener(new MainMenuItemClickListener(this));
		carSourseLayout.setOnClickListener(this);
		goodsSourseLayout.setOnClickListener(this);
		callLayout.setOnClickListener(this);
		identifyLayout.setOnClickListener(this);
	}

	/*
	 * 刷新认证状态
	 */
	final void refreshIdentifyState() {
		// Reset first so that a value left from an earlier refresh cannot carry over.
		identifyType = -1;
		userInfo = UserInfoStore.getUserInfo(this);
		String certStatus = userInfo.getPersonalCertStatus();
		String companyCertStatus = userInfo.getCompanyCertStatus();
		if (AppUtil.isEmpty(certStatus)) {
			if (AppUtil.isEmpty(companyCertStatus)) {
				identifyLayout.setVisibility(View.VISIBLE);
				identifyTitle.setText("您还没进行认证");
			} else {
				if (companyCertStatus.equals("N")) {
					identifyLayout.setVisibility(View.VISIBLE);
					identifyTitle.setText("您还没进行认证");
				} else {
					identifyLayout.setVisibility(View.VISIBLE);
					identifyTitle.setText("您还没进行个人认证");
					identifyType = 1;
				}
			}
		} else {
			if (AppUtil.isEmpty(companyCertStatus)) {
				if (certStatus.equals("N")) {
					identifyLayout.setVisibility(View.VISIBLE);
					identifyTitle.setText("您还没进行认证");
				} else {
					identifyLayout.setVisibility(View.VISIBLE);
					identifyTitle.setText("您还没进行企业认证");
					identifyType = 2;
				}
			} else {
				if (certStatus.equals("N")) {
					if (companyCertStatus.equals("N")) {
						identifyLayout.setVisibility(View.VISIBLE);
						identifyTitle.setText("您还没进行认证");
					} else {
						identifyLayout.setVisibility(View.VISIBLE);
						identifyTitle.setText("您还没进行个人认证");
						identifyType = 1;
					}
				} else {
					if (companyCertStatus.equals("N")) {
						identifyLayout.setVisibility(View.VISIBLE);
						identifyTitle.setText("您还没进行企业认证");
						identifyType = 2;
					} else {
						identifyLayout.setVisibility(View.INVISIBLE);
					}
				}
			}
		}

	}

	private void loadAd() {
		HttpUtil.sendAsyncSilent(this, "freight.getAd",
				new HashMap<String, String>(), new BannerResponseHandler(this));
	}

	/**
	 * Called from onResume and paired with the unregister in onPause, so the receiver is only
	 * registered while the screen is in the foreground.
	 */
	public void registerMsgReceiver() {
		msgFilter.addAction("msgReferch");
		registerReceiver(msgReceiver, msgFilter);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			String city = data.getExtras().getString("city");
			cityView.setText(city);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * The two publish layouts and the certification banner start an activity; the call layout
	 * instead shows a popup with a single hotline entry.
	 */
	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.main_ll_car_sourse:
			intent = new Intent(this, PublishCarSourseActivity.class);
			break;
		case R.id.main_ll_goods_sourse:
			intent = new Intent(this, PublishGoodSourseActivity.class);
			break;
		case R.id.main_rl_identify:

			intent = new Intent(this, MyIdentifyActivity.class);
			intent.putExtra("index", identifyType);

			break;
		case R.id.ll_main_call:
			List<Map<String, String>> listItem = new ArrayList<Map<String, String>>();
			Map<String, String> map1 = new HashMap<String, String>();
			map1.put("name", "联系电话");
			map1.put("tel", getResources().getString(R.string.hotline_number));
			listItem.add(map1);
			CallPopupMenu.showCallPopup(this, listItem);
			break;
		}
		if (intent != null) {
			startActivity(intent);
		}
		// Runs after every handled click, including the call popup; the timer restarts only in
		// onRestart.
		adScroll.stopTimer();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		pageSettings.setStatusBarAlwaysShown(false);
		pageSettings.setFullScreenOverlay(false);
		pageSettings.setCustomStatusBarColor(false);
		setContentView(R.layout.activity_main);

		userInfo = UserInfoStore.getUserInfo(this);

		// 激活baidu push
		PushManager.startWork(getApplicationContext(),
				PushConstants.LOGIN_TYPE_API_KEY,
				AppUtil.getMetaData(MainActivity.this, "api_key"));

		// 处理UserID
		String tmpUserId = UserInfoStore.getUserInfo(this).getUserId();
		// Hyphens are stripped before the id is split into push tags, so "12-34" becomes "1234".
		tmpUserId = tmpUserId.replaceAll("-", "");
		List<String> tags = AppUtil.splitComma(tmpUserId);
		PushManager.setTags(getApplicationContext(), tags);

		// 添加消息广播
		msgReceiver = new MessageRefreshReceiver(MainActivity.this);
		msgFilter = new IntentFilter();
		// Set before initViews; with the back key overridden below, Back goes through confirmExit
		// instead.
		pageSettings.setBackEnabled(false);
		initViews();
		initGrid();
		certFilter = new IntentFilter();
		certFilter
				.addAction("com.dalrera.jyt.fragment.PersonalCertificateFragment.change_status");
		// Registered once in onCreate and unregistered in onDestroy, unlike the message receiver,
		// which follows onResume and onPause.
		registerReceiver(personalCertReceiver, certFilter);

		companyCertFilter = new IntentFilter();
		companyCertFilter.addAction("company_cer");
		registerReceiver(companyCertReceiver, companyCertFilter);
	}

	@Override
	protected void onDestroy() {

		adScroll.stopTimer();
		if (personalCertReceiver != null) {
			unregisterReceiver(personalCertReceiver);
		}

		if (companyCertReceiver != null) {
			unregisterReceiver(companyCertReceiver);
		}

		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back calls confirmExit and skips super, so the base class never gets the back key press.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			confirmExit();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (msgReceiver != null) {
			unregisterReceiver(msgReceiver);
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Pairs with stopTimer in onStop, so the banner scrolls again when the screen comes back
		// from the background.
		adScroll.startTimer();
	}

	@Override
	protected void onResume() {
		super.onResume();
		registerMsgReceiver();
		userInfo = UserInfoStore.getUserInfo(MainActivity.this);
		refreshIdentifyState();

	}

	@Override
	protected void onStop() {
		adScroll.stopTimer();
		super.onStop();
	}
}
