package com.dalrera.jyt;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.dalrera.jyt.activity.SiteActivity;
import com.dalrera.jyt.net.HttpUtil;
import com.dalrera.jyt.pojo.HttpResult;
import com.dalrera.jyt.pojo.UserInfo;
import com.dalrera.jyt.store.UserInfoStore;
import com.dalrera.jyt.util.AppUtil;
import com.dalrera.jyt.util.JsonUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;
import org.xutils.common.task.PriorityExecutor;
import org.xutils.http.HttpTask;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicInteger;

import server.FreightServer;

/**
 * Shared by the tests and the start runner: talks to the server stand-in through the app's own
 * HttpUtil, registers and logs in a user as the app stores one, launches screens and waits for the
 * app's requests to finish.
 */
public final class AppDriver {

	private static final AtomicInteger requests = new AtomicInteger();
	private static final ExecutorService requestThread = Executors.newSingleThreadExecutor();

	private AppDriver() {
	}

	public static Map<String, String> params(String... keysAndValues) {
		Map<String, String> params = new HashMap<String, String>();
		for (int i = 0; i < keysAndValues.length; i += 2) {
			params.put(keysAndValues[i], keysAndValues[i + 1]);
		}
		return params;
	}

	/** Sends a command as the app does, and waits for its answer. */
	public static HttpResult send(String command, String... keysAndValues) {
		return JsonUtil.parseHttpResult(HttpUtil.sendRequest(RuntimeEnvironment.getApplication(), command,
				params(keysAndValues), null));
	}

	/** Registers phone with password on this device through the SMS code the server sent; returns the user id. */
	public static String register(FreightServer server, String phone, String password) {
		send("freight.sendMsgByReg", "phone", phone);
		HttpResult result = send("freight.regUser", "name", phone, "userName", "张三", "pwd", AppUtil.md5(password),
				"code", server.smsCode(phone, "reg"), "mark", AppUtil.getDeviceUuid(RuntimeEnvironment.getApplication()),
				"channel", "test");
		check(result);
		return (String) ((Map) result.getRsObj()).get("userId");
	}

	/** Logs phone in and stores the user as the login screen does; returns the stored user. */
	@SuppressWarnings("unchecked")
	public static UserInfo login(String phone, String password) {
		HttpResult result = send("freight.userLogin", "name", phone, "pwd", AppUtil.md5(password), "mark",
				AppUtil.getDeviceUuid(RuntimeEnvironment.getApplication()));
		check(result);
		Map<String, String> rs = (Map<String, String>) result.getRsObj();
		UserInfo user = new UserInfo();
		user.setUserId(rs.get("userId"));
		user.setUserName(rs.get("userName"));
		user.setUserCode(rs.get("userCode"));
		user.setTel(rs.get("tel"));
		user.setDeviceMark(rs.get("deviceMark"));
		user.setUserType(rs.get("userType"));
		user.setCompany(rs.get("company"));
		user.setCompanyAuthStatus(rs.get("companyAuthStatus"));
		user.setUserAuthStatus(rs.get("userAuthStatus"));
		user.setPwd(AppUtil.md5(password));
		UserInfoStore.saveUserInfo(user, RuntimeEnvironment.getApplication());
		return UserInfoStore.getUserInfo(RuntimeEnvironment.getApplication());
	}

	/** Registers and logs in phone with password "secret1". */
	public static UserInfo registerAndLogin(FreightServer server, String phone) {
		register(server, phone, "secret1");
		return login(phone, "secret1");
	}

	private static void check(HttpResult result) {
		if (result == null || !"1".equals(result.getResult())) {
			throw new AssertionError(result == null ? "no answer" : result.getInfo());
		}
	}

	/**
	 * Runs the app's AsyncTasks one at a time, as AsyncTask.execute does, on a thread that counts
	 * them from the moment they are sent, so that waitForRequests misses none.
	 */
	public static void countRequests() {
		ShadowPausedAsyncTask.overrideExecutor(task -> {
			requests.incrementAndGet();
			requestThread.execute(() -> {
				try {
					task.run();
				} finally {
					requests.decrementAndGet();
				}
			});
		});
	}

	/**
	 * Waits until the app's requests under way have finished and their answers have been handled:
	 * the AsyncTasks, and the shipper screens' requests on xUtils' own request threads.
	 */
	public static void waitForRequests() {
		ThreadPoolExecutor xutils = ((PriorityExecutor) ReflectionHelpers.getStaticField(HttpTask.class, "HTTP_EXECUTOR"))
				.getThreadPoolExecutor();
		Callable<Boolean> done = () -> requests.get() == 0 && xutils.getActiveCount() == 0 && xutils.getQueue().isEmpty();
		// An answer handled in the last idle may send the next request: done must hold after it too.
		do {
			waitFor(done);
		} while (!call(done));
	}

	/** Stops server once the app's requests are done: a request left over would reach the next test's server. */
	public static void stop(FreightServer server) {
		waitForRequests();
		server.stop();
	}

	public static <T extends Activity> T launch(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	public static <T extends Activity> T launch(Class<T> screen) {
		return launch(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
	}

	/** Runs the main looper until condition holds: the app's requests run on real threads. */
	public static void waitFor(Callable<Boolean> condition) {
		long deadline = System.currentTimeMillis() + 15000;
		try {
			while (!condition.call()) {
				if (System.currentTimeMillis() > deadline) {
					throw new AssertionError("timed out");
				}
				Thread.sleep(20);
				shadowOf(Looper.getMainLooper()).idle();
			}
		} catch (AssertionError e) {
			throw e;
		} catch (Exception e) {
			throw new AssertionError(e);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Waits for activity to start another screen, and returns its intent. */
	public static Intent waitForStarted(final Activity activity) {
		final Intent[] started = new Intent[1];
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				started[0] = shadowOf(activity).getNextStartedActivity();
				return started[0] != null;
			}
		});
		return started[0];
	}

	private static boolean call(Callable<Boolean> condition) {
		try {
			return condition.call();
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/** Clicks control, picks the names level by level in the area picker it opens, and hands its answer back. */
	public static void pickArea(Activity caller, int control, String... names) {
		caller.findViewById(control).performClick();
		Intent started = waitForStarted(caller);
		SiteActivity site = launch(SiteActivity.class, started);
		GridView grid = (GridView) site.findViewById(R.id.list_site);
		for (String name : names) {
			waitFor(() -> position(grid, name) >= 0);
			grid.performItemClick(null, position(grid, name), 0);
			waitFor(() -> site.isFinishing() || position(grid, name) < 0);
		}
		if (!site.isFinishing()) {
			site.actionText.performClick();
		}
		shadowOf(caller).receiveResult(started, shadowOf(site).getResultCode(), shadowOf(site).getResultIntent());
	}

	private static int position(GridView grid, String name) {
		for (int i = 0; i < grid.getCount(); i++) {
			if (name.equals(grid.getItemAtPosition(i))) {
				return i;
			}
		}
		return -1;
	}

	public static AlertDialog latestDialog() {
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	/** The message that dialog shows, or null. */
	public static String message(AlertDialog dialog) {
		TextView message = dialog == null ? null : (TextView) dialog.findViewById(android.R.id.message);
		return message == null ? null : message.getText().toString();
	}

	/** Drags a finger down (or up) view from fromY to toY, as a pull or a scroll. */
	public static void drag(View view, int fromY, int toY) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, fromY, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 50, (fromY + toY) / 2, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_MOVE, 50, toY, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 1200, MotionEvent.ACTION_UP, 50, toY, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The texts that view shows, one a line. */
	public static String texts(View view) {
		StringBuilder texts = new StringBuilder();
		collect(view, texts);
		return texts.toString();
	}

	private static void collect(View view, StringBuilder texts) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
