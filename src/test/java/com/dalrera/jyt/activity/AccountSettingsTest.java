/*
 * Drives the account screens against the test server and checks each outcome on the screen and in
 * the server's store. Each test logs in a fresh user in setUp. createUser and coarseLocation fill
 * one form and click one button. The tests then read the resulting dialog or toast, and they also
 * query the server directly, through server.store or AppDriver.send.
 */
package com.dalrera.jyt.activity;

import static com.dalrera.jyt.AppDriver.message;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;

import com.dalrera.jyt.AppDriver;
import com.dalrera.jyt.ServerTestBase;
import com.dalrera.jyt.R;
import com.dalrera.jyt.pojo.UserInfo;
import com.dalrera.jyt.util.AppUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The personal centre's sub-users and coarse location. */
public class AccountSettingsTest extends ServerTestBase {

	/**
	 * The logged-in creator. Its user id is what the server must record as createdBy on each
	 * sub-user.
	 */
	private UserInfo user;

	@Before
	public void startServer() throws Exception {
		user = AppDriver.registerAndLogin(server, "13800000010");
	}

	/**
	 * Returns the screen still open, so the caller can wait on its isFinishing after a request
	 * succeeds.
	 */
	private CreateUserActivity createUser(String phone, String name) {
		CreateUserActivity screen = AppDriver.launch(CreateUserActivity.class);
		((EditText) screen.findViewById(R.id.create_user_et_tel)).setText(phone);
		((EditText) screen.findViewById(R.id.create_user_et_name)).setText(name);
		screen.findViewById(R.id.create_user_ll_save).performClick();
		return screen;
	}

	@Test
	public void subUsersAreCreatedAndLogInWithThePasswordSentToTheirPhone() {
		createUser("", "王五");
		assertEquals("电话不能为空", message(AppDriver.latestDialog()));
		// A seven-digit number fails the format check in the app. The following assert shows that
		// no user row was written for it.
		createUser("1380000", "王五");
		assertEquals("电话格式不正确", message(AppDriver.latestDialog()));
		assertNull(server.store.find("users", "tel", "1380000"));

		for (String phone : new String[] {"13800000011", "13800000012"}) {
			final CreateUserActivity screen = createUser(phone, "王五");
			AppDriver.waitFor(screen::isFinishing);
			assertEquals("创建成功", ShadowToast.getTextOfLatestToast());
			assertEquals(user.getUserId(), server.store.find("users", "tel", phone).get("createdBy"));
			// Shows the sub-user can log in: the server's SMS log holds the plain password sent
			// under kind "pwd", and the login request sends its md5, as the app does. A result of
			// "1" is what the test counts as a successful login.
			assertEquals("1", AppDriver.send("freight.userLogin", "name", phone, "pwd",
					AppUtil.md5(server.smsCode(phone, "pwd")), "mark", "m").getResult());
		}

		// The earlier dialog is kept so the wait below can tell a newly shown dialog from the
		// validation dialog already on screen.
		final AlertDialog before = AppDriver.latestDialog();
		createUser("13800000011", "赵六");
		// A ProgressDialog can be the latest dialog while the request runs, so the wait also skips
		// that; only the answer dialog ends it.
		AppDriver.waitFor(() -> AppDriver.latestDialog() != before && !(AppDriver.latestDialog() instanceof ProgressDialog));
		assertEquals("该手机号码已注册", message(AppDriver.latestDialog()));
	}

	private VagueLocationActivity coarseLocation(String phone, int button) {
		VagueLocationActivity screen = AppDriver.launch(VagueLocationActivity.class);
		((EditText) screen.findViewById(R.id.ed_vague)).setText(phone);
		screen.findViewById(button).performClick();
		return screen;
	}

	@Test
	public void coarseLocationIsOpenedAndClosedForAPhoneAfterConfirming() {
		// An empty phone is refused with a toast before any confirm dialog is built, which the
		// assertNull below checks.
		coarseLocation("", R.id.btn_vague_on);
		assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
		assertNull(ShadowAlertDialog.getLatestDialog());

		for (String phone : new String[] {"13900000001", "13900000002"}) {
			final VagueLocationActivity screen = coarseLocation(phone, R.id.btn_vague_on);
			assertEquals("是否开通粗定位？", message(AppDriver.latestDialog()));
			AppDriver.latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			AppDriver.waitFor(screen::isFinishing);
			assertEquals("开通成功", ShadowToast.getTextOfLatestToast());
			// The server marks an opened coarse location with status "3"; each phone gets its own
			// row.
			assertEquals("3", server.store.find("coarsePositions", "phone", phone).get("status"));
		}

		VagueLocationActivity close = coarseLocation("13900000001", R.id.btn_vague_off);
		// Declining the confirmation must leave the row in place. The looper is idled so that any
		// work posted by the click has run before the check.
		AppDriver.latestDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(server.store.find("coarsePositions", "phone", "13900000001") != null);
		// The same screen is reused: clicking off again brings a new dialog, and accepting it
		// deletes only this phone's row.
		close.findViewById(R.id.btn_vague_off).performClick();
		AppDriver.latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppDriver.waitFor(close::isFinishing);
		assertEquals("关闭成功", ShadowToast.getTextOfLatestToast());
		assertNull(server.store.find("coarsePositions", "phone", "13900000001"));
		assertTrue(server.store.find("coarsePositions", "phone", "13900000002") != null);
	}
}
