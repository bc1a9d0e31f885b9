/*
 * Drives push messages end to end against the test server. Each message is gzipped, Base64-encoded
 * and wrapped in a JSON envelope with type and content fields. It is then broadcast under the
 * Baidu or the JPush action, and the service the receiver starts is run by hand. Helpers read back
 * what followed: the notification posted, the rows stored for the logged-in user, the screen a
 * notification opens and the broadcasts sent. login() registers and logs in a user before each
 * test, and deliver() clears notifications and broadcasts first, so each check sees one push only.
 */
package com.dalrera.jyt.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;

import cn.jpush.android.api.JPushInterface;

import com.baidu.android.pushservice.PushConstants;
import com.dalrera.jyt.AppDriver;
import com.dalrera.jyt.ServerTestBase;
import com.dalrera.jyt.activity.MessageNotificationActivity;
import com.dalrera.jyt.activity.RecommendCarActivity;
import com.dalrera.jyt.activity.RecommendGoodsActivity;
import com.dalrera.jyt.pojo.UserInfo;
import com.dalrera.jyt.store.MessageStore;
import com.dalrera.jyt.store.UserInfoStore;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.GZIPOutputStream;

/** Push messages as the Baidu push service delivers them: the receiver's broadcast, then the service it starts. */
public class MessagePushTest extends ServerTestBase {

	private Application app;
	private UserInfo user;
	private NotificationManager notifications;

	@Before
	public void login() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// Registers and logs in on the server through the app; the user's id keys the stored
		// messages and the reminder preference.
		user = AppDriver.registerAndLogin(server, "13812345678");
		notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	/**
	 * Pushes content of type, runs the service the receiver started, and returns the notification posted (null if
	 * none); broadcast() then sees only what this push sent.
	 */
	private Notification push(String type, String content) throws Exception {
		return deliver(new Intent(PushConstants.ACTION_MESSAGE).putExtra(PushConstants.EXTRA_MESSAGE, message(type, content)));
	}

	/**
	 * The content is encoded as UTF-8, gzipped and Base64-encoded with NO_WRAP, so it has no line
	 * breaks and fits inside the JSON string as is.
	 */
	private static String message(String type, String content) throws Exception {
		ByteArrayOutputStream zipped = new ByteArrayOutputStream();
		GZIPOutputStream gzip = new GZIPOutputStream(zipped);
		gzip.write(content.getBytes("UTF-8"));
		// close() writes the gzip trailer; reading zipped before it would give an incomplete
		// stream.
		gzip.close();
		return "{\"type\":\"" + type + "\",\"content\":\"" + Base64.encodeToString(zipped.toByteArray(), Base64.NO_WRAP) + "\"}";
	}

	/** Sends the push service's broadcast, then runs the service the receiver started, as push() says. */
	private Notification deliver(Intent broadcast) throws Exception {
		// Clearing first means the returned notification and broadcast() reflect this push alone.
		notifications.cancelAll();
		shadowOf(app).clearBroadcastIntents();
		app.sendBroadcast(broadcast);
		// Idling delivers the broadcast to the receiver; the next assertion fails if the service
		// it started is not MsgManageService.
		shadowOf(Looper.getMainLooper()).idle();
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(MsgManageService.class.getName(), started.getComponent().getClassName());
		// Threads alive before the service runs are recorded, so the ones it starts can be found
		// afterwards and joined for up to 10 s each; their results may post to the main looper,
		// hence the second idle.
		Set<Thread> running = Thread.getAllStackTraces().keySet();
		// startCommand(0, 1) passes flags 0 and start id 1 to the service built from the intent
		// the receiver started.
		Robolectric.buildService(MsgManageService.class, started).create().startCommand(0, 1);
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (!running.contains(thread)) {
				thread.join(10000);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
		List<Notification> posted = shadowOf(notifications).getAllNotifications();
		// Only the first notification is returned; cancelAll() above makes it one this push
		// posted.
		return posted.isEmpty() ? null : posted.get(0);
	}

	private List<String> messages() {
		List<String> infos = new ArrayList<String>();
		// Each stored row becomes type:info; the type 9 push below, for example, is stored as 9
		// followed by its decoded JSON content.
		for (Map<String, String> row : new MessageStore(app).queryMessages(user.getUserId())) {
			infos.add(row.get("type") + ":" + row.get("info"));
		}
		return infos;
	}

	private static String text(Notification notification) {
		return notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
	}

	private static Intent opens(Notification notification, Class<?> screen) {
		// The intent saved in the PendingIntent is what a tap opens; its target class must be
		// screen, and its extras are returned for checking.
		Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/**
	 * Scans every broadcast sent since deliver() cleared the list, the push itself included, for
	 * one with this action.
	 */
	private boolean broadcast(String action) {
		for (Intent intent : shadowOf(app).getBroadcastIntents()) {
			if (action.equals(intent.getAction())) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void eachKnownMessageIsStoredNotifiedAndAnnounced() throws Exception {
		// A type 1 message shows its decoded content unchanged as the notification text.
		Notification n = push("1", "您的车源已通过审核");
		assertEquals("您的车源已通过审核", text(n));
		opens(n, MessageNotificationActivity.class);
		assertTrue(broadcast("msgReferch"));

		// Types 5 and 6 carry JSON: ispass sets the personal or company certificate status, and a
		// refusal's text ends with the remark.
		n = push("5", "{\"ispass\":\"Y\"}");
		assertEquals("您的认证信息已通过审核。", text(n));
		opens(n, MessageNotificationActivity.class);
		assertTrue(broadcast("com.dalrera.jyt.fragment.PersonalCertificateFragment.change_status"));
		assertEquals("Y", UserInfoStore.getUserInfo(app).getPersonalCertStatus());

		n = push("6", "{\"ispass\":\"N\",\"remark\":\"执照模糊\"}");
		assertEquals("您的企业未通过认证,未通过原因：执照模糊", text(n));
		assertTrue(broadcast("company_cer"));
		assertEquals("N", UserInfoStore.getUserInfo(app).getCompanyCertStatus());

		// Types 7 and 3 put count into the text and hand gid or ylid on to the recommendation
		// screen.
		n = push("7", "{\"count\":\"2\",\"gid\":\"77\"}");
		assertEquals("您有2条推荐车源,请点击查看", text(n));
		assertEquals("77", opens(n, RecommendCarActivity.class).getStringExtra("gid"));

		n = push("3", "{\"count\":\"3\",\"ylid\":\"88\"}");
		assertEquals("您有3条推荐货源,请点击查看", text(n));
		assertEquals("88", opens(n, RecommendGoodsActivity.class).getStringExtra("ylid"));

		n = push("9", "{\"info\":\"李师傅加入了您的车队\"}");
		assertEquals("李师傅加入了您的车队", text(n));
		opens(n, MessageNotificationActivity.class);
		assertTrue(broadcast("myFleet"));

		// All six pushes are stored, each with its decoded content.
		assertEquals(6, messages().size());
		assertTrue(messages().contains("9:{\"info\":\"李师傅加入了您的车队\"}"));
	}

	@Test
	public void aJPushMessageIsHandledAsTheBaiduOneIs() throws Exception {
		// The same envelope is sent under JPush's action and extra, and it takes the same path to
		// the service.
		Notification n = deliver(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED)
				.putExtra(JPushInterface.EXTRA_MESSAGE, message("1", "您的货源已发布")));
		assertEquals("您的货源已发布", text(n));
		assertEquals("[1:您的货源已发布]", messages().toString());
	}

	@Test
	public void anUnknownTypeIsStoredWithoutNotification() throws Exception {
		// Type 8 posts no notification, yet its message is still stored.
		assertNull(push("8", "停车场已更新"));
		assertEquals("[8:停车场已更新]", messages().toString());
	}

	@Test
	public void withRemindersOffMessagesAreStoredSilentlyButResultsStillApply() throws Exception {
		// Turns reminders off in the preferences file named by the user id; commit() writes
		// synchronously, before the push reads it.
		app.getSharedPreferences(user.getUserId(), Context.MODE_PRIVATE).edit().putBoolean("remind", false).commit();

		assertNull(push("1", "您的车源已通过审核"));
		// Silent pushes still apply certificate results: N for the personal status here, then Y
		// for the company status.
		assertNull(push("5", "{\"ispass\":\"N\",\"remark\":\"照片模糊\"}"));
		assertEquals("N", UserInfoStore.getUserInfo(app).getPersonalCertStatus());
		assertEquals(2, messages().size());

		assertNull(push("6", "{\"ispass\":\"Y\"}"));
		assertEquals("Y", UserInfoStore.getUserInfo(app).getCompanyCertStatus());
	}
}
