/*
 * Covers the online trucks screen against the test server's trucks table, which starts with two
 * seeded trucks. Static helpers reach into the pager's fragments and unwrap the list adapter, so
 * tests count and read truck records only; other tests in the package reuse these helpers. The
 * tests cover paging by dragging and the advanced search screen and its result. They also cover
 * the plate-area picker, a truck's detail screen with its call and map actions, a missing truck,
 * and collecting trucks and removing them from the collected tab.
 */
package com.dalrera.jyt.activity;

import static com.dalrera.jyt.AppDriver.message;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import com.dalrera.jyt.AppDriver;
import com.dalrera.jyt.ServerTestBase;
import com.dalrera.jyt.R;
import com.dalrera.jyt.adapter.OnLineParkAdapter;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.HashMap;
import java.util.Map;

/** Online trucks: the list and its search, the plate-area picker, a truck's details and its collection. */
public class OnLineParkActivityTest extends ServerTestBase {

	@Before
	public void startServer() throws Exception {
		AppDriver.registerAndLogin(server, "13800000021");
	}

	/** The list of the pager's page, once its first answer is shown. */
	static ListView list(Activity screen, int page, int id) {
		// Fragments are indexed by pager page: page 0 lists all trucks and page 1 the collected
		// ones in the tests below.
		View root = ((OnLineParkActivity) screen).fragments.get(page).getView();
		return (ListView) root.findViewById(id);
	}

	/**
	 * Unwraps the header adapter, so counts and row numbers cover truck records only, without the
	 * list's extra rows.
	 */
	static OnLineParkAdapter trucks(ListView list) {
		return (OnLineParkAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}

	static String plate(ListView list, int row) {
		return (String) trucks(list).getRecord(row).get("truckPlate");
	}

	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/**
	 * Drags from y 400 to 50 and lifts a second later, scrolling toward the list's end to ask for
	 * the next page. It then lets the main looper run.
	 */
	private static void dragUp(ListView list) {
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 400, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 50, 200, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_MOVE, 50, 50, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1200, MotionEvent.ACTION_UP, 50, 50, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void theListPagesThroughTheServersTrucks() {
		// Ten copies of the first seed truck, with ids 90 to 99 and plates 粤C10000 to 粤C10009,
		// make twelve trucks. The first page holds ten of them.
		for (int i = 0; i < 10; i++) {
			Map<String, String> truck = new HashMap<String, String>(server.store.table("trucks").get(0));
			truck.put("truckId", "9" + i);
			truck.put("truckPlate", "粤C1000" + i);
			server.store.table("trucks").add(truck);
		}
		OnLineParkActivity screen = AppDriver.launch(OnLineParkActivity.class);
		final ListView list = list(screen, 0, R.id.lv_online_park_resource);
		AppDriver.waitFor(() -> list.getAdapter() != null && trucks(list).getCount() == 10);
		assertEquals("粤A12345", plate(list, 0));

		// Drags until a second page arrives, giving up after ten tries; the wait below fails if no
		// page arrived.
		for (int i = 0; i < 10 && trucks(list).getCount() == 10; i++) {
			dragUp(list);
		}
		AppDriver.waitFor(() -> trucks(list).getCount() == 12);
		// The twelfth record, index 11, is the last added copy.
		assertEquals("粤C10009", plate(list, 11));
	}

	@Test
	public void theSearchKeepsOnlyTheTrucksThatMatchItsFilters() {
		// Truck 1 fails the type alone; each of these copies of truck 2 fails one other filter alone.
		String[][] misses = {{"truckTon", "10"}, {"location", "广东省广州市天河区"}, {"truckPlate", "湘B54321"}};
		// Three copies of truck 2, ids 80 to 82, each change one field; with the two seeds that
		// gives five trucks.
		for (int i = 0; i < misses.length; i++) {
			Map<String, String> truck = new HashMap<String, String>(server.store.table("trucks").get(1));
			truck.put("truckId", "8" + i);
			truck.put(misses[i][0], misses[i][1]);
			server.store.table("trucks").add(truck);
		}
		OnLineParkActivity screen = AppDriver.launch(OnLineParkActivity.class);
		final ListView list = list(screen, 0, R.id.lv_online_park_resource);
		AppDriver.waitFor(() -> list.getAdapter() != null && trucks(list).getCount() == 5);

		screen.searchButton.performClick();
		OSHighSearchActivity search = AppDriver.launch(OSHighSearchActivity.class, AppDriver.waitForStarted(screen));
		final Spinner types = (Spinner) search.findViewById(R.id.sp_cartype);
		AppDriver.waitFor(() -> types.getAdapter() != null);
		// The type entry at index 2 is the type truck 2 has, which truck 1 lacks according to the
		// note above.
		types.setSelection(2);
		((EditText) search.findViewById(R.id.edt_carweight)).setText("20");
		AppDriver.pickArea(search, R.id.tv_now_position, "湖南省", "长沙市");
		assertEquals("湖南省长沙市", text(search, R.id.tv_now_position));
		search.findViewById(R.id.tv_position).performClick();
		Intent plateArea = AppDriver.waitForStarted(search);
		assertEquals(CarPlateAreaActivity.class.getName(), plateArea.getComponent().getClassName());
		// The picker's result is handed back by hand, with the area name and plate prefix it would
		// return.
		shadowOf(search).receiveResult(plateArea, Activity.RESULT_OK,
				new Intent().putExtra("city", "湖南长沙").putExtra("code", "湘A"));
		assertEquals("湖南长沙", text(search, R.id.tv_position));

		search.findViewById(R.id.os_high_search_tvsearch).performClick();
		assertTrue(search.isFinishing());
		// Waits for the list to shrink, then expects only truck 2 to pass type, weight 20,
		// location and plate area together.
		AppDriver.waitFor(() -> trucks(list).getCount() < 5);
		assertEquals(1, trucks(list).getCount());
		assertEquals("2", trucks(list).getRecord(0).get("truckId"));
	}

	@Test
	public void thePlateAreaPickerGoesFromAProvinceToOneOfItsCities() {
		// The picker starts with four rows, with 湖南 at position 2. Clicking it replaces the rows
		// with its one city, and clicking that city finishes with the city name and plate prefix.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CarPlateAreaActivity.class).putExtra("to", "1");
		CarPlateAreaActivity picker = AppDriver.launch(CarPlateAreaActivity.class, intent);
		final ListView areas = (ListView) picker.findViewById(R.id.list_site);
		AppDriver.waitFor(() -> areas.getCount() == 4);
		assertEquals("湖南", areas.getItemAtPosition(2));

		areas.performItemClick(null, 2, 2);
		AppDriver.waitFor(() -> areas.getCount() == 1);
		assertEquals("湖南", text(picker, R.id.province));
		areas.performItemClick(null, 0, 0);
		assertTrue(picker.isFinishing());
		Intent result = shadowOf(picker).getResultIntent();
		assertEquals("湖南长沙", result.getStringExtra("city"));
		assertEquals("湘A", result.getStringExtra("code"));
	}

	@Test
	public void aTrucksDetailsCallItsContactAndShowItOnTheMap() {
		OnLineParkActivity screen = AppDriver.launch(OnLineParkActivity.class);
		final ListView list = list(screen, 0, R.id.lv_online_park_resource);
		AppDriver.waitFor(() -> list.getAdapter() != null && trucks(list).getCount() == 2);
		list.performItemClick(null, 1, 1);
		Intent intent = AppDriver.waitForStarted(screen);
		assertEquals("1", intent.getStringExtra("truckId"));

		final OnLineParkInfoActivity info = AppDriver.launch(OnLineParkInfoActivity.class, intent);
		AppDriver.waitFor(() -> text(info, R.id.tv_onlinepark_info_number).length() > 0);
		// The whole content view's text, in view order, from the plate to the contact phone.
		assertEquals("粤\n粤A12345\n加入收藏\n回程去长沙\n广东省广州市天河区(2026-12-01 08:30)\n厢式车\n9.6米 \n15吨\n李师傅\n13900139001\n",
				AppDriver.texts(info.findViewById(android.R.id.content)));

		info.findViewById(R.id.onlinepark_info_ll_call).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView calls = (ListView) popup.getContentView().findViewById(R.id.call_pop_list);
		// The popup list's first row is built through its adapter and its phone icon clicked,
		// which must dial the truck's contact.
		calls.getAdapter().getView(0, null, calls).findViewById(R.id.call_item_iv_tel).performClick();
		assertEquals("tel:13900139001", AppDriver.waitForStarted(info).getDataString());

		info.findViewById(R.id.onlinepark_info_ll_location).performClick();
		Intent map = AppDriver.waitForStarted(info);
		assertEquals(MapActivity.class.getName(), map.getComponent().getClassName());
		assertEquals("23.1291", map.getStringExtra("lat"));
		assertEquals("113.3845", map.getStringExtra("lng"));
	}

	@Test
	public void aTruckOffTheServerShowsTheServersMessage() {
		// Truck 404 is not on the server, so the server's message must appear in a dialog.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), OnLineParkInfoActivity.class)
				.putExtra("truckId", "404").putExtra("mine", false);
		AppDriver.launch(OnLineParkInfoActivity.class, intent);
		AppDriver.waitFor(() -> "该信息不存在或已删除".equals(message(ShadowAlertDialog.getLatestAlertDialog())));
	}

	/**
	 * Opens a truck's details as someone else's truck, clicks the collect label, and waits until
	 * it reads the given label. That label is the one after the toggle: 取消收藏 once collected, 加入收藏
	 * once uncollected.
	 */
	private OnLineParkInfoActivity toggleCollect(String truckId, final String label) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), OnLineParkInfoActivity.class)
				.putExtra("truckId", truckId).putExtra("mine", false);
		final OnLineParkInfoActivity info = AppDriver.launch(OnLineParkInfoActivity.class, intent);
		AppDriver.waitFor(() -> text(info, R.id.tv_collect_status).length() > 0);
		info.findViewById(R.id.tv_collect_status).performClick();
		AppDriver.waitFor(() -> label.equals(text(info, R.id.tv_collect_status)));
		return info;
	}

	@Test
	public void collectedTrucksAreListedInTheCollectedTabUntilUncollected() {
		toggleCollect("1", "取消收藏");
		toggleCollect("2", "取消收藏");
		// Collecting 1 and 2 and then uncollecting 1 leaves one collection, truck 2.
		toggleCollect("1", "加入收藏");
		assertEquals(1, server.store.table("collections").size());

		OnLineParkActivity screen = AppDriver.launch(OnLineParkActivity.class);
		final ListView list = list(screen, 1, R.id.lv_online_park_resource);
		AppDriver.waitFor(() -> list.getAdapter() != null && trucks(list).getCount() == 1);
		assertEquals("湘A54321", plate(list, 0));
		list.performItemClick(null, 1, 1);
		assertEquals("2", AppDriver.waitForStarted(screen).getStringExtra("truckId"));

		// Long-pressing and confirming removes the collection from the server, empties the tab and
		// closes the popup.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		popup.getContentView().findViewById(R.id.popup_rl_operate).performClick();
		AppDriver.waitFor(() -> trucks(list).getCount() == 0);
		assertFalse(popup.isShowing());
		assertTrue(server.store.table("collections").isEmpty());
	}
}
