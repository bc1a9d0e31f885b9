/*
 * Drives the truck-source screens through Robolectric and checks both what they show and what the
 * server's store holds afterwards. Before each test a second account is registered and the main
 * one logged in. Each test seeds sources with publish, which sends the server request directly,
 * then launches a screen and steps through it with AppDriver helpers: waitFor polls a condition,
 * waitForStarted returns the intent a screen started, and launch builds that activity. The private
 * helpers read rows through the header-wrapped adapter, drive the area pickers and spinners, and
 * accept alert dialogs, so each test must launch, wait for rows and only then act.
 */
package com.dalrera.jyt.activity;

import static com.dalrera.jyt.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;

import com.baidu.mapapi.map.Marker;
import com.dalrera.jyt.ServerTestBase;
import com.dalrera.jyt.R;
import com.dalrera.jyt.adapter.BackhaulCSAdapter;
import com.dalrera.jyt.base.BaseActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/** The truck-source jobs from where a user starts them, against the server stand-in. */
public class TruckSourceTest extends ServerTestBase {
	/**
	 * Id of an account that is registered but not logged in, used as the publisher of sources that
	 * the logged-in user only browses.
	 */
	private String other;
	/**
	 * Id of the logged-in account; it is registered after the other one so that the session the
	 * screens use belongs to it.
	 */
	private String me;

	@Before
	public void login() throws Exception {
		other = register(server, "13900000001", "secret1");
		me = registerAndLogin(server, "13812345678").getUserId();
	}

	/**
	 * Bypasses the UI: load, contact name and contact phone are fixed, so seeded sources differ
	 * only in route, type and length.
	 */
	private void publish(String userId, String source, String dest, String type, String length) {
		send("freight.pubTruckSource", "userid", userId, "source", source, "dest", dest, "truckType", type,
				"truckLength", length, "truckLoad", "10", "contact", "王五", "contactTel", "13900000001");
	}

	private static ListView list(Activity screen, int tab) {
		// Casts to CarSourseActivity, so it works only on that screen, and the tab's fragment must
		// already have its view, i.e. the screen must be launched.
		return (ListView) ((CarSourseActivity) screen).fragments.get(tab).getView().findViewById(R.id.bh_car_sourse_lv_car);
	}

	private static BackhaulCSAdapter rows(ListView list) {
		// The ListView hands back a HeaderViewListAdapter because it has header views; counting on
		// the wrapped adapter excludes those headers, so counts match data rows.
		return (BackhaulCSAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}

	/** The texts of the list's rows, one row a line. */
	private static String shown(ListView list) {
		StringBuilder shown = new StringBuilder();
		for (int i = 0; i < rows(list).getCount(); i++) {
			// Each row is inflated fresh with no convertView, and its inner newlines become
			// spaces, so each row is exactly one line and startsWith/endsWith checks apply to
			// whole rows.
			shown.append(texts(rows(list).getView(i, null, list)).trim().replace('\n', ' ')).append('\n');
		}
		return shown.toString();
	}

	private static void waitForRows(final ListView list, final int count) {
		waitFor(() -> rows(list).getCount() == count);
	}

	/** Taps the named areas in the picker the screen opened, then its confirm button if confirm; returns its result. */
	private static Intent pickArea(Activity screen, boolean confirm, String... names) {
		// The screen must just have started a picker; the component name picks SiteActivity, and
		// any other name is launched as SiteDestinationActivity.
		Intent opened = waitForStarted(screen);
		final Activity picker = opened.getComponent().getClassName().endsWith(".SiteActivity") ? launch(SiteActivity.class, opened)
				: launch(SiteDestinationActivity.class, opened);
		final GridView grid = (GridView) picker.findViewById(picker instanceof SiteActivity ? R.id.list_site : R.id.list_site_destination);
		// Only the destination picker gets this click, and only when confirm is set, before any
		// area is tapped; the search test then gets two province codes joined by a comma from two
		// taps.
		if (picker instanceof SiteDestinationActivity && confirm) {
			((SiteDestinationActivity) picker).secondActionText.performClick();
		}
		for (final String name : names) {
			// A tap changes what the grid lists (province, then city, then district in the publish
			// test), so each name is looked for only once the grid has an adapter, is enabled and
			// contains it.
			waitFor(() -> grid.getAdapter() != null && grid.isEnabled() && position(grid, name) >= 0);
			int at = position(grid, name);
			grid.performItemClick(grid.getAdapter().getView(at, null, grid), at, at);
		}
		if (confirm) {
			waitFor(() -> grid.isEnabled());
			((BaseActivity) picker).actionText.performClick();
		}
		// The finished picker's result is passed to the caller here with RESULT_OK, whatever
		// result code the picker set itself.
		waitFor(() -> picker.isFinishing());
		shadowOf(screen).receiveResult(opened, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
		return shadowOf(picker).getResultIntent();
	}

	private static int position(GridView grid, String name) {
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			Object item = grid.getAdapter().getItem(i);
			// Items are either maps whose "TEXT" entry holds the label or plain values compared
			// directly; a miss gives -1, which the wait above treats as not ready yet.
			if (name.equals(item instanceof Map ? ((Map) item).get("TEXT") : item)) {
				return i;
			}
		}
		return -1;
	}

	private static void select(final Spinner spinner, final String item) {
		// Searches only once the adapter holds at least two items; if no item matches, the
		// selection is left as it was, and if several match, the last one wins.
		waitFor(() -> spinner.getAdapter() != null && spinner.getAdapter().getCount() > 1);
		for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
			if (item.equals(spinner.getAdapter().getItem(i))) {
				spinner.setSelection(i);
			}
		}
	}

	private static void confirm() {
		// Always clicks the positive button of the most recent AlertDialog; the following waitFor
		// has a condition that is already true and is placed so that later assertions come after
		// one pass of the wait loop.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> true);
	}

	@Test
	public void browseTruckSourcesPagesAndRefreshes() {
		// Ten sources plus the two that the seed holds (the view test finds two rows with nothing
		// published) make 12, so the first page shows 10.
		for (int i = 0; i < 10; i++) {
			publish(other, "440100", "430100", "厢式车", "9.6");
		}
		CarSourseActivity screen = launch(CarSourseActivity.class);
		ListView list = list(screen, 0);
		waitForRows(list, 10);

		// Drags upward up to ten times, stopping as soon as the count moves off 10; the second
		// page adds the remaining 2, giving 12.
		for (int i = 0; i < 10 && rows(list).getCount() == 10; i++) {
			drag(list, 400, 50);
			waitFor(() -> true);
		}
		waitForRows(list, 12);
		// The last row is the older of the seed's sources, so this checks that paging appended
		// rather than replaced.
		assertTrue(shown(list), shown(list).endsWith("广东省广州市天河区 → 湖南省长沙市岳麓区 9.6米   厢式车 12-01 广东省广州市天河区\n"));

		publish(other, "110105", "310115", "冷藏车", "7.2");
		// Two downward drags reload from the first page: the count falls back to 10 and the source
		// just published leads.
		drag(list, 10, 1500);
		waitFor(() -> true);
		drag(list, 10, 1500);
		waitForRows(list, 10);
		assertTrue(shown(list), shown(list).startsWith("北京市朝阳区 → 上海市浦东新区 7.2米   冷藏车"));
	}

	@Test
	public void searchShowsOnlyTheMatchingTruckSources() {
		// This source passes every filter set below.
		publish(other, "440300", "430100", "厢式车", "12");
		// Each of these fails one filter alone: the area from, the area to, the type, the length, the date.
		publish(other, "310100", "430100", "厢式车", "12");
		publish(other, "440300", "310100", "厢式车", "12");
		publish(other, "440300", "430100", "冷藏车", "12");
		publish(other, "440300", "430100", "厢式车", "7.2");
		// The sixth source matches on route, type and length; only its pubDate, moved into the
		// future in the store, makes it fail the date filter.
		publish(other, "440300", "430100", "厢式车", "12");
		server.store.last("truckSources").put("pubDate", "2099-01-01 08:00");
		CarSourseActivity screen = launch(CarSourseActivity.class);
		ListView list = list(screen, 0);
		// Six published plus the two seeded sources.
		waitForRows(list, 8);
		screen.searchButton.performClick();
		CSHighSearchActivity search = launch(CSHighSearchActivity.class, waitForStarted(screen));

		search.findViewById(R.id.cs_high_search_depa).performClick();
		// Picking only a province returns that province's name as "city".
		assertEquals("广东省", pickArea(search, true, "广东省").getStringExtra("city"));
		search.findViewById(R.id.cs_high_search_dest).performClick();
		// Two destination provinces come back as their codes joined by a comma.
		assertEquals("430000,110000", pickArea(search, true, "湖南省", "北京市").getStringExtra("code"));
		select((Spinner) search.findViewById(R.id.cs_high_search_car_type), "厢式车");
		((EditText) search.findViewById(R.id.cs_high_search_car_length)).setText("9");
		search.findViewById(R.id.cs_high_search_active_date).performClick();
		((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> true);
		search.findViewById(R.id.cs_high_search_tvsearch).performClick();

		// The one matching published source plus one seeded source; the newly published one comes
		// first.
		waitForRows(list, 2);
		assertTrue(shown(list), shown(list).startsWith("广东省深圳市 → 湖南省长沙市 12米   厢式车"));
		assertTrue(shown(list), shown(list).contains("广东省广州市天河区 → 湖南省长沙市岳麓区 9.6米"));
	}

	@Test
	public void viewATruckSourceThenDialAndMapIt() {
		CarSourseActivity screen = launch(CarSourseActivity.class);
		ListView list = list(screen, 0);
		waitForRows(list, 2);
		// Position 1 plus the header count picks the second data row.
		list.performItemClick(null, 1 + list.getHeaderViewsCount(), 0);
		final CarSourseInfoActivity info = launch(CarSourseInfoActivity.class, waitForStarted(screen));
		waitFor(() -> texts(info.getWindow().getDecorView()).contains("李师傅"));
		String shown = texts(info.getWindow().getDecorView());
		// Each field the detail screen must show, from route, type and length to the publication
		// time and the contact phone; the last is the collect button's label before collecting.
		for (String field : new String[] {"广东省广州市天河区", "湖南省长沙市岳麓区", "厢式车", "9.6", "15", "2026-12-01 08:00", "13900139001", "加入收藏"}) {
			assertTrue(shown, shown.contains(field));
		}

		info.findViewById(R.id.cs_info_tv_phone).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView contacts = (ListView) popup.getContentView().findViewById(R.id.call_pop_list);
		// The first contact row's phone icon starts a dial intent, checked for its action and tel:
		// URI.
		contacts.getAdapter().getView(0, null, contacts).findViewById(R.id.call_item_iv_tel).performClick();
		Intent dial = shadowOf(info).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:13900139001", dial.getDataString());

		info.findViewById(R.id.cs_info_ll_car_location).performClick();
		MapActivity map = launch(MapActivity.class, waitForStarted(info));
		List<?> overlays = ((com.baidu.mapapi.map.MapView) map.findViewById(R.id.bmapsView)).getMap().getOverlays();
		Marker marker = (Marker) overlays.get(0);
		// The marker must lie within 0.02 degrees of the source's position on both axes.
		assertEquals(23.13, marker.getPosition().latitude, 0.02);
		assertEquals(113.39, marker.getPosition().longitude, 0.02);
	}

	@Test
	public void collectAndUncollectATruckSource() {
		final CarSourseInfoActivity info = launch(CarSourseInfoActivity.class,
				new Intent().putExtra("ylId", "2").putExtra("carSourseType", "backhaul").putExtra("colorValue", "#64B5F6"));
		final View collect = info.findViewById(R.id.cs_info_tv_collect);
		// The label toggles between "add to favourites" and "remove from favourites" once the
		// server has answered, so each state is awaited before it is acted on.
		waitFor(() -> "加入收藏".equals(texts(collect).trim()));
		collect.performClick();
		waitFor(() -> "取消收藏".equals(texts(collect).trim()));
		// The server's favourites list for the logged-in user must now hold exactly this source's
		// id.
		List<?> collected = (List<?>) send("freight.collectTruckSourceList", "userid", me).getRsObj();
		assertEquals("2", ((Map) collected.get(0)).get("YL_ID"));

		collect.performClick();
		waitFor(() -> "加入收藏".equals(texts(collect).trim()));
		assertTrue(((List<?>) send("freight.collectTruckSourceList", "userid", me).getRsObj()).isEmpty());
	}

	@Test
	public void publishATruckSourceThatTheListsThenShow() {
		CarSourseActivity screen = launch(CarSourseActivity.class);
		screen.moreButton.performClick();
		screen.publishView.findViewById(R.id.publish_tv_carsourse).performClick();
		PublishCarSourseActivity form = launch(PublishCarSourseActivity.class, waitForStarted(screen));
		// Publishing an empty form stops at its first check, the departure place, with an alert.
		form.publishLayout.performClick();
		assertEquals("出发地不能为空", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

		form.findViewById(R.id.tv_carinfo_from).performClick();
		pickArea(form, false, "广东省", "深圳市", "南山区");
		form.findViewById(R.id.tv_carinfo_to).performClick();
		pickArea(form, false, "湖南省", "长沙市", "岳麓区");
		// The plate screen is driven by hand, and its result is handed back the same way pickArea
		// does it.
		form.findViewById(R.id.tv_carsource_number).performClick();
		Intent opened = waitForStarted(form);
		CarNumberActivity plate = launch(CarNumberActivity.class, opened);
		((EditText) plate.findViewById(R.id.cs_car_number_no)).setText("粤a12345");
		plate.findViewById(R.id.car_number_btn_sure).performClick();
		shadowOf(form).receiveResult(opened, Activity.RESULT_OK, shadowOf(plate).getResultIntent());
		select((Spinner) form.findViewById(R.id.sp_carinfo_type), "高栏车");
		((EditText) form.findViewById(R.id.edt_carsourse_length)).setText(".");
		form.publishLayout.performClick();
		assertEquals("请输入正确的车辆长度和载重", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		((EditText) form.findViewById(R.id.edt_carsourse_length)).setText("17.5");
		form.publishLayout.performClick();
		waitFor(() -> form.isFinishing());

		Map<String, String> stored = server.store.find("truckSources", "userId", me);
		// The stored row shows the plate upper-cased, the default plate colour, and the contact
		// name taken from the account rather than from the form.
		assertEquals("440305/430104/黄色/粤A12345/高栏车/17.5/张三", stored.get("source") + "/" + stored.get("dest") + "/"
				+ stored.get("plateColor") + "/" + stored.get("truckPlate") + "/" + stored.get("truckType") + "/"
				+ stored.get("truckLength") + "/" + stored.get("contactName"));
		// Tab 0 gains the new source over the seed's two; tab 1 shows only this one.
		waitForRows(list(screen, 0), 3);
		waitForRows(list(screen, 1), 1);
		// The row shows pubDate from index 11 onward, i.e. the part after the "yyyy-MM-dd " date.
		assertTrue(shown(list(screen, 1)).startsWith("广东省深圳市南山区 → 湖南省长沙市岳麓区 17.5米   高栏车 " + stored.get("pubDate").substring(11)));
	}

	@Test
	public void manageMyTruckSourcesListsAndDeletesOnlyMine() {
		publish(me, "440100", "430100", "厢式车", "9.6");
		publish(me, "310100", "110100", "平板车", "13");
		final MyCarSourseActivity screen = launch(MyCarSourseActivity.class);
		ListView list = (ListView) screen.fragments.get(0).getView().findViewById(R.id.bh_car_sourse_lv_car);
		waitForRows(list, 2);
		// The source published last leads the list.
		assertTrue(shown(list), shown(list).startsWith("上海市 → 北京市 13米"));

		AdapterView.OnItemLongClickListener longClick = list.getOnItemLongClickListener();
		// The listener is called directly; position 1 removes the first data row, as the remaining
		// row shows, so the position counts the list's header.
		longClick.onItemLongClick(list, null, 1, 0);
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.popup_rl_operate).performClick();
		confirm();
		waitForRows(list, 1);
		assertTrue(shown(list), shown(list).startsWith("广东省广州市 → 湖南省长沙市 9.6米"));
		// Deleting only flags the stored row: select returns rows in insertion order, so index 1
		// is the second source published.
		assertEquals("Y", server.store.select("truckSources", "userId", me).get(1).get("deleted"));
		// The server's own list for this user also drops to one source.
		assertEquals(1, ((List<?>) send("freight.getMyTruckSourceList", "userid", me, "pNum", "10", "pageNum", "1").getRsObj()).size());
	}

	@Test
	public void deleteFromTheDetailOfMyTruckSource() {
		publish(me, "440100", "430100", "厢式车", "9.6");
		MyCarSourseActivity screen = launch(MyCarSourseActivity.class);
		ListView list = (ListView) screen.fragments.get(0).getView().findViewById(R.id.bh_car_sourse_lv_car);
		waitForRows(list, 1);
		list.performItemClick(null, list.getHeaderViewsCount(), 0);
		Intent opened = waitForStarted(screen);
		final CarSourseInfoActivity info = launch(CarSourseInfoActivity.class, opened);
		waitFor(() -> texts(info.getWindow().getDecorView()).contains("王五"));
		info.findViewById(R.id.cs_info_ll_delete).performClick();
		confirm();
		// The detail screen's result is handed back so that the list reloads and shows no rows.
		shadowOf(screen).receiveResult(opened, Activity.RESULT_OK, shadowOf(info).getResultIntent());
		waitForRows(list, 0);
		assertEquals("Y", server.store.find("truckSources", "userId", me).get("deleted"));
	}

	@Test
	public void aPlateNumberIsCheckedBeforeItGoesBack() {
		CarNumberActivity plate = launch(CarNumberActivity.class, new Intent());
		EditText number = (EditText) plate.findViewById(R.id.cs_car_number_no);
		// The blue-plate choice is what gives the prefix of the result checked below.
		plate.findViewById(R.id.cs_car_number_blue).performClick();
		plate.findViewById(R.id.car_number_btn_sure).performClick();
		assertEquals("请填写车牌号码", ShadowToast.getTextOfLatestToast());
		// A number with no letter after the province character fails the format check.
		number.setText("粤12345");
		plate.findViewById(R.id.car_number_btn_sure).performClick();
		assertEquals("车牌号码格式不正确", ShadowToast.getTextOfLatestToast());
		number.setText("粤b12345");
		plate.findViewById(R.id.car_number_btn_sure).performClick();
		// The result is the colour name, a space, then the number with its letter upper-cased.
		assertEquals("蓝牌 粤B12345", shadowOf(plate).getResultIntent().getStringExtra("carNumber"));
	}
}
