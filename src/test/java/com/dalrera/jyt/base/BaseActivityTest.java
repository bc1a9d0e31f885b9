/*
 * Checks, under Robolectric, that a screen's back view finishes that screen, and that the exit
 * dialog finishes every open screen when confirmed and none when declined. A user with id 1 is
 * saved before each test, so every screen is built with a stored user.
 */
package com.dalrera.jyt.base;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.dalrera.jyt.activity.CreateUserActivity;
import com.dalrera.jyt.pojo.UserInfo;
import com.dalrera.jyt.store.UserInfoStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The title bar's back control and the exit confirmation, on a screen of the app. */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

	/**
	 * Runs before every test, so the user is already stored when setup() creates a screen.
	 */
	@Before
	public void storeUser() {
		UserInfo user = new UserInfo();
		user.setUserId("1");
		UserInfoStore.saveUserInfo(user, RuntimeEnvironment.getApplication());
	}

	@Test
	public void backControlFinishesTheScreen() {
		// setup() takes the activity through create, start and resume, so its views are attached
		// and backView can report itself as shown.
		CreateUserActivity screen = Robolectric.buildActivity(CreateUserActivity.class).setup().get();
		assertTrue(screen.backView.isShown());

		screen.backView.performClick();

		assertTrue(screen.isFinishing());
	}

	@Test
	public void confirmedExitFinishesEveryOpenScreen() {
		// A second screen is opened so the test can tell whether the exit reaches a screen other
		// than the one that asked.
		CreateUserActivity first = Robolectric.buildActivity(CreateUserActivity.class).setup().get();
		CreateUserActivity second = Robolectric.buildActivity(CreateUserActivity.class).setup().get();

		second.confirmExit();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		// Declining comes first; the main looper is idled so anything the click posts has run
		// before the check.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(first.isFinishing() || second.isFinishing());

		second.confirmExit();
		dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		// Confirming must finish both screens after idling, including first, which never showed
		// the dialog.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		assertTrue(first.isFinishing());
		assertTrue(second.isFinishing());
	}
}
