/*
 * Logs a user in, opens the home screen and checks what it shows and where it leads: the feature
 * grid, the publish and settings buttons, the ad banner with its page dots, the certification
 * banner, the hotline popup, the unread-message mark and the confirmation shown on back. Each test
 * starts from a new user and a new home screen created in openHome. stopServer stops the ad
 * pager's timer after each test. Most checks press something, then read the next started intent or
 * wait for the view to change after a broadcast.
 */
package com.dalrera.jyt.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalrera.jyt.AppDriver;
import com.dalrera.jyt.ServerTestBase;
import com.dalrera.jyt.R;
import com.dalrera.jyt.pojo.UserInfo;
import com.dalrera.jyt.store.MessageStore;
import com.dalrera.jyt.store.UserInfoStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The home screen, as a login opens it. */
public class MainActivityTest extends ServerTestBase {

	private UserInfo user;
	private MainActivity main;

	@Before
	public void openHome() throws Exception {
		user = AppDriver.registerAndLogin(server, "13800000006");
		main = AppDriver.launch(MainActivity.class);
	}

	@After
	public void stopServer() throws Exception {
		main.adScroll.stopTimer();
	}

	private String opened() {
		return AppDriver.waitForStarted(main).getComponent().getClassName();
	}

	/**
	 * Builds a new cell from the adapter with no view to reuse, so the cell is not the one on
	 * screen; its click is passed to the grid by hand.
	 */
	private View cell(int position) {
		GridView grid = (GridView) main.findViewById(R.id.gv_item);
		return grid.getAdapter().getView(position, null, grid);
	}

	@Test
	public void theGridOpensEachAreaAndTheButtonsOpenPublishingAndSettings() {
		GridView grid = (GridView) main.findViewById(R.id.gv_item);
		// Listed in the same order as the grid's title array, so index i pairs each title with the
		// screen its cell must open.
		Class<?>[] areas = { CarSourseActivity.class, GoodSourseActivity.class, OnLineParkActivity.class,
				MessageNotificationActivity.class, MyFleetActivity.class, WorkOrderActivity.class,
				YellowPagesActivity.class, MyActivity.class };
		String[] titles = main.getResources().getStringArray(R.array.grid_view_item);
		for (int i = 0; i < areas.length; i++) {
			assertEquals(titles[i], ((TextView) cell(i).findViewById(R.id.grid_view_tv_title_item)).getText());
			grid.performItemClick(cell(i), i, i);
			assertEquals(areas[i].getName(), opened());
		}
		main.findViewById(R.id.main_ll_car_sourse).performClick();
		assertEquals(PublishCarSourseActivity.class.getName(), opened());
		main.findViewById(R.id.main_ll_goods_sourse).performClick();
		assertEquals(PublishGoodSourseActivity.class.getName(), opened());
		main.settingView.performClick();
		assertEquals(MySettingActivity.class.getName(), opened());
	}

	@Test
	public void theBannerShowsTheServersAdsTurnsThePagesAndOpensALink() {
		AppDriver.waitFor(() -> main.adScroll.getAdapter() != null);
		// One dot per ad, so two dots mean the server sent two ads.
		assertEquals(2, main.vbLayout.getChildCount());
		ImageView linked = (ImageView) main.adScroll.getAdapter().instantiateItem(main.adScroll, 0);
		ImageView plain = (ImageView) main.adScroll.getAdapter().instantiateItem(main.adScroll, 1);
		// Only the first ad has a link, so the second page has no click listener.
		assertFalse(plain.hasOnClickListeners());

		// The banner turns pages by itself; once page 1 shows, its dot must be the focused one and
		// dot 0 the normal one.
		AppDriver.waitFor(() -> main.adScroll.getCurrentItem() == 1);
		assertEquals(R.drawable.dot_focused, dot(1));
		assertEquals(R.drawable.dot_normal, dot(0));

		linked.performClick();
		Intent view = AppDriver.waitForStarted(main);
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("https://www.example.com/jyt", view.getDataString());
	}

	/**
	 * Returns the resource id that the dot's background drawable was loaded from, which makes
	 * focused and normal dots comparable by id.
	 */
	private int dot(int i) {
		return shadowOf(main.vbLayout.getChildAt(i).findViewById(R.id.ad_item_v).getBackground()).getCreatedFromResId();
	}

	/**
	 * Returns an empty string when the banner is hidden, so "no prompt" can be checked like any
	 * other title.
	 */
	private String banner() {
		View layout = main.findViewById(R.id.main_rl_identify);
		return layout.getVisibility() == View.VISIBLE
				? ((TextView) main.findViewById(R.id.main_tv_identify_title)).getText().toString() : "";
	}

	/**
	 * Reads index with a default of 0, so the -1 in the first check shows that the screen set the
	 * extra itself.
	 */
	private int bannerTab() {
		main.findViewById(R.id.main_rl_identify).performClick();
		Intent identify = AppDriver.waitForStarted(main);
		assertEquals(MyIdentifyActivity.class.getName(), identify.getComponent().getClassName());
		return identify.getIntExtra("index", 0);
	}

	@Test
	public void theVerificationBannerFollowsTheCertificationBroadcasts() {
		assertEquals("您还没进行认证", banner());
		assertEquals(-1, bannerTab());

		// A personal pass turns the prompt into the company one, and its tap opens tab 2.
		main.sendBroadcast(new Intent("com.dalrera.jyt.fragment.PersonalCertificateFragment.change_status")
				.putExtra("ispass", "Y"));
		AppDriver.waitFor(() -> banner().equals("您还没进行企业认证"));
		assertEquals(2, bannerTab());

		// A company pass hides the banner and is also written to the stored user info.
		main.sendBroadcast(new Intent("company_cer").putExtra("ispass", "Y"));
		AppDriver.waitFor(() -> banner().isEmpty());
		assertEquals("Y", UserInfoStore.getUserInfo(main).getCompanyCertStatus());
	}

	@Test
	public void aVerifiedCompanyWithoutPersonalVerificationAsksForThePersonalOne() {
		UserInfo info = UserInfoStore.getUserInfo(main);
		info.setPersonalCertState("N");
		info.setCompanyCertState("Y");
		UserInfoStore.saveUserInfo(info, main);
		// Saving the info does not redraw the banner by itself, so the screen is asked to
		// recompute it.
		main.refreshIdentifyState();
		assertEquals("您还没进行个人认证", banner());
		assertEquals(1, bannerTab());
	}

	@Test
	public void theHotlinePopupDialsTheHotline() {
		main.findViewById(R.id.ll_main_call).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		ListView list = (ListView) popup.getContentView().findViewById(R.id.call_pop_list);
		View row = list.getAdapter().getView(0, null, list);
		String hotline = main.getString(R.string.hotline_number);
		// The row's texts are joined with a newline after each, giving the label, the hotline and
		// a trailing newline.
		assertEquals("联系电话\n" + hotline + "\n", AppDriver.texts(row));

		row.findViewById(R.id.call_item_iv_tel).performClick();
		Intent dial = AppDriver.waitForStarted(main);
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:" + hotline, dial.getDataString());

		popup.getContentView().findViewById(R.id.call_pop_iv_colse).performClick();
		assertFalse(popup.isShowing());
	}

	@Test
	public void theMessagesItemIsMarkedWhileAnUnreadMessageIsStored() {
		GridView grid = (GridView) main.findViewById(R.id.gv_item);
		assertEquals(View.GONE, mark(grid));

		// Stores an unread message for this user; the broadcast makes the screen check the store
		// again.
		new MessageStore(main).insertMessage(user.getUserId(), "{\"info\":\"新消息\"}", 1);
		main.sendBroadcast(new Intent("msgReferch"));
		AppDriver.waitFor(() -> mark(grid) == View.VISIBLE);

		// Uses the on-screen child at position 3, the messages cell, so that opening it clears the
		// mark on the same view that mark reads.
		grid.performItemClick(grid.getChildAt(3), 3, 3);
		AppDriver.waitFor(() -> mark(grid) == View.GONE);
	}

	private static int mark(GridView grid) {
		return grid.getChildAt(3).findViewById(R.id.main_iv_message).getVisibility();
	}

	@Test
	public void backAsksToConfirmAndLeavingClosesTheScreen() {
		// Back alone only shows the dialog; the screen finishes only after the positive button is
		// pressed.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertNotNull(dialog);
		assertFalse(main.isFinishing());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppDriver.waitFor(() -> main.isFinishing());
	}
}
