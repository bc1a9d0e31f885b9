package com.dalrera.jyt.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalrera.jyt.R;
import com.dalrera.jyt.net.ApiRequest;
import com.dalrera.jyt.base.BaseActivity;
import com.dalrera.jyt.pojo.UserInfo;
import com.dalrera.jyt.store.UserInfoStore;

import java.util.HashMap;
import java.util.Map;

/**
 * Settings screen. It shows the installed version name, and its version and exit rows hand off to
 * listener classes in this package.
 */
public class InterposeActivity extends BaseActivity {

	private LinearLayout versionLayout;
	private LinearLayout outLayout;
	private TextView versionText;
	UserInfo userInfo;



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_interpose);
		// Read once at creation. A later change to the stored user is not picked up while this
		// screen stays open.
		userInfo = UserInfoStore.getUserInfo(this);
		initView();
	}

			/*************************************************************************
			 ** 方法名称: showPopup
			 ** 功能描述: 弹出窗口
			 ** 参    数：String content
			 ** 返    回：void
			 *************************************************************************/
	private void showPopup(String content) {
		LayoutInflater mLayoutInflater = LayoutInflater.from(this);
		View view = mLayoutInflater.inflate(R.layout.base_popupwindow, null,true);

		TextView popcontent = (TextView) view.findViewById(R.id.base_popupwindow_tv_con);
		TextView sure = (TextView) view.findViewById(R.id.base_popupwindow_tv_sure);
		TextView cancle = (TextView) view.findViewById(R.id.base_popupwindow_tv_cancle);
		popcontent.setText(content);

		final PopupWindow window = new PopupWindow(view,LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		// On older platform versions a PopupWindow only closes on outside touches or back when it
		// has a background, so an empty drawable is set.
		window.setBackgroundDrawable(new BitmapDrawable());
		// The window was just created, so it is never showing here and this block always runs.
		if (!window.isShowing()) {
			window.setOutsideTouchable(true);
			window.showAtLocation(view, Gravity.CENTER, 0, 0);
			view.setOnTouchListener(new InterposeTouchListener(this, window));
		}
		sure.setOnClickListener(new InterposeSureClickListener(this));
		cancle.setOnClickListener(new InterposeCancelClickListener(this, window));

	}
	/************************************************************************
	 * @ Description: 初始化控件
	 * @ Parameters:
	 * @ Returns: void
	 * @ Called By: onCreate
	 *************************************************************************/
	private void initView() {

		titleText.setText("软件设置");

		versionText = (TextView) findViewById(R.id.version);
		versionLayout = (LinearLayout) findViewById(R.id.version_layout);

		outLayout = (LinearLayout) findViewById(R.id.out_tv);

		PackageManager manager = getPackageManager();
		// Stays empty if the package lookup fails, which leaves the version label blank. With
		// versionName "1.2" the label reads "V.1.2".
		String versionName="";
		try {
			PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
			versionName = "V." + info.versionName;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}

		versionText.setText(versionName);
		versionLayout.setOnClickListener(new InterposeVersionClickListener(this));
		outLayout.setOnClickListener(new InterposeOutClickListener(this));
	}

	/*************************************************************************
	 ** 方法名称: checkVersion
	 ** 功能描述: 检测版本
	 ** 参    数：
	 ** 返    回：void
	 *************************************************************************/
	final void checkVersion() {
		// The only parameter is a fixed APP value. The reply is handled by
		// InterposeVersionCallback.
		Map<String, String> p = new HashMap<String, String>();
		p.put("APP", "dt");
		ApiRequest.request(this, "hzService.findVersion", p, new InterposeVersionCallback(this));
	}

}
