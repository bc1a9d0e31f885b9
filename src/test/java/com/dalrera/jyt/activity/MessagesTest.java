/*
 * Drives the message list end to end against the test server. Messages are written straight into
 * the local store, and the screen is checked for their order and for the text each message type
 * renders. One test runs in sequence, so each step depends on the rows the step before leaves. The
 * steps are: delete from the detail screen, delete by long press, then a pull to refresh that must
 * pick up a newly stored message.
 */
package com.dalrera.jyt.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;

import com.dalrera.jyt.AppDriver;
import com.dalrera.jyt.ServerTestBase;
import com.dalrera.jyt.R;
import com.dalrera.jyt.db.DBManager;
import com.dalrera.jyt.store.MessageStore;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** My messages: the stored push messages listed newest first, opened, deleted. */
public class MessagesTest extends ServerTestBase {

	/**
	 * Writes messages into the local store the screen lists from.
	 */
	private MessageStore store;
	private String userId;

	@Before
	public void login() throws Exception {
		userId = AppDriver.registerAndLogin(server, "13812345678").getUserId();
		store = new MessageStore(RuntimeEnvironment.getApplication());
	}

	@Test
	public void messagesAreListedNewestFirstOpenedAndDeleted() {
		store.insertMessage(userId, "运费已到账", 1);
		// Runs while only the first message exists, so only that message gets the fixed date
		// '01-01 08:00'. This makes it the oldest row and lets its date text be asserted exactly.
		DBManager.getInstance(RuntimeEnvironment.getApplication()).update("update msg_info set receive_date='01-01 08:00'", new Object[0]);
		store.insertMessage(userId, "{\"count\":\"2\",\"gid\":\"77\"}", 7);
		store.insertMessage(userId, "{\"ispass\":\"N\",\"remark\":\"照片模糊\"}", 5);
		// Stored under a different user id, so it must not appear, and the count below stays at
		// three.
		store.insertMessage("another", "别人的消息", 1);

		MessageNotificationActivity messages = AppDriver.launch(MessageNotificationActivity.class);
		ListView list = (ListView) messages.findViewById(R.id.msg_notify_lv_car);
		String shown = AppDriver.texts(list);
		assertTrue(shown, shown.endsWith("系统消息\n01-01 08:00\n运费已到账\n"));
		assertTrue(shown, shown.contains("您有2条推荐车源,请点击查看"));
		assertTrue(shown, shown.contains("您的个人认证信息未通过审核。原因：照片模糊"));
		// The adapter holds two rows beyond the messages, so a count of five means this user's
		// three messages.
		assertEquals(3, list.getAdapter().getCount() - 2);

		// Position 3 is the last row, the oldest message, as the detail text checked next
		// confirms.
		list.performItemClick(list.getChildAt(3), 3, 3);
		Intent open = shadowOf(messages).getNextStartedActivity();
		Activity info = AppDriver.launch(MessageNotificationInfoActivity.class, open);
		String infoShown = AppDriver.texts(info.getWindow().getDecorView());
		assertTrue(infoShown, infoShown.contains("01-01 08:00\n运费已到账\n"));
		info.findViewById(R.id.msg_notify_info_ll_delete).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppDriver.waitFor(() -> info.isFinishing());
		// Both screens were launched separately, so the detail screen's result is handed to the
		// list by hand, as onActivityResult would receive it. The toast and the reload follow from
		// it.
		shadowOf(messages).receiveResult(open, Activity.RESULT_OK, shadowOf(info).getResultIntent());
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		assertEquals(2, store.queryMessages(userId).size());
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(AppDriver.texts(list).contains("运费已到账"));

		// The two remaining messages are not asserted in a fixed order, so the row holding the
		// recommendation is looked up: position 1 if its text is there, otherwise 2.
		int recommend = AppDriver.texts(list.getChildAt(1)).contains("推荐车源") ? 1 : 2;
		list.performItemClick(list.getChildAt(recommend), recommend, recommend);
		Intent trucks = shadowOf(messages).getNextStartedActivity();
		assertEquals(RecommendCarActivity.class.getName(), trucks.getComponent().getClassName());
		assertEquals("77", trucks.getStringExtra("gid"));

		list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(recommend), recommend, recommend);
		messages.deletePopup.getContentView().findViewById(R.id.msg_notify_pop_yes).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Only the type-5 message, the failed verification, remains.
		assertEquals("5", store.queryMessages(userId).get(0).get("type"));
		assertEquals(1, store.queryMessages(userId).size());
		assertFalse(AppDriver.texts(list).contains("推荐车源"));

		store.insertMessage(userId, "新到的消息", 1);
		// A downward drag from y 10 to 1500 pulls the list to refresh. After the looper idles, the
		// newly stored message must show, leaving two messages.
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 10, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 50, 800, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_MOVE, 50, 1500, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, 50, 1500, 0));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(AppDriver.texts(list).contains("新到的消息"));
		assertEquals(2, list.getAdapter().getCount() - 2);
	}
}
