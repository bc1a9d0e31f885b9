/*
 * Shows whether the WeChat and Alipay withdrawal accounts are bound, and starts binding for an
 * unbound one. The first labels and colors come from intent extras. A tap on an unbound label
 * starts WeChat login through a WXUtil that reports back to the handler, or opens a binding screen
 * for Alipay whose result arrives in onActivityResult. Each label is disabled while its binding is
 * pending and enabled again by handler message 11 or by onResume. A successful WeChat bind reloads
 * the wallet to pick up the account name.
 */
package com.dalrera.jyt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.dalrera.jyt.R;
import com.dalrera.jyt.base.BaseActivity;
import com.dalrera.jyt.http.DefaultHttpUtils;
import com.dalrera.jyt.pojo.HttpResult;
import com.dalrera.jyt.util.AppUtil;
import com.dalrera.jyt.utils.ICallBack;
import com.dalrera.jyt.service.UserService;
import com.dalrera.jyt.util.MapValueUtil;
import com.dalrera.jyt.utils.WXUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 管理提现账户页面
 */
public class ManageCashAccountActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Built in onCreate with this activity's handler, so WeChat login results reach handleMessage.
	 */
	private WXUtil wxUtil;
	private TextView recommend_wechat, recommend_alipay, weChat_changeOrBind, aliPay_changeOrBind;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_manage_cash_account);
		// The handler field is set by its initializer during construction, so it is already
		// non-null when passed here.
		wxUtil = new WXUtil(this, handler);
		init();
	}

	private void init() {

		// These hold color resource ids, not color values; getResources().getColor turns them into
		// colors where they are used.
		final int LIGHT_4B4E53 = R.color.light_4b4e53;
		final int ORANGE_F5A623 = R.color.orange_f5a623;
		final String BINDED = "已绑定";
		final String UNBIND = "绑定";
		
		recommend_wechat = (TextView) findViewById(R.id.recommend_wechat);
		recommend_alipay = (TextView) findViewById(R.id.recommend_alipay);
		weChat_changeOrBind = (TextView) findViewById(R.id.weChat_changeOrBind);
		aliPay_changeOrBind = (TextView) findViewById(R.id.aliPay_changeOrBind);

		weChat_changeOrBind.setOnClickListener(this);
		aliPay_changeOrBind.setOnClickListener(this);
		tvTitle.setText("管理提现账户");

		// Each extra is applied only when present, so a missing extra leaves the layout's text. An
		// empty account name shows the recommendation text instead, e.g. wx_acc "" shows the
		// WeChat prompt.
		if (getIntent().getStringExtra("wx_acc") != null) {
			recommend_wechat.setText(getIntent().getStringExtra("wx_acc").equals("") ? "推荐微信用户使用" : getIntent().getStringExtra("wx_acc"));
		}
		if (getIntent().getStringExtra("alipay_acc") != null) {
			recommend_alipay.setText(getIntent().getStringExtra("alipay_acc").equals("") ? "推荐支付宝用户使用" : getIntent().getStringExtra("alipay_acc"));
		}
		if (getIntent().getStringExtra("is_wx_bind") != null) {
			// Only the exact value "Y" counts as bound; any other value, such as "N", shows the
			// unbound text and color.
			weChat_changeOrBind.setText(getIntent().getStringExtra("is_wx_bind").equals("Y") ? BINDED : UNBIND);
			weChat_changeOrBind.setTextColor(getResources().getColor(getIntent().getStringExtra("is_wx_bind").equals("Y") ? LIGHT_4B4E53 : ORANGE_F5A623));
		}
		if (getIntent().getStringExtra("is_ali_bind") != null) {
			aliPay_changeOrBind.setText(getIntent().getStringExtra("is_ali_bind").equals("Y") ? BINDED : UNBIND);
			aliPay_changeOrBind.setTextColor(getResources().getColor(getIntent().getStringExtra("is_ali_bind").equals("Y") ? LIGHT_4B4E53 : ORANGE_F5A623));
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.weChat_changeOrBind:
			// A tap starts binding only when the label shows the unbound text and its current
			// color, as a decimal string, equals this fixed value; a bound label ignores taps.
			if (weChat_changeOrBind.getText().toString().equals("绑定")
					&& String.valueOf(weChat_changeOrBind.getCurrentTextColor()).equals("-678365")) {
				wxUtil.WXLogin();
				// Disabled so repeated taps cannot start a second login while one is pending.
				weChat_changeOrBind.setEnabled(false);
			}
			break;
		case R.id.aliPay_changeOrBind:
			if (aliPay_changeOrBind.getText().toString().equals("绑定")
					&& String.valueOf(aliPay_changeOrBind.getCurrentTextColor()).equals("-678365")) {
				Intent intentzf = new Intent(ManageCashAccountActivity.this, WeChatOrAliPayBindingActivity.class);
				// Request code 2000 is matched in onActivityResult.
				startActivityForResult(intentzf, 2000);
				aliPay_changeOrBind.setEnabled(false);
			}
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 2001 for request 2000 marks Alipay as bound; any other result leaves
		// the label unbound, and onResume then enables it again.
		if (requestCode == 2000 && resultCode == 2001) {
			// The bound account name is read from the "result_value" extra of the returned intent.
			recommend_alipay.setText(data.getStringExtra("result_value"));
			aliPay_changeOrBind.setText("已绑定");
			aliPay_changeOrBind.setTextColor(getResources().getColor(R.color.light_4b4e53));
		}
	}

	/**
	 * Built without a Looper, so it uses the looper of the thread that creates the activity.
	 * Message 1 marks WeChat bound and reloads the wallet; message 11 only re-enables the WeChat
	 * label so binding can be tried again.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
			case 1: // 微信绑定成功，需要更新页面数值
				weChat_changeOrBind.setText("已绑定");
				weChat_changeOrBind.setTextColor(getResources().getColor(R.color.light_4b4e53));
				// The wallet reload supplies the new WeChat account name, which replaces the
				// recommendation text.
				getUserInfoWithWallet();
				break;

			case 11:
				weChat_changeOrBind.setEnabled(true);
				break;
			}

		};
	};

	/**
	 * 获取钱包信息
	 */
	private void getUserInfoWithWallet() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("token", UserService.getUser(this).getToken());
		DefaultHttpUtils.executePostByStream(this, "yunba.shipper.v1.wallet.get", map, new ICallBack() {
			@Override
			public void execute(HttpResult result) {
				if (result != null) {
					if ("1".equals(result.getResult())) {
						Map<String, String> resultMap = (Map<String, String>) result.getRsObj();
						// Only a non-empty wx_acc replaces the shown text. A failed result shows
						// the server's info text, and a null result shows a connection-error
						// toast.
						if (!MapValueUtil.getString(resultMap, "wx_acc").equals("")) {
							recommend_wechat.setText(MapValueUtil.getString(resultMap, "wx_acc"));
						}
					} else {
						AppUtil.showToast(ManageCashAccountActivity.this, result.getInfo());
					}
				} else {
					AppUtil.showToast(ManageCashAccountActivity.this, "连接异常");
				}
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		wxUtil.receiverCleck();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Enables again a label that onClick disabled, but only while it still shows the unbound
		// text and color; a label that has become bound keeps its state.
		if (weChat_changeOrBind.getText().toString().equals("绑定")
				&& String.valueOf(weChat_changeOrBind.getCurrentTextColor()).equals("-678365")) {
			weChat_changeOrBind.setEnabled(true);
		}
		if (aliPay_changeOrBind.getText().toString().equals("绑定")
				&& String.valueOf(aliPay_changeOrBind.getCurrentTextColor()).equals("-678365")) {
			aliPay_changeOrBind.setEnabled(true);
		}
	}
}
