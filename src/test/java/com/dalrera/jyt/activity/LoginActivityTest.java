/*
 * Drives the login, register, password-reset and basic-info screens against the test server and
 * checks which screen each step opens, which toasts and dialogs it shows, and what lands in the
 * stored user info, the account cache and the server's user records. The helpers at the top let
 * each test type into fields by view id and press buttons. Tests that need SMS codes wait until
 * the server records a code for the phone and purpose, then type that code back in. Several tests
 * clear the stored user info first, so the login form has to be used.
 */
package com.dalrera.jyt.activity;

import static com.dalrera.jyt.AppDriver.message;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.dalrera.jyt.AppDriver;
import com.dalrera.jyt.ServerTestBase;
import com.dalrera.jyt.R;
import com.dalrera.jyt.pojo.UserInfo;
import com.dalrera.jyt.store.UserInfoStore;
import com.dalrera.jyt.util.AppUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** Log in, confirm a new device, register, reset the password and complete the basic info. */
public class LoginActivityTest extends ServerTestBase {

	private static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	/**
	 * Waits until any alert dialog has been shown, then returns the newest one; a dialog left over
	 * from an earlier step would satisfy the wait at once.
	 */
	private static AlertDialog waitForDialog() {
		AppDriver.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/**
	 * Launches a fresh login screen for each call, so one test can try several logins and keep the
	 * screens apart.
	 */
	private static LoginActivity login(String account, String password) {
		LoginActivity login = AppDriver.launch(LoginActivity.class);
		type(login, R.id.edt_login_user_name, account);
		type(login, R.id.edt_login_user_pwd, password);
		login.findViewById(R.id.login_tv_login).performClick();
		return login;
	}

	/**
	 * Compares class names because the started intent carries only a component, not a class
	 * object.
	 */
	private static void assertOpens(Class<?> screen, Intent started) {
		assertEquals(screen.getName(), started.getComponent().getClassName());
	}

	@Test
	public void aRegisteredUserLogsInAndIsStored() {
		AppDriver.register(server, "13800000020", "secret1");
		// A password of one space counts as missing, so the missing-password toast appears and the
		// account is not checked.
		LoginActivity empty = login("13800000020", " ");
		assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
		login("", "secret1");
		assertEquals("请输入手机号码或账号", ShadowToast.getTextOfLatestToast());
		// Runs pending main-looper work first, so a navigation posted by the rejected attempts
		// would show up before the check that the first screen opened nothing.
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(empty).getNextStartedActivity());

		login("13800000020", "wrong99");
		assertEquals("账号或密码错误", message(waitForDialog()));
		// A failed login must not leave user info in the store.
		assertNull(UserInfoStore.getUserInfo(RuntimeEnvironment.getApplication()));

		LoginActivity login = login("13800000020", "secret1");
		Intent home = AppDriver.waitForStarted(login);
		assertOpens(MainActivity.class, home);
		assertEquals("张三", ((UserInfo) home.getParcelableExtra("user")).getUserName());
		UserInfo stored = UserInfoStore.getUserInfo(login);
		assertEquals("13800000020", stored.getTel());
		// The store keeps the MD5 of the password, not the typed text.
		assertEquals(AppUtil.md5("secret1"), stored.getPassword());
		// The account cache keeps the last account that logged in successfully.
		assertEquals("13800000020", login.getSharedPreferences("jytAccountCache", 0).getString("account", null));
		assertTrue(login.isFinishing());
	}

	@Test
	public void aNewDeviceIsConfirmedBySmsCodeBeforeTheHomeScreenOpens() {
		AppDriver.register(server, "13800000021", "secret1");
		Map<String, String> user = server.store.find("users", "tel", "13800000021");
		// The test relies on the map returned by the store being the server's own record, so
		// changing deviceMark here makes the next login look like it comes from another phone.
		user.put("deviceMark", "an-earlier-phone");
		LoginActivity login = login("13800000021", "secret1");
		AlertDialog changed = waitForDialog();
		assertEquals("您更换了手机终端，请先进行确认", message(changed));
		changed.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(login.verifyPopup.isShowing());

		// Pressing the popup's login button before a code is requested or typed must only raise
		// the enter-code toast.
		login.verifyPopup.getContentView().findViewById(R.id.message_login).performClick();
		assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
		login.getVerifyButton.performClick();
		AppDriver.waitFor(() -> server.smsCode("13800000021", "msg") != null);
		login.verifyInput.setText(server.smsCode("13800000021", "msg"));
		login.verifyPopup.getContentView().findViewById(R.id.message_login).performClick();
		assertOpens(MainActivity.class, AppDriver.waitForStarted(login));
		// After confirmation the server's record holds this device's id, which is why the same map
		// is read again.
		assertEquals(AppUtil.getDeviceUuid(login), user.get("deviceMark"));
	}

	@Test
	public void aNewUserRegistersBySmsCodeAndIsLoggedInAtTheNextStartAndCanThenLogIn() {
		LoginActivity login = AppDriver.launch(LoginActivity.class);
		login.findViewById(R.id.btn_reg).performClick();
		Intent started = shadowOf(login).getNextStartedActivity();
		assertOpens(RegisterActivity.class, started);
		RegisterActivity register = AppDriver.launch(RegisterActivity.class, started);
		type(register, R.id.edt_register_phone, "13800000022");
		register.verifyButton.performClick();
		AppDriver.waitFor(() -> server.smsCode("13800000022", "reg") != null);
		type(register, R.id.edt_verify, server.smsCode("13800000022", "reg"));
		type(register, R.id.edt_register_user_code, "李四");
		type(register, R.id.edt_register_pwd, "secret2");
		// A second password that differs from the first on purpose, to trigger the mismatch toast
		// before registration goes through.
		type(register, R.id.edt_register_repwd, "secret3");
		register.findViewById(R.id.btn_register).performClick();
		assertEquals("两次输入的密码不同，请重新输入", ShadowToast.getTextOfLatestToast());

		type(register, R.id.edt_register_repwd, "secret2");
		register.findViewById(R.id.btn_register).performClick();
		assertOpens(MainActivity.class, AppDriver.waitForStarted(register));
		assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
		assertEquals("李四", UserInfoStore.getUserInfo(register).getUserName());
		// The splash screen goes straight to the home screen because registration stored the user
		// info.
		SpalishActivity nextStart = AppDriver.launch(SpalishActivity.class);
		assertOpens(MainActivity.class, AppDriver.waitForStarted(nextStart));

		// Clearing the stored info makes the last login go through the form, which shows that the
		// new password works on the server.
		UserInfoStore.clearUserInfo(register);
		assertOpens(MainActivity.class, AppDriver.waitForStarted(login("13800000022", "secret2")));
	}

	@Test
	public void aRegisteredPhoneGetsNoRegistrationCode() {
		AppDriver.register(server, "13800000023", "secret1");
		final RegisterActivity register = AppDriver.launch(RegisterActivity.class);
		type(register, R.id.edt_register_phone, "13800000023");
		register.verifyButton.performClick();
		// The verify button is enabled again once the request has finished, so its state marks
		// when the failure toast can be read.
		AppDriver.waitFor(() -> register.verifyButton.isEnabled());
		assertEquals("发送失败，该手机号码已注册", ShadowToast.getTextOfLatestToast());
		// A failed send clears the phone field.
		assertEquals("", register.phoneNum.getText().toString());
	}

	@Test
	public void aForgottenPasswordIsResetBySmsCodeAndOnlyTheNewOneLogsIn() {
		AppDriver.register(server, "13800000024", "secret1");
		LoginActivity login = AppDriver.launch(LoginActivity.class);
		login.findViewById(R.id.btn_forget).performClick();
		final ResetPasswordActivity reset = AppDriver.launch(ResetPasswordActivity.class,
				shadowOf(login).getNextStartedActivity());
		// Pressing reset before any code is requested gives the get-code-first toast.
		reset.findViewById(R.id.btn_reset_pwd).performClick();
		assertEquals("请先获取验证码", ShadowToast.getTextOfLatestToast());
		type(reset, R.id.edt_phone, "13800000024");
		reset.requireVerifyButton.performClick();
		AppDriver.waitFor(() -> reset.codeVerified);
		String code = server.smsCode("13800000024", "forgot");
		// Types a code that can never match: if the real code is 000000 it types 111111, otherwise
		// 000000.
		type(reset, R.id.edt_verify, code.equals("000000") ? "111111" : "000000");
		reset.findViewById(R.id.btn_reset_pwd).performClick();
		AppDriver.waitFor(() -> "短信验证失败".equals(ShadowToast.getTextOfLatestToast()));
		type(reset, R.id.edt_verify, code);
		reset.findViewById(R.id.btn_reset_pwd).performClick();
		Intent detail = AppDriver.waitForStarted(reset);
		assertEquals("13800000024", detail.getStringExtra("phone"));

		ResetPasswordDetailActivity newPassword = AppDriver.launch(ResetPasswordDetailActivity.class, detail);
		type(newPassword, R.id.edt_pwd, "secret5");
		newPassword.findViewById(R.id.ll_reset_submit).performClick();
		// Only the first password field is filled, so the repeat prompt appears.
		assertEquals("请再次输入密码", ShadowToast.getTextOfLatestToast());
		type(newPassword, R.id.edt_repwd, "secret5");
		newPassword.findViewById(R.id.ll_reset_submit).performClick();
		assertOpens(LoginActivity.class, AppDriver.waitForStarted(newPassword));
		assertEquals("重置密码成功", ShadowToast.getTextOfLatestToast());
		// Checks the server directly with the hashed old and new passwords: the old one now
		// returns "2" and the new one returns "1".
		assertEquals("2", AppDriver.send("freight.userLogin", "name", "13800000024", "pwd", AppUtil.md5("secret1"), "mark", "m").getResult());
		assertEquals("1", AppDriver.send("freight.userLogin", "name", "13800000024", "pwd", AppUtil.md5("secret5"), "mark", "m").getResult());
	}

	@Test
	public void aFirstLoginCompletesTheBasicInfoWithAVerifiedPhone() {
		UserInfo owner = AppDriver.registerAndLogin(server, "13800000025");
		// The logged-in owner creates a second user, and the server sends that user's password by
		// SMS under the "pwd" purpose.
		AppDriver.send("freight.createUser", "userid", owner.getUserId(), "phone", "13800000026", "userName", "王五");
		String password = server.smsCode("13800000026", "pwd");
		UserInfoStore.clearUserInfo(RuntimeEnvironment.getApplication());
		LoginActivity login = login("13800000026", password);
		Intent started = AppDriver.waitForStarted(login);
		assertOpens(BasicallyInformationActivity.class, started);
		// The basic-info screen receives the MD5 of the login password, not the plain text.
		assertEquals(AppUtil.md5(password), started.getStringExtra("pwd"));

		final BasicallyInformationActivity info = AppDriver.launch(BasicallyInformationActivity.class, started);
		assertEquals("王五", ((EditText) info.findViewById(R.id.edt_basically_name)).getText().toString());
		// An empty name is rejected before the phone change is sent.
		type(info, R.id.edt_basically_name, "");
		info.findViewById(R.id.btn_basically_pwd).performClick();
		assertEquals("请输入真实姓名", ShadowToast.getTextOfLatestToast());
		type(info, R.id.edt_basically_name, "王小五");
		type(info, R.id.edt_basically_phone, "13800000027");
		info.verifyButton.performClick();
		AppDriver.waitFor(() -> server.smsCode("13800000027", "editPhone") != null);
		type(info, R.id.edt_basically_verify, server.smsCode("13800000027", "editPhone"));
		info.findViewById(R.id.btn_basically_pwd).performClick();
		assertOpens(MainActivity.class, AppDriver.waitForStarted(info));
		assertTrue(login.isFinishing());
		UserInfo stored = UserInfoStore.getUserInfo(info);
		assertEquals("13800000027", stored.getTel());
		// The stored user code follows the new phone number as well as the tel field.
		assertEquals("13800000027", stored.getUserCode());
		assertEquals("王小五", stored.getUserName());
		Map<String, String> user = server.store.find("users", "tel", "13800000027");
		assertEquals("王小五", user.get("userName"));
		// The server record still has phoneVerify set to "N" after the change.
		assertEquals("N", user.get("phoneVerify"));
	}
}
