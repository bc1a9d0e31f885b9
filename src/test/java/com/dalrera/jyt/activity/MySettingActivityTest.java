/*
 * Exercises the settings screen for a logged-in user. It covers notification switches stored per
 * user, the version check against the server's version table, the download of a newer package, and
 * the log-out confirmation. The update test edits the server's table between two launches, so the
 * first launch sees the current version and the second sees the added one.
 */
package com.dalrera.jyt.activity;

import static com.dalrera.jyt.AppDriver.message;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.Switch;

import com.dalrera.jyt.AppDriver;
import com.dalrera.jyt.ServerTestBase;
import com.dalrera.jyt.R;
import com.dalrera.jyt.pojo.UserInfo;
import com.dalrera.jyt.store.UserInfoStore;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/** Settings: notification switches per user, the update check and download, log out. */
public class MySettingActivityTest extends ServerTestBase {

	private UserInfo user;

	@Before
	public void startServer() throws Exception {
		user = AppDriver.registerAndLogin(server, "13800000010");
	}

	@Test
	public void notificationSwitchesAreKeptForEachUser() {
		MySettingActivity settings = AppDriver.launch(MySettingActivity.class);
		Switch remind = (Switch) settings.findViewById(R.id.my_msg_switch_remind);
		Switch voice = (Switch) settings.findViewById(R.id.my_msg_switch_voice);
		// By default the reminder is on and the voice switch is usable.
		assertTrue(remind.isChecked() && voice.isEnabled());
		remind.performClick();
		// Turning the reminder off also unchecks and disables the voice switch, and both are
		// stored as off. The matching switch keeps its value.
		assertFalse(voice.isChecked() || voice.isEnabled());
		Map<String, Boolean> switches = UserInfoStore.getFunctionSwitches(settings);
		assertFalse(switches.get("remind") || switches.get("voice"));
		assertTrue(switches.get("mate"));

		// A second user starts with default switches, and logging the first user back in restores
		// that user's reminder setting of off.
		AppDriver.registerAndLogin(server, "13800000014");
		assertTrue(UserInfoStore.getFunctionSwitches(settings).get("remind"));
		AppDriver.login(user.getTel(), "secret1");
		assertFalse(((Switch) AppDriver.launch(MySettingActivity.class).findViewById(R.id.my_msg_switch_remind)).isChecked());
	}

	@Test
	public void aNewerVersionIsOfferedAndItsPackageDownloadedFromTheServer() throws Exception {
		final MySettingActivity settings = AppDriver.launch(MySettingActivity.class);
		settings.findViewById(R.id.my_msg_ll_check_version).performClick();
		AppDriver.waitFor(() -> "已经是最新的版本".equals(ShadowToast.getTextOfLatestToast()));
		// Outstanding requests finish before the server's last version row is copied.
		AppDriver.waitForRequests();
		// A copy of that row with code 2, name 2.0 and its own file becomes the newest version.
		Map<String, String> version = new HashMap<String, String>(server.store.last("version"));
		version.put("code", "2");
		version.put("name", "2.0");
		version.put("file", "jyt-2.0.apk");
		server.store.table("version").add(version);

		final MySettingActivity again = AppDriver.launch(MySettingActivity.class);
		// On launch the newer version is flagged in the view without a dialog; only clicking check
		// shows the dialog.
		AppDriver.waitFor(() -> again.newVersionView.getVisibility() == View.VISIBLE);
		assertNull(ShadowAlertDialog.getLatestDialog());
		again.findViewById(R.id.my_msg_ll_check_version).performClick();
		AppDriver.waitFor(() -> ShadowAlertDialog.getLatestDialog() != null);
		assertTrue(message(AppDriver.latestDialog()).contains("最新版本: 2.0"));
		// External storage is reported mounted before the download is confirmed.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		AppDriver.latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Intent install = AppDriver.waitForStarted(again);
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		// The install intent points at the saved file, whose bytes must equal the server's body
		// for jyt-2.0.apk.
		assertArrayEquals("jyt-2.0.apk 2".getBytes("UTF-8"), Files.readAllBytes(new File(install.getData().getPath()).toPath()));
	}

	@Test
	public void loggingOutClearsTheUserClosesEveryScreenAndOpensTheLoginScreen() {
		CreateUserActivity other = AppDriver.launch(CreateUserActivity.class);
		MySettingActivity settings = AppDriver.launch(MySettingActivity.class);
		settings.findViewById(R.id.my_msg_ll_exit).performClick();
		// Cancelling keeps the screen open; only the positive button logs out.
		AppDriver.latestDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(settings.isFinishing());
		settings.findViewById(R.id.my_msg_ll_exit).performClick();
		AppDriver.latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(UserInfoStore.getUserInfo(RuntimeEnvironment.getApplication()));
		assertTrue(other.isFinishing() && settings.isFinishing());
		assertEquals(LoginActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
	}
}
