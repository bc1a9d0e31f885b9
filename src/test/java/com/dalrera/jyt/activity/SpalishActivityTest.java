/*
 * Launches the splash screen in four setups and checks where each one leads. A stored login goes
 * to MainActivity. A newer server version brings an upgrade dialog, and declining goes to
 * LoginActivity. No network brings a dialog and starts nothing. A changed device mark makes the
 * user confirm an SMS code before MainActivity starts. Each test seeds the server store or the
 * device's network state before launch, because the splash screen reads them as it starts.
 */
package com.dalrera.jyt.activity;

import static com.dalrera.jyt.AppDriver.message;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.dalrera.jyt.AppDriver;
import com.dalrera.jyt.ServerTestBase;
import com.dalrera.jyt.R;
import com.dalrera.jyt.pojo.UserInfo;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.HashMap;
import java.util.Map;

/** The start: network check, version check, then the stored user's login or the login screen. */
public class SpalishActivityTest extends ServerTestBase {

	/**
	 * Dialogs appear only after the splash screen's asynchronous checks, so this waits for one
	 * before returning the latest.
	 */
	private static AlertDialog waitForDialog() {
		AppDriver.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void aStoredUserLogsInOnThisDeviceAndTheHomeScreenOpens() {
		// registerAndLogin leaves the account stored on this device, and the splash screen logs in
		// with it.
		UserInfo user = AppDriver.registerAndLogin(server, "13800000001");
		SpalishActivity splash = AppDriver.launch(SpalishActivity.class);
		Intent next = AppDriver.waitForStarted(splash);
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
		// The account is cached in the jytAccountCache preferences, and the user info carries the
		// stored password.
		assertEquals(user.getAccount(), splash.getSharedPreferences("jytAccountCache", 0).getString("account", null));
		assertEquals(user.getPassword(), splash.userInfo.getPassword());
	}

	@Test
	public void aNewerVersionAsksToUpgradeAndDecliningGoesOnToTheLoginScreen() {
		// Copies the current version row and adds it with code 99 as the newest row, which the
		// splash screen treats as an upgrade.
		Map<String, String> version = new HashMap<String, String>(server.store.last("version"));
		version.put("code", "99");
		version.put("name", "9.9");
		server.store.table("version").add(version);
		SpalishActivity splash = AppDriver.launch(SpalishActivity.class);
		AlertDialog upgrade = waitForDialog();
		assertTrue(message(upgrade).contains("最新版本: 9.9"));
		upgrade.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Intent next = AppDriver.waitForStarted(splash);
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void withoutANetworkItOffersSettingsOrQuitAndStartsNothing() {
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Marks every network disconnected so the connectivity check fails.
		for (NetworkInfo network : connectivity.getAllNetworkInfo()) {
			shadowOf(network).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
		}
		SpalishActivity splash = AppDriver.launch(SpalishActivity.class);
		AlertDialog dialog = waitForDialog();
		assertEquals(splash.getString(R.string.msg_no_open_network), message(dialog));
		// Nothing is started while the dialog is showing.
		assertNull(shadowOf(splash).getNextStartedActivity());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// The finish runs from a main-looper message, so the looper is idled before checking.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(splash.isFinishing());
	}

	@Test
	public void aNewDeviceIsConfirmedBySmsCodeAndTheLoginGoesOn() {
		UserInfo user = AppDriver.registerAndLogin(server, "13800000002");
		// A different device mark on the server makes this device count as a new one.
		server.store.find("users", "tel", "13800000002").put("deviceMark", "an-earlier-phone");
		SpalishActivity splash = AppDriver.launch(SpalishActivity.class);
		AlertDialog changed = waitForDialog();
		assertEquals("您更换了手机终端，请先进行确认", message(changed));
		changed.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// An empty code is refused without starting anything.
		splash.verifyCodeEdit.setText("");
		splash.authPopup.getContentView().findViewById(R.id.message_login).performClick();
		assertNull(shadowOf(splash).getNextStartedActivity());
		splash.getCodeButton.performClick();
		// The code is read back from the test server's SMS record once the request has reached it.
		AppDriver.waitFor(() -> server.smsCode(user.getTel(), "msg") != null);
		splash.verifyCodeEdit.setText(server.smsCode(user.getTel(), "msg"));
		splash.authPopup.getContentView().findViewById(R.id.message_login).performClick();
		Intent next = AppDriver.waitForStarted(splash);
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
	}
}
