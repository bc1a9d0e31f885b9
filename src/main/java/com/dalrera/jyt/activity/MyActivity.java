/*
 * Profile hub that shows the user's nickname, real name, company, logo and personal and company
 * verification badges, all read from UserInfoStore. onClick routes taps on the menu rows to other
 * screens, each launched with request code 3, and onActivityResult rebuilds the views whenever
 * that code returns. onCreate registers two broadcast receivers for verification-status changes,
 * and onDestroy unregisters them. onResume re-reads the logo, nickname, company and both badges,
 * so changes made on other screens show up when the user comes back.
 */
package com.dalrera.jyt.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalrera.jyt.R;
import com.dalrera.jyt.base.BaseActivity;
import com.dalrera.jyt.base.ImageLoader;
import com.dalrera.jyt.store.UserInfoStore;
import com.dalrera.jyt.util.AppUtil;
import com.dalrera.jyt.view.CallPopupMenu;
import com.dalrera.jyt.view.RoundedImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the click listener for every menu row and for the name and logo views, dispatching in
 * onClick on the view id.
 */
public class MyActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Points at the most recently initialised instance. It is set in initViews and cleared in
	 * onDestroy when it still points at the destroyed instance.
	 */
	public static MyActivity instance;

    /**
	 * 车源
	 */
	private LinearLayout carsSourseLayout;
	/**
	 * 货源
	 */
	private LinearLayout goodsSourseLayout;
	/**
	 * 收藏
	 */
	private LinearLayout collectLayout;
	/**
	 * 消息
	 */
	private LinearLayout messageLayout;
	/**
	 * 设置
	 */
	private LinearLayout settingLayout;
	/**
	 * 帮助
	 */
	private LinearLayout helpLayout;
	/**
	 * 客服
	 */
	private LinearLayout callServiceLayout;
	/**
	 * 分享
	 */
	private LinearLayout shareLayout;
	/**
	 * 退出
	 */
	private LinearLayout exitLayout;
	/**
	 * 创建用户
	 */
	private LinearLayout createUserLayout;
	/**
	 * 常跑地
	 */
	private LinearLayout locationLayout;
    /**
     * 个人认证
     */
    private LinearLayout authLayout;
    /**
     * 企业认证
     */
    private LinearLayout companyLayout;

	private TextView userNameTitleView;

	private TextView userNameView;

    private TextView companyView;

	private TextView authStatusView;

	private TextView companyStatusView;

	private String userId;

	private String logoUrl;

    private String companyName;

	private RoundedImageView logoImage;

	private String realName;

	/**
	 * "Y" shows the create-user and frequent-location rows; any other value, null included, hides
	 * them.
	 */
	private String userFlag;

	/**
	 * 个人认证的使用的过滤器
	 */
	private IntentFilter authFilter;
	private BroadcastReceiver authReceiver = new PersonalCertReceiver(this);

	/**
	 * 企业认证使用的过滤器
	 */
	private IntentFilter companyFilter;
	private BroadcastReceiver companyReceiver = new MyCompanyCertReceiver(this);
	private String nickName;

	/**
	 * Also calls initData, so one call both finds the views and re-reads user info and re-attaches
	 * listeners.
	 */
	@SuppressLint("NewApi")
	private void initViews() {
		carsSourseLayout = (LinearLayout) findViewById(R.id.my_ll_cars_sourse);
		goodsSourseLayout = (LinearLayout) findViewById(R.id.my_ll_goods_sourse);
		collectLayout = (LinearLayout) findViewById(R.id.my_ll_collect);
		messageLayout = (LinearLayout) findViewById(R.id.my_ll_message);
		settingLayout = (LinearLayout) findViewById(R.id.my_ll_setting);
		helpLayout = (LinearLayout) findViewById(R.id.my_ll_help);
		callServiceLayout = (LinearLayout) findViewById(R.id.my_ll_call_service);
		shareLayout = (LinearLayout) findViewById(R.id.my_ll_share);
		exitLayout = (LinearLayout) findViewById(R.id.my_ll_exit);
		createUserLayout = (LinearLayout) findViewById(R.id.my_ll_create_user);
		locationLayout = (LinearLayout) findViewById(R.id.my_ll_location);
		authLayout = (LinearLayout) findViewById(R.id.my_ll_auth);
		companyLayout = (LinearLayout) findViewById(R.id.my_ll_company);

		logoImage = (RoundedImageView) findViewById(R.id.my_iv_logo);
		userNameTitleView = (TextView) findViewById(R.id.my_tv_userName_title);
		userNameView = (TextView) findViewById(R.id.my_tv_userName);
		companyView = (TextView) findViewById(R.id.my_tv_company);
		authStatusView = (TextView) findViewById(R.id.my_tv_autu_status);
		companyStatusView = (TextView) findViewById(R.id.my_tv_company_status);

		// Assigned on each initViews call, so re-initialising through onActivityResult points it
		// at this instance again.
		instance = this;
		initData();
	}

	private void initData() {
		// 设置标题栏
		titleView.setText(getResources().getString(R.string.my));

		// Each value is read through its own UserInfoStore.getUserInfo call.
		userId = UserInfoStore.getUserInfo(this).getUserId();
        companyName = UserInfoStore.getUserInfo(this).getCompanyName();
		realName = UserInfoStore.getUserInfo(this).getRealName();
		nickName = UserInfoStore.getUserInfo(this).getNickName();
		userFlag = UserInfoStore.getUserInfo(this).getUserFlag();

		// 设置登录用户名
		userNameTitleView.setText(nickName);
		userNameView.setText(realName);

        // 设置公司信息
        if ("".equals(companyName)) {
            companyView.setText("您尚未填写企业信息");
        } else {
            companyView.setText(companyName);
        }

        //设置logo
		logoUrl = UserInfoStore.getUserInfo(this).getLogoUrl();
		// An empty logo path falls back to the bundled default image; otherwise
		// AppUtil.buildPicUrl turns the stored path into the URL that ImageLoader loads.
		if (AppUtil.isEmpty(logoUrl)) {
			logoImage.setImageResource(R.drawable.ide_default_auth);
		} else {
			ImageLoader.displayImage(AppUtil.buildPicUrl(logoUrl) , logoImage);
		}

		// 标志为Y时显示创建用户和常跑地
		if ("Y".equals(userFlag)) {
			createUserLayout.setVisibility(android.view.View.VISIBLE);
			locationLayout.setVisibility(android.view.View.VISIBLE);
		} else {
			createUserLayout.setVisibility(android.view.View.GONE);
			locationLayout.setVisibility(android.view.View.GONE);
		}

		// 设置事件
		carsSourseLayout.setOnClickListener(this);
		goodsSourseLayout.setOnClickListener(this);
		collectLayout.setOnClickListener(this);
		messageLayout.setOnClickListener(this);
		settingLayout.setOnClickListener(this);
		helpLayout.setOnClickListener(this);
		callServiceLayout.setOnClickListener(this);
		shareLayout.setOnClickListener(this);
		createUserLayout.setOnClickListener(this);
		exitLayout.setOnClickListener(this);
		userNameTitleView.setOnClickListener(this);
		logoImage.setOnClickListener(this);
		locationLayout.setOnClickListener(this);
        // 跳转认证页面（个人认证，企业认证）
		authLayout.setOnClickListener(this);
		companyLayout.setOnClickListener(this);

	}

	/**
	 * Maps each stored status code to a label and badge colour: "Y" gives verified on orange, "D"
	 * pending on orange, "" not verified on red, and "N" refused on red. Any other value, null
	 * included, leaves whatever the view showed before, and the company badge follows the same
	 * rules.
	 */
	final void updateAuthStatus() {
		String personAuthStatus = UserInfoStore.getUserInfo(this).getAuthStatus();
		String companyAuthStatus = UserInfoStore.getUserInfo(this).getCompanyAuthStatus();
		if ("Y".equals(personAuthStatus)) {

			authStatusView.setText(getResources()
					.getString(R.string.identify_yes));

			authStatusView.setBackgroundResource(R.drawable.order_status_orange);
		} else if ("D".equals(personAuthStatus)) {

			authStatusView.setText(getResources().getString(
					R.string.identify_ready));
			authStatusView.setBackgroundResource(R.drawable.order_status_orange);
		} else if ("".equals(personAuthStatus)) {

			authStatusView.setText(getResources().getString(
					R.string.identify_no));

			authStatusView.setBackgroundResource(R.drawable.order_status_red);
		} else if ("N".equals(personAuthStatus)) {

			authStatusView.setText(getResources().getString(
					R.string.identify_refuse));
			authStatusView.setBackgroundResource(R.drawable.order_status_red);
		}


		if ("Y".equals(companyAuthStatus)) {

			companyStatusView.setText(getResources()
					.getString(R.string.identify_yes));

			companyStatusView.setBackgroundResource(R.drawable.order_status_orange);
		} else if ("D".equals(companyAuthStatus)) {

			companyStatusView.setText(getResources().getString(
					R.string.identify_ready));
			companyStatusView.setBackgroundResource(R.drawable.order_status_orange);
		} else if ("".equals(companyAuthStatus)) {

			companyStatusView.setText(getResources().getString(
					R.string.identify_no));

			companyStatusView.setBackgroundResource(R.drawable.order_status_red);
		} else if ("N".equals(companyAuthStatus)) {

			companyStatusView.setText(getResources().getString(
					R.string.identify_refuse));
			companyStatusView.setBackgroundResource(R.drawable.order_status_red);
		}
	}

	/**
	 * Every launch in onClick uses request code 3, so returning from any of those screens rebuilds
	 * the views whatever the result code is, including RESULT_CANCELED.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 3:
			initViews();
			initData();
			break;

		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		// Stays null for the service-call and exit rows, which open a popup or dialog instead, and
		// for unmatched ids, so nothing is launched for them.
		Intent i = null;
		switch (v.getId()) {
		// 点击头像直接进入认证
		case R.id.my_iv_logo:
			i = new Intent(this, MyIdentifyActivity.class);
			break;
		case R.id.my_tv_userName_title:
			// 点击认证姓名进入个人认证
			i = new Intent(this, MyIdentifyActivity.class);
			i.putExtra("index", 0);
			break;
		case R.id.my_ll_cars_sourse:
			// 车源
			i = new Intent(this, MyCarSourseActivity.class);
			break;
		case R.id.my_ll_goods_sourse:
			// 货源
			i = new Intent(this, MyGoodSourseActivity.class);
			break;
		case R.id.my_ll_collect:
			// 收藏
			i = new Intent(this, MyCollectActivity.class);
			break;
		case R.id.my_ll_message:
			// 消息
			i = new Intent(this, MessageNotificationActivity.class);
			break;
		case R.id.my_ll_setting:
			// 设置
			i = new Intent(this, MySettingActivity.class); 
			break;
		case R.id.my_ll_help:
			// 帮助
			i = new Intent(this, HelpWebActivity.class);
			break;
		case R.id.my_ll_call_service:
			// Builds a one-entry list holding the hotline number from resources, which is the form
			// CallPopupMenu.showCallPopup takes.
			List<Map<String, String>> telListInfo = new ArrayList<Map<String, String>>();
			Map<String, String> phoneNumInfo = new HashMap<String, String>();
			phoneNumInfo.put("name", "联系电话");
			phoneNumInfo.put("tel",
					getResources().getString(R.string.hotline_number));
			telListInfo.add(phoneNumInfo);
			CallPopupMenu.showCallPopup(this, telListInfo);
			break;
		case R.id.my_ll_share:
			// 分享
			i = new Intent(this, ShareActivity.class); 
			break;
		case R.id.my_ll_create_user:
			// 创建用户
			i = new Intent(this, CreateUserActivity.class); 
			break;
		case R.id.my_ll_location:
			// 常跑地
			i = new Intent(this, VagueLocationActivity.class); 
			break;
		case R.id.my_ll_exit:
			// Exit asks for confirmation first; what each button does lives in ExitConfirmListener
			// and ExitDialogCancelListener.
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.my_exit);
			builder.setIcon(android.R.drawable.ic_dialog_info);
			builder.setMessage(R.string.my_exit_sure);
			builder.setPositiveButton(R.string.msg_notify_info_sure,
					new ExitConfirmListener(this));
			builder.setNegativeButton(R.string.msg_notify_info_cancle,
					new ExitDialogCancelListener(this));
			builder.show();
			break;
		// 跳转到个人认证的页面
		case R.id.my_ll_auth:
			i = new Intent(this, MyIdentifyActivity.class);
			i.putExtra("index", 1);
			break;
		// 跳转到企业认证的页面
		case R.id.my_ll_company:
			i = new Intent(this, MyIdentifyActivity.class);
			i.putExtra("index", 2);
			break;
		default:
			break;
		}
		if (i != null) {
			startActivityForResult(i, 3);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my);
		// The views exist before either receiver is registered, so a broadcast that arrives
		// straight away has views to update.
		initViews();

		// 设置个人认证信息的广播过滤器 （读取认证审核状态）
		authFilter = new IntentFilter();
		// A sender must broadcast exactly this action string for the personal receiver to fire.
		authFilter.addAction("com.dalrera.jyt.fragment.PersonalCertificateFragment.change_status");
		registerReceiver(authReceiver, authFilter);

		// 设置企业认证的广播过滤器 （读取认证审核状态）
		companyFilter = new IntentFilter();
		companyFilter.addAction("company_cer");
		registerReceiver(companyReceiver, companyFilter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cleared only if the field still points here, so a newer instance that has already taken
		// it keeps it.
		if (instance == this) {
			instance = null;
		}
		// Both receivers come from field initialisers and each is registered in onCreate, so each
		// is unregistered once here.
		if (authReceiver != null) {
			unregisterReceiver(authReceiver);
		}
		if (companyReceiver != null) {
			unregisterReceiver(companyReceiver);
		}
	}


	/**
	 * Also runs right after onCreate, which makes this the first place the verification badges are
	 * set; the superclass call comes after the refresh.
	 */
	@Override
	protected void onResume() {
		// 更新头像
        logoUrl = UserInfoStore.getUserInfo(this).getLogoUrl();
		if (AppUtil.isEmpty(logoUrl)) {
			logoImage.setImageResource(R.drawable.ide_default_auth);
		} else {
			ImageLoader.displayImage(AppUtil.buildPicUrl(logoUrl), logoImage);
		}

        // 更新公司认证信息
        companyName = UserInfoStore.getUserInfo(this).getCompanyName();
        userNameTitleView.setText(UserInfoStore.getUserInfo(this).getNickName());
        if ("".equals(companyName)) {
            companyView.setText("您尚未填写企业信息");
        } else {
            companyView.setText(companyName);
        }
		this.updateAuthStatus();

		super.onResume();
	}
}
