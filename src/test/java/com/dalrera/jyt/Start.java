package com.dalrera.jyt;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;

import com.dalrera.jyt.activity.SpalishActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import server.FreightServer;

/**
 * The program's start, as the README runs it: the server stand-in on 127.0.0.1, a registered user
 * stored on this device (unless -Dstart.newInstall=true), then SpalishActivity under Robolectric,
 * followed to the screen that it opens, which is printed with the texts it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		FreightServer server = FreightServer.start();
		AppDriver.countRequests();
		try {
			if (!Boolean.getBoolean("start.newInstall")) {
				AppDriver.registerAndLogin(server, "13800000000");
			}
			SpalishActivity splash = AppDriver.launch(SpalishActivity.class);
			Intent next = AppDriver.waitForStarted(splash);
			Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
					.asSubclass(Activity.class), next).setup().get();
			AppDriver.waitForRequests();
			System.out.println("== " + screen.getClass().getName());
			System.out.print(AppDriver.texts(screen.getWindow().getDecorView()));
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			if (dialog != null && dialog.isShowing()) {
				System.out.println("== dialog: " + ((TextView) dialog.findViewById(android.R.id.message)).getText());
			}
		} finally {
			AppDriver.stop(server);
		}
	}
}
