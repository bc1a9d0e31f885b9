/*
 * Exercises the wallet flows of the shipper app: the balance, withdrawal behind the pay password,
 * transaction records, binding an Alipay account, and setting, changing and resetting the pay
 * password, then logout. Each test logs in one fixed phone, may seed a wallet row with prepare,
 * opens the wallet and waits for its balance, then moves screen to screen: open clicks a control
 * and launches what it started, and screens started for a result have that result handed back with
 * receiveResult. Assertions read both screen text and the store's "wallets" table, where pay
 * passwords are compared in encoded form.
 */
package com.dalrera.jyt.activity;

import static com.dalrera.jyt.AppDriver.launch;
import static com.dalrera.jyt.AppDriver.waitFor;
import static com.dalrera.jyt.AppDriver.waitForStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dalrera.jyt.AppDriver;
import com.dalrera.jyt.R;
import com.dalrera.jyt.ServerTestBase;
import com.dalrera.jyt.store.UserInfoStore;
import com.dalrera.jyt.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;

/** The shipper app's wallet, as MyFragment opens it: 13600000017 was paid 520.00 by other parties (the seed). */
public class WalletTest extends ServerTestBase {

	/**
	 * The seed gives this phone the 520.00 balance that every test waits for.
	 */
	private static final String PHONE = "13600000017";

	@Before
	public void login() {
		AppDriver.registerAndLogin(server, PHONE);
	}

	/** The wallet screen once its balance has come. */
	private static YBWalletActivity wallet(String balance) {
		YBWalletActivity wallet = launch(YBWalletActivity.class);
		// The balance arrives from the server after launch, so the screen is returned only once
		// its text matches.
		waitFor(() -> text(wallet, R.id.wallet_count_balance).equals(balance));
		return wallet;
	}

	private static String text(Activity screen, int id) {
		return text(screen.getWindow().getDecorView(), id);
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/** Clicks control on from, and launches the screen that it starts. */
	private static <T extends Activity> T open(Activity from, int control, Class<T> screen) {
		from.findViewById(control).performClick();
		return launch(screen, waitForStarted(from));
	}

	/** Types digits into a pay-password screen as a user does, a moment after the last change of its boxes. */
	private static void type(Activity screen, String digits) {
		// Advances the main looper's clock 200 ms before setting the text, so each entry comes as
		// a separate change; the change-password test types twice into one screen and depends on
		// this.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		((EditText) screen.findViewById(R.id.pay_password)).setText(digits);
	}

	/** Clicks the button of the popup that BasePopupView shows with text. */
	private static void popup(String text, int button) {
		View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		// The message is checked before clicking, so an unexpected popup fails the test instead of
		// having its button pressed.
		assertEquals(text, ((TextView) popup.findViewById(R.id.base_popupwindow_tv_con)).getText().toString());
		popup.findViewById(button).performClick();
	}

	private static void waitForToast(String text) {
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	private Map<String, String> stored() {
		return server.store.find("wallets", "tel", PHONE);
	}

	private static String encoded(String password) {
		// Expected payPwd values are computed with this, so the assertions compare encoded forms
		// and never plain digits.
		return Utils.encode(password, "YOUR_PASSWORD_SALT");
	}

	/** Gives the wallet the pay password 123456 and an Alipay account (or none), as the screens below store them. */
	private void prepare(String alipay) {
		// The row goes straight into the store; an empty alipay means no account is bound, which
		// the binding test expects to show as a bind button.
		server.store.table("wallets").add(AppDriver.params("tel", PHONE, "payPwd", encoded("123456"), "alipayAcc",
				alipay, "wxAcc", ""));
	}

	@Test
	public void aWithdrawalWithThePayPasswordLowersTheBalanceAndIsListedWithItsDetail() {
		prepare("zhang@example.com");
		YBWalletActivity wallet = wallet("520.00");
		RapidWithdrawalActivity withdrawal = open(wallet, R.id.wallet_rapid_withdrawal, RapidWithdrawalActivity.class);
		assertEquals("zhang@example.com 520.00", text(withdrawal, R.id.zhifubao_count_binding) + " "
				+ text(withdrawal, R.id.wallet_count_balance));
		EditText amount = (EditText) withdrawal.findViewById(R.id.set_withdrawal_money);
		// With no amount the first check fails; 600 exceeds the 520.00 balance and fails the
		// second.
		withdrawal.findViewById(R.id.rapid_withdrawal_sure).performClick();
		assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());
		amount.setText("600");
		withdrawal.findViewById(R.id.rapid_withdrawal_sure).performClick();
		assertEquals("提现金额超过钱包余额", ShadowToast.getTextOfLatestToast());
		amount.setText("200");
		withdrawal.findViewById(R.id.zhifubao_count_select).performClick();

		// With a valid amount and account, the confirm button opens the pay-password screen for a
		// result, captured next so that the result can be passed back.
		PayPasswordChangeActivity password = open(withdrawal, R.id.rapid_withdrawal_sure, PayPasswordChangeActivity.class);
		Intent request = shadowOf(withdrawal).getNextStartedActivityForResult().intent;
		type(password, "123456");
		// The correct password alone finishes the screen, with no confirm button.
		assertTrue(password.isFinishing());
		shadowOf(withdrawal).receiveResult(request, shadowOf(password).getResultCode(), shadowOf(password).getResultIntent());
		Intent result = waitForStarted(withdrawal);
		assertEquals("您提现申请已提交", result.getStringExtra("result"));
		launch(RapidWithdrawalResultActivity.class, result);
		// The wallet is still alive and refreshes to 520.00 minus 200 = 320.00.
		waitFor(() -> text(wallet, R.id.wallet_count_balance).equals("320.00"));

		wallet.findViewById(R.id.wallet_transaction_records).performClick();
		ActivityController<TransactionRecordActivity> records = Robolectric.buildActivity(TransactionRecordActivity.class,
				waitForStarted(wallet)).setup();
		ListView list = (ListView) records.get().findViewById(R.id.listview);
		ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		// The new withdrawal plus the seed's records make three rows, newest first.
		waitFor(() -> rows.getCount() == 3);
		View row = rows.getView(0, null, list);
		// The top row is the withdrawal just made, still being processed and shown as a negative
		// amount.
		assertEquals("提现 (处理中) -200.00元", text(row, R.id.trade_method) + " " + text(row, R.id.trade_remark) + " "
				+ text(row, R.id.trade_type_amount));
		row.findViewById(R.id.ll_transaction_item).performClick();
		TransactionRecordDetailActivity detail = launch(TransactionRecordDetailActivity.class, waitForStarted(records.get()));
		waitFor(() -> text(detail, R.id.withdraw_num).equals("200.00"));
		assertEquals("提现 支付宝资金处理 处理中", detail.tvTitle.getText() + " " + text(detail, R.id.tv_handle_type) + " "
				+ text(detail, R.id.tv_handle_result));

		// The second row is a seeded reward whose detail shows the income and its event name.
		rows.getView(1, null, list).findViewById(R.id.ll_transaction_item).performClick();
		TransactionRecordDetailActivity reward = launch(TransactionRecordDetailActivity.class, waitForStarted(records.get()));
		waitFor(() -> text(reward, R.id.tv_event_income).equals("500.00元"));
		assertEquals("奖励 首单运费奖励", reward.tvTitle.getText() + " " + text(reward, R.id.tv_event_name));
		records.destroy();
	}

	@Test
	public void anAlipayAccountIsBoundAndWeChatAsksToBeInstalled() {
		prepare("");
		YBWalletActivity wallet = wallet("520.00");
		ManageCashAccountActivity accounts = open(wallet, R.id.wallet_manage_cash_account, ManageCashAccountActivity.class);
		// With no account stored, the screen recommends Alipay and offers to bind.
		assertEquals("推荐支付宝用户使用 绑定", text(accounts, R.id.recommend_alipay) + " " + text(accounts, R.id.aliPay_changeOrBind));

		accounts.findViewById(R.id.weChat_changeOrBind).performClick();
		// WeChat is treated as not installed, so the popup leads to an install screen that the
		// back key closes.
		popup("您的手机还未安装微信，请先安装微信", R.id.base_popupwindow_tv_sure);
		WeChatInstallationActivity install = launch(WeChatInstallationActivity.class, shadowOf(accounts).getNextStartedActivity());
		assertEquals("微信安装", install.tvTitle.getText());
		install.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(install.isFinishing());

		WeChatOrAliPayBindingActivity binding = open(accounts, R.id.aliPay_changeOrBind, WeChatOrAliPayBindingActivity.class);
		Intent request = shadowOf(accounts).getNextStartedActivityForResult().intent;
		TextView confirm = (TextView) binding.findViewById(R.id.confirm);
		// Confirm stays disabled until an account is typed.
		assertFalse(confirm.isEnabled());
		((EditText) binding.findViewById(R.id.weChatOrAliPayNumber)).setText("zhang@example.com");
		confirm.performClick();
		waitFor(binding::isFinishing);
		shadowOf(accounts).receiveResult(request, shadowOf(binding).getResultCode(), shadowOf(binding).getResultIntent());
		// After the result comes back, the screen shows the account as bound and the store holds
		// it.
		assertEquals("zhang@example.com 已绑定", text(accounts, R.id.recommend_alipay) + " " + text(accounts, R.id.aliPay_changeOrBind));
		assertEquals("zhang@example.com", stored().get("alipayAcc"));
	}

	@Test
	public void theWalletAsksForAPayPasswordWhichIsSetTwice() {
		YBWalletActivity wallet = wallet("520.00");
		// With no pay password set, the records button asks for one first instead of opening the
		// records.
		wallet.findViewById(R.id.wallet_transaction_records).performClick();
		popup("您还未设置支付密码", R.id.base_popupwindow_tv_sure);
		PayPasswordActivity first = launch(PayPasswordActivity.class, waitForStarted(wallet));
		type(first, "123456");
		PayPasswordAgainActivity again = launch(PayPasswordAgainActivity.class, waitForStarted(first));
		type(again, "654321");
		// A second entry that differs is refused, and the flow starts again from the first entry
		// screen, started by the second one.
		assertEquals("两次输入的密码不一致，请重新输入", ShadowToast.getTextOfLatestToast());
		first = launch(PayPasswordActivity.class, waitForStarted(again));
		type(first, "123456");
		again = launch(PayPasswordAgainActivity.class, waitForStarted(first));
		type(again, "123456");
		RapidWithdrawalResultActivity result = launch(RapidWithdrawalResultActivity.class, waitForStarted(again));
		assertEquals("设置成功 设置密码成功", result.tvTitle.getText() + " " + text(result, R.id.withdrawal_result_text));
		// Only a matching pair is stored, encoded.
		assertEquals(encoded("123456"), stored().get("payPwd"));
	}

	@Test
	public void thePayPasswordIsChangedAfterTheOldOne() {
		prepare("zhang@example.com");
		SettingActivity manage = open(wallet("520.00"), R.id.wallet_management_pay_password, SettingActivity.class);
		PayPasswordChangeActivity old = open(manage, R.id.first_layout, PayPasswordChangeActivity.class);
		// A wrong old password gives a toast and keeps the screen, so the right one can then be
		// typed into the same screen.
		type(old, "111111");
		waitForToast("原支付密码不正确");
		type(old, "123456");
		PayPasswordActivity first = launch(PayPasswordActivity.class, waitForStarted(old));
		type(first, "246802");
		PayPasswordAgainActivity again = launch(PayPasswordAgainActivity.class, waitForStarted(first));
		type(again, "246802");
		RapidWithdrawalResultActivity result = launch(RapidWithdrawalResultActivity.class, waitForStarted(again));
		assertEquals("重置密码成功", text(result, R.id.withdrawal_result_text));
		assertEquals(encoded("246802"), stored().get("payPwd"));
	}

	@Test
	public void aForgottenPayPasswordIsResetAfterAnSmsCode() {
		prepare("zhang@example.com");
		SettingActivity manage = open(wallet("520.00"), R.id.wallet_management_pay_password, SettingActivity.class);
		forgetPassWordActivity forget = open(manage, R.id.exit_login, forgetPassWordActivity.class);
		// Next is refused while no SMS code has been entered.
		forget.findViewById(R.id.forget_next).performClick();
		assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
		forget.findViewById(R.id.forget_get_code).performClick();
		// The server keeps the code it sent, keyed by phone and purpose, and the test reads it
		// from there.
		waitFor(() -> server.smsCode(PHONE, "payPwd") != null);
		((EditText) forget.findViewById(R.id.forget_code)).setText(server.smsCode(PHONE, "payPwd"));
		forget.findViewById(R.id.forget_next).performClick();
		PayPasswordActivity first = launch(PayPasswordActivity.class, waitForStarted(forget));
		type(first, "135790");
		PayPasswordAgainActivity again = launch(PayPasswordAgainActivity.class, waitForStarted(first));
		type(again, "135790");
		RapidWithdrawalResultActivity result = launch(RapidWithdrawalResultActivity.class, waitForStarted(again));
		assertEquals("找回密码成功", text(result, R.id.withdrawal_result_text));
		assertEquals(encoded("135790"), stored().get("payPwd"));
		// Leaving the result screen also finishes the settings screen under it.
		result.ivReturn.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(manage.isFinishing());
	}

	@Test
	public void theSettingsScreenLogsOutKeepingThePhone() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class).putExtra("title", "设置");
		SettingActivity settings = launch(SettingActivity.class, intent);
		assertEquals("V1.0", text(settings, R.id.current_verson));
		settings.findViewById(R.id.exit_login).performClick();
		// Cancel keeps the screen; confirm finishes it and opens the login screen.
		popup("确认退出运吧·货主版", R.id.base_popupwindow_tv_cancle);
		assertFalse(settings.isFinishing());
		settings.findViewById(R.id.exit_login).performClick();
		popup("确认退出运吧·货主版", R.id.base_popupwindow_tv_sure);
		assertTrue(settings.isFinishing());
		assertEquals(LoginActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
		// Logout clears the stored user info but keeps the phone in the "user_info" preferences.
		assertNull(UserInfoStore.getUserInfo(settings));
		assertEquals(PHONE, settings.getSharedPreferences("user_info", 0).getString("tel", ""));
	}
}
