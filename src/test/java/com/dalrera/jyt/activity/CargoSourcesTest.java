/*
 * Drives the cargo-source screens against the test server, which already holds two cargo rows
 * before any test publishes. The static publish helpers post cargo straight through
 * AppDriver.send, so a list's expected row count is those two plus what the test added. Screens
 * that open others are followed by hand. waitForStarted reads the intent, AppDriver.launch builds
 * the next activity from it, and a result is handed back with receiveResult. Results are checked
 * in the list texts and through direct server requests.
 */
package com.dalrera.jyt.activity;

import static com.dalrera.jyt.AppDriver.drag;
import static com.dalrera.jyt.AppDriver.pickArea;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dalrera.jyt.AppDriver;
import com.dalrera.jyt.ServerTestBase;
import com.dalrera.jyt.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Cargo sources: browse, search, view and call, collect, publish, manage my own. */
public class CargoSourcesTest extends ServerTestBase {

	/**
	 * User id of the logged-in user, used as owner in the "my sources" and collect requests.
	 */
	private String me;
	/**
	 * A second registered user who is not logged in. Cargo published under this id shows in the
	 * general list but not in "my" list.
	 */
	private String other;

	@Before
	public void startServer() throws Exception {
		// other is registered first, so the stored login on the device belongs to me.
		other = AppDriver.register(server, "13800000082", "secret1");
		me = AppDriver.registerAndLogin(server, "13800000081").getUserId();
	}

	/**
	 * Uses the default source code 440106. The list renders it as the Guangzhou district seen in
	 * the row assertions.
	 */
	private static void publish(String userId, String gType, String size) {
		publish(userId, "440106", gType, size);
	}

	private static void publish(String userId, String source, String gType, String size) {
		// Every cargo gets the same destination and contact, so tests differ only in source, goods
		// type and size. The server's result "1" is taken as accepted.
		assertEquals("1", AppDriver.send("freight.pubCargo", "userid", userId, "source", source, "dest", "430104",
				"gType", gType, "gSize", size, "contact", "王五", "contactTel", "13700000000").getResult());
	}

	/**
	 * The adapter count includes header and footer views, and these are subtracted. With one
	 * header, an empty list gives 0 rather than 1.
	 */
	private static int rows(ListView list) {
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/**
	 * Scans all items and selects every match, so the last equal entry wins. With no match, the
	 * selection stays as it was.
	 */
	private static void choose(Spinner spinner, String text) {
		for (int i = 0; i < spinner.getCount(); i++) {
			if (text.equals(spinner.getItemAtPosition(i))) {
				spinner.setSelection(i);
			}
		}
	}

	/** Clicks control, enters the size in the screen it opens, and hands its answer back. */
	private static void enterSize(Activity caller, int control, String size, String unit) {
		// The size screen is opened for a result, so its answer is delivered to caller by hand
		// through receiveResult. Without that step the caller would never see the entered size.
		caller.findViewById(control).performClick();
		Intent started = AppDriver.waitForStarted(caller);
		SizeEditActivity edit = AppDriver.launch(SizeEditActivity.class, started);
		((EditText) edit.findViewById(R.id.edt_setting_edit)).setText(size);
		choose((Spinner) edit.findViewById(R.id.sp_setting_unit), unit);
		edit.findViewById(R.id.layout_editok).performClick();
		shadowOf(caller).receiveResult(started, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
	}

	/**
	 * Returns "" while no dialog exists or while the latest one is a ProgressDialog, so a waitFor
	 * that compares texts can poll it during a request without casting errors.
	 */
	private static String message() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		return dialog == null || dialog instanceof ProgressDialog ? "" : ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
	}

	private static void confirm() {
		// After the click, the main looper is idled so the request or UI change that the
		// confirmation starts has been posted before the caller checks.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Opens the detail of the list's row as a click on it does. */
	private static GoodSourseInfoActivity open(Activity screen, ListView list, int row) {
		// Positions passed to the ListView count the header rows, so row 0 is the first data row
		// after the header.
		list.performItemClick(null, row + list.getHeaderViewsCount(), 0);
		GoodSourseInfoActivity info = AppDriver.launch(GoodSourseInfoActivity.class, AppDriver.waitForStarted(screen));
		// The phone field is filled only once the detail request answers, so a non-empty phone
		// marks the screen as loaded.
		AppDriver.waitFor(() -> ((TextView) info.findViewById(R.id.tv_good_info_tel)).length() > 0);
		return info;
	}

	/**
	 * Robolectric records popup windows on the application shadow, and the latest one is the menu
	 * or call list just opened.
	 */
	private static View popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}

	private List<?> collected() {
		// Reads the server's collect list for me directly, independent of what any screen shows.
		return (List<?>) AppDriver.send("freight.collectCargoList", "userid", me).getRsObj();
	}

	@Test
	public void theListPagesThroughTheCargoAndAPullRefreshesIt() {
		// Nine new rows plus the two already on the server make 11. The first page shows 10, so
		// the 11th comes only from loading a second page.
		for (int i = 0; i < 9; i++) {
			publish(other, "建材", (i + 1) + "吨");
		}
		GoodSourseActivity screen = AppDriver.launch(GoodSourseActivity.class);
		ListView list = (ListView) screen.findViewById(R.id.lv_online_good_resource);
		AppDriver.waitFor(() -> rows(list) == 10);
		assertTrue(AppDriver.texts(list).contains("广东省广州市天河区 → 湖南省长沙市岳麓区\n建材9吨"));
		// Drags upward until the last item is visible, to trigger the load of the next page. The
		// cap of 10 drags stops the loop if the list never reaches its end.
		for (int i = 0; i < 10 && list.getLastVisiblePosition() < list.getCount() - 1; i++) {
			drag(list, 300, 20);
		}
		AppDriver.waitFor(() -> rows(list) == 11);
		// Published after the list loaded, so only a refresh can show it.
		publish(other, "食品", "3件");
		// Scrolls back to the top first, because the pull-to-refresh gesture below works only from
		// the first position.
		for (int i = 0; i < 10 && list.getFirstVisiblePosition() > 0; i++) {
			drag(list, 20, 330);
		}
		drag(list, 10, 1500);
		// A refresh reloads page one, so the count drops back to 10 and includes the new row.
		AppDriver.waitFor(() -> rows(list) == 10 && AppDriver.texts(list).contains("食品3件"));
	}

	@Test
	public void theSearchListsOnlyTheCargoThatMatches() {
		publish(other, "食品", "3件");
		publish(other, "食品", "5吨");
		publish(other, "建材", "3件");
		// Same type and size as the first cargo, but with a different source code. The province
		// filter chosen below must exclude it.
		publish(other, "310115", "食品", "3件");
		publish(other, "食品", "3吨");
		GoodSourseActivity screen = AppDriver.launch(GoodSourseActivity.class);
		ListView list = (ListView) screen.findViewById(R.id.lv_online_good_resource);
		// Five published plus two already on the server.
		AppDriver.waitFor(() -> rows(list) == 7);
		screen.rightSearchView.performClick();
		GSHighSearchActivity search = AppDriver.launch(GSHighSearchActivity.class, AppDriver.waitForStarted(screen));
		Spinner name = (Spinner) search.findViewById(R.id.gs_high_search_name);
		// The goods-name spinner is filled from a server request, so it is used only once more
		// than its first entry is present.
		AppDriver.waitFor(() -> name.getCount() > 1);
		choose(name, "食品");
		pickArea(search, R.id.gs_high_search_from, "广东省");
		enterSize(search, R.id.gs_high_search_size, "3", "件");
		search.findViewById(R.id.gs_high_search_tvsearch).performClick();
		assertTrue(search.isFinishing());
		// Of the three "食品3件" candidates, the one from 310115 fails the province filter and "3吨"
		// fails the unit, which leaves 1 row.
		AppDriver.waitFor(() -> rows(list) == 1);
		// Child 0 is the header. The HH:MM line is stripped because publish time varies between
		// runs.
		assertEquals("广东省广州市天河区 → 湖南省长沙市岳麓区\n食品3件\n", AppDriver.texts(list.getChildAt(1)).replaceAll("\\d\\d:\\d\\d\n", ""));

		screen.rightSearchView.performClick();
		GSHighSearchActivity anyUnit = AppDriver.launch(GSHighSearchActivity.class, AppDriver.waitForStarted(screen));
		// Choosing the spinner's placeholder leaves the unit open, so only the number 3 filters.
		// 食品3件, 建材3件, the 310115 row and 食品3吨 match, which makes 4, while 5吨 is dropped.
		enterSize(anyUnit, R.id.gs_high_search_size, "3", "请选择");
		anyUnit.findViewById(R.id.gs_high_search_tvsearch).performClick();
		AppDriver.waitFor(() -> rows(list) == 4);
		String shown = AppDriver.texts(list);
		assertTrue(shown, shown.contains("\n食品3吨\n") && shown.contains("\n建材3件\n") && !shown.contains("5吨"));
	}

	@Test
	public void theDetailShowsTheCargoAndItsCallControlDials() {
		GoodSourseActivity screen = AppDriver.launch(GoodSourseActivity.class);
		ListView list = (ListView) screen.findViewById(R.id.lv_online_good_resource);
		// No cargo is published in this test, so the two rows are the server's existing ones.
		AppDriver.waitFor(() -> rows(list) == 2);
		GoodSourseInfoActivity info = open(screen, list, 0);
		assertTrue(AppDriver.texts(info.findViewById(android.R.id.content)).startsWith(
				"周女士\n加入收藏\n13700137002\n上海市浦东新区\n北京市朝阳区\n食品：\n30立方米\n冷藏车\n2026-12-02 11:00\n"));
		info.findViewById(R.id.good_info_ll_call).performClick();
		View popup = popup();
		ListView phones = (ListView) popup.findViewById(R.id.call_pop_list);
		// The call popup's row view is built straight from the adapter, because the popup list may
		// not be laid out under Robolectric.
		phones.getAdapter().getView(0, null, phones).findViewById(R.id.call_item_iv_tel).performClick();
		Intent dial = shadowOf(info).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:13700137002", dial.getDataString());
	}

	@Test
	public void collectingACargoSourceListsItAmongTheCollectedAndUncollectingDropsIt() {
		GoodSourseActivity screen = AppDriver.launch(GoodSourseActivity.class);
		ListView list = (ListView) screen.findViewById(R.id.lv_online_good_resource);
		AppDriver.waitFor(() -> rows(list) == 2);
		// Row 1 is the second existing cargo, and the assertion below shows it is of type 建材.
		GoodSourseInfoActivity info = open(screen, list, 1);
		TextView collect = (TextView) info.findViewById(R.id.tv_good_collect);
		collect.performClick();
		AppDriver.waitFor(() -> "取消收藏".contentEquals(collect.getText()));
		assertEquals(1, collected().size());
		assertTrue(collected().toString().contains("gType=建材"));
		info.finish();
		// A second detail screen opened for the same row must read the collected state back, not
		// only the first screen's local label.
		assertEquals("取消收藏", ((TextView) open(screen, list, 1).findViewById(R.id.tv_good_collect)).getText().toString());
		// The first detail screen's view is clicked again after finish(). It still acts on the
		// same cargo and removes the collection.
		collect.performClick();
		AppDriver.waitFor(() -> "加入收藏".contentEquals(collect.getText()));
		assertTrue(collected().isEmpty());
	}

	@Test
	public void aPublishedCargoSourceAppearsInTheListsAndAMissingFieldIsRefused() {
		GoodSourseActivity screen = AppDriver.launch(GoodSourseActivity.class);
		ListView all = (ListView) screen.findViewById(R.id.lv_online_good_resource);
		ListView mine = (ListView) screen.findViewById(R.id.lv_my_good_source);
		AppDriver.waitFor(() -> rows(all) == 2);
		screen.rightImageView.performClick();
		screen.publishView.findViewById(R.id.publish_tv_goodsourse).performClick();
		PublishGoodSourseActivity form = AppDriver.launch(PublishGoodSourseActivity.class, AppDriver.waitForStarted(screen));
		Spinner name = (Spinner) form.findViewById(R.id.sp_goodinfo_name);
		Spinner truckType = (Spinner) form.findViewById(R.id.sp_goodinfo_type);
		// Both spinners are filled by requests and must have entries before choose can pick from
		// them.
		AppDriver.waitFor(() -> name.getCount() > 0 && truckType.getCount() > 0);
		// The contact field is filled in advance from the stored user.
		assertEquals("张三", ((TextView) form.findViewById(R.id.edt_goodsourse_contactor)).getText().toString());
		pickArea(form, R.id.tv_goodinfo_from, "广东省", "深圳市", "南山区");
		form.publishLayout.performClick();
		// With only the origin chosen, publishing is refused before any request is sent, and the
		// button remains enabled for a retry.
		assertEquals("目的地不能为空", message());
		assertTrue(form.publishLayout.isEnabled());
		pickArea(form, R.id.tv_goodinfo_to, "湖南省", "长沙市", "岳麓区");
		enterSize(form, R.id.tv_goodsourse_size, "12", "吨");
		choose(name, "机械设备");
		choose(truckType, "平板车");
		((EditText) form.findViewById(R.id.edt_goodsourse_length)).setText("13");
		form.publishLayout.performClick();
		AppDriver.waitFor(form::isFinishing);
		assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
		// Row text as the list builds it: origin → destination, then type, size, length and truck
		// type.
		String row = "广东省深圳市南山区 → 湖南省长沙市岳麓区\n机械设备12吨,求13米平板车\n";
		// The screen shows both the general list and "my" list, and the new cargo must appear at
		// the top of each.
		AppDriver.waitFor(() -> rows(all) == 3 && rows(mine) == 1);
		assertTrue(AppDriver.texts(all.getChildAt(1)).startsWith(row));
		assertTrue(AppDriver.texts(mine.getChildAt(1)).startsWith(row));
	}

	@Test
	public void myCargoSourcesListOnlyMineAndDeletingOneRemovesIt() {
		publish(me, "建材", "5吨");
		publish(other, "日用品", "8件");
		publish(me, "食品", "3件");
		MyGoodSourseActivity screen = AppDriver.launch(MyGoodSourseActivity.class);
		ListView list = (ListView) screen.findViewById(R.id.lv_my_good_source);
		// Only my two cargo sources are listed. The one published by other is left out.
		AppDriver.waitFor(() -> rows(list) == 2);
		assertFalse(AppDriver.texts(list).contains("日用品"));
		// Position 1 is the first row after the header. Since 建材5吨 is what remains afterwards,
		// this row is the later-published 食品3件.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 0);
		popup().findViewById(R.id.popup_rl_operate).performClick();
		confirm();
		AppDriver.waitFor(() -> rows(list) == 1);
		assertTrue(AppDriver.texts(list).contains("建材5吨"));
		list.performItemClick(null, 1, 0);
		Intent started = AppDriver.waitForStarted(screen);
		GoodSourseInfoActivity info = AppDriver.launch(GoodSourseInfoActivity.class, started);
		info.findViewById(R.id.layout_delete).performClick();
		confirm();
		assertTrue(info.isFinishing());
		// The detail screen's deletion result goes back to the list by hand, and the list reloads
		// from it to 0 rows.
		shadowOf(screen).receiveResult(started, shadowOf(info).getResultCode(), shadowOf(info).getResultIntent());
		AppDriver.waitFor(() -> rows(list) == 0);
		assertTrue(((List<?>) AppDriver.send("freight.myCargoList", "userid", me, "pNum", "10", "pageNum", "1").getRsObj()).isEmpty());
	}

	@Test
	public void onlyTheOwnerDeletesACargoSourceAndAGoneOneCannotBeCollected() {
		publish(other, "食品", "3件");
		GoodSourseActivity screen = AppDriver.launch(GoodSourseActivity.class);
		ListView list = (ListView) screen.findViewById(R.id.lv_online_good_resource);
		AppDriver.waitFor(() -> rows(list) == 3);
		GoodSourseInfoActivity info = open(screen, list, 0);
		String gid = info.getIntent().getStringExtra("gid");
		// Result "2" means the server refused the delete because me is not the owner. The owner's
		// delete then returns "1".
		assertEquals("2", AppDriver.send("freight.delMyPubCargo", "userid", me, "gid", gid).getResult());
		assertEquals("1", AppDriver.send("freight.delMyPubCargo", "userid", other, "gid", gid).getResult());
		// The detail screen still shows the deleted cargo, so collecting it reaches the server.
		// The refusal shows up as a dialog, and nothing is collected.
		info.findViewById(R.id.tv_good_collect).performClick();
		AppDriver.waitFor(() -> "货源不存在".equals(message()));
		assertTrue(collected().isEmpty());
	}
}
