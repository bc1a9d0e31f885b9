package com.dalrera.jyt.base;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

// base.BaseApplication builds only with the image-cache stand-in (stubs/).
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

	/** No screen of the app compiles yet, so a bare one stands for them. */
	public static class Screen extends BaseActivity {
	}

	@Test
	public void backControlFinishesTheScreen() {
		Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
		assertTrue(screen.backView.isShown());

		screen.backView.performClick();

		assertTrue(screen.isFinishing());
	}

	@Test
	public void confirmedExitFinishesEveryOpenScreen() {
		Screen first = Robolectric.buildActivity(Screen.class).setup().get();
		Screen second = Robolectric.buildActivity(Screen.class).setup().get();

		second.confirmExit();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(first.isFinishing() || second.isFinishing());

		second.confirmExit();
		dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		assertTrue(first.isFinishing());
		assertTrue(second.isFinishing());
	}
}
