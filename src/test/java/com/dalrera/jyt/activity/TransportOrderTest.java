/*
 * Tests transport orders through the order screens and the server's own rules. order() creates
 * each order directly on the server, and stored() looks an order up by its number. Tests then
 * launch WorkOrderActivity, whose two tabs waitForLists compares, both at once, against expected
 * order numbers. Child screens (drivers, addresses, pictures) are launched by the helpers from the
 * intents the parent started, and pickDriver hands the chosen result back itself. The seeded
 * drivers' reports decide each order's status, which in turn decides which buttons show and which
 * server calls are refused.
 */
package com.dalrera.jyt.activity;

import static com.dalrera.jyt.AppDriver.launch;
import static com.dalrera.jyt.AppDriver.send;
import static com.dalrera.jyt.AppDriver.texts;
import static com.dalrera.jyt.AppDriver.waitFor;
import static com.dalrera.jyt.AppDriver.waitForStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/**
 * Transport orders, from their screens. The seed's driver 2001 (李师傅) accepts an order and reports
 * its loading with two receipt pictures, so his orders stand at status 3; driver 2002 (赵师傅)
 * reports nothing, so his wait at status 0.
 */
public class TransportOrderTest extends ServerTestBase {

	/**
	 * Set before each test to the logged-in user's id, which owns every order created through
	 * order().
	 */
	private String userId;

	@Before
	public void login() throws Exception {
		// Every test starts with this number registered and logged in.
		userId = AppDriver.registerAndLogin(server, "13812345678").getUserId();
	}

	/**
	 * Sends the full add form plus any extra key-value pairs, such as a remark, and fails at once
	 * unless the server answers 1. It returns the new order's server id, found by its order
	 * number.
	 */
	private String order(String orderNo, String driverId, String... more) {
		String[] form = {"userid", userId, "driverId", driverId, "orderNo", orderNo, "cargoName", "钢材", "cargoSize", "20",
				"cargoSizeType", "吨", "consignor", "王先生", "consignorTel", "13800000001", "loadingCode", "440106",
				"loadingAddr", "黄村路1号", "consignee", "刘女士", "consigneeTel", "13800000002", "receiveCode", "430104",
				"receiveAddr", "麓山路2号", "fee", "3000", "arriveDate", "2099-01-10"};
		// Extra pairs are appended after the base form, so one flat key-value array is sent.
		String[] params = new String[form.length + more.length];
		System.arraycopy(form, 0, params, 0, form.length);
		System.arraycopy(more, 0, params, form.length, more.length);
		assertEquals("1", send("freight.addTransportOrder", params).getResult());
		return stored(orderNo).get("id");
	}

	@SuppressWarnings("unchecked")
	private Map<String, String> stored(String orderNo) {
		// Fetches the user's whole order list on each call and returns the first order with this
		// number, or null if there is none.
		for (Map<String, String> order : (List<Map<String, String>>) send("freight.myTransportOrders", "userid", userId).getRsObj()) {
			if (order.get("orderNo").equals(orderNo)) {
				return order;
			}
		}
		return null;
	}

	private static ListView tab(WorkOrderActivity screen, int index) {
		// Tab 0 is the pending list and tab 1 the finished list, as waitForLists uses them.
		return (ListView) screen.fragments.get(index).getView().findViewById(R.id.order_list);
	}

	/** The order numbers a list shows, in order. */
	private static String orders(ListView list) {
		StringBuilder orders = new StringBuilder();
		// A null adapter, before the first load, counts as an empty list.
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			// Items that are not maps, such as header or footer entries, are skipped.
			if (list.getAdapter().getItem(i) instanceof Map) {
				orders.append(((Map<?, ?>) list.getAdapter().getItem(i)).get("orderNo")).append(' ');
			}
		}
		return orders.toString().trim();
	}

	private static void waitForLists(WorkOrderActivity screen, String pending, String finished) {
		// Both tabs must match in the same check. Order numbers appear in adapter order, separated
		// by single spaces, e.g. Y003 Y002 Y001, and an empty tab is the empty string.
		waitFor(() -> orders(tab(screen, 0)).equals(pending) && orders(tab(screen, 1)).equals(finished));
	}

	/**
	 * Joins the texts of the given views in the order the ids are passed.
	 */
	private static String shown(Activity screen, int... ids) {
		StringBuilder shown = new StringBuilder();
		for (int id : ids) {
			shown.append(texts(screen.findViewById(id)));
		}
		return shown.toString();
	}

	private WorkOrderInfoActivity detail(String id) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WorkOrderInfoActivity.class);
		intent.putExtra("oid", id);
		WorkOrderInfoActivity info = launch(WorkOrderInfoActivity.class, intent);
		// A non-empty title means the detail has finished loading.
		waitFor(() -> info.tvTitle.getText().length() > 0);
		return info;
	}

	private static void confirm() {
		// Waits for the dialog, presses OK, then resets, so the next confirm waits for a new
		// dialog rather than pressing this one again.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowAlertDialog.reset();
	}

	/** Sends an address as the address screen does once the area picker has given it the area. */
	private static void address(Class<? extends Activity> screen, String city, String code, String detail) {
		// The screen receives the chosen area as city and code extras; the detail address is typed
		// and confirmed on top of it.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
		intent.putExtra("city", city);
		intent.putExtra("code", code);
		Activity address = launch(screen, intent);
		((EditText) address.findViewById(R.id.wo_depa_et_loadaddr)).setText(detail);
		address.findViewById(R.id.wo_depa_btn_sure).performClick();
		// Runs whatever the confirm posted to the main looper, so the address is in place before
		// the next step.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Picks the fleet's first driver on the driver screen that from opened, and hands from the answer. */
	private static void pickDriver(Activity from) {
		// The screen from opened is the driver list; it is launched from that intent, its first
		// row is picked, and its result code and intent are passed back to from.
		Intent started = waitForStarted(from);
		FleetSelectActivity select = launch(FleetSelectActivity.class, started);
		ListView drivers = (ListView) select.findViewById(R.id.list_fleet);
		waitFor(() -> drivers.getAdapter() != null);
		drivers.performItemClick(null, 0, 0);
		shadowOf(from).receiveResult(started, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
	}

	@Test
	public void myOrdersArePendingOrFinishedAndFilteredByStatusNameAndDriver() {
		order("Y001", "2001");
		order("Y002", "2002");
		// Y003 is finished as soon as it is created, so it appears only on the finished tab.
		send("freight.finishTransportOrder", "userid", userId, "id", order("Y003", "2001"));

		WorkOrderActivity screen = launch(WorkOrderActivity.class);
		// Pending orders are listed newest first.
		waitForLists(screen, "Y002 Y001", "Y003");
		ListView pending = tab(screen, 0);
		// Position 2, after one header, is Y001, one of driver 2001's orders at status 3, which
		// the list labels 运输中.
		assertEquals("运输中", ((TextView) pending.getAdapter().getView(2, null, pending).findViewById(R.id.order_status)).getText());

		screen.actionButton.performClick();
		WorkOrderScreenActivity filter = launch(WorkOrderScreenActivity.class, waitForStarted(screen));
		((Spinner) filter.findViewById(R.id.work_order_screen_status)).setSelection(4);
		((EditText) filter.findViewById(R.id.work_order_screen_member_name)).setText("李");
		// Status choice 4 with the name 李 leaves only Y001: Y003 is finished, and Y002 belongs to
		// the other driver.
		filter.findViewById(R.id.work_order_screen_btn_sure).performClick();
		waitForLists(screen, "Y001", "");

		Intent fleetMember = new Intent(RuntimeEnvironment.getApplication(), WorkOrderActivity.class);
		// Opened with a driverId extra, the screen lists only that driver's orders.
		fleetMember.putExtra("driverId", "2002");
		waitForLists(launch(WorkOrderActivity.class, fleetMember), "Y002", "");
	}

	@Test
	public void anOrderShowsItsFieldsAndItsReceiptsOpenTheirPictures() {
		// The remark is passed as an extra pair and shows last in the detail.
		order("Y001", "2001", "remark", "轻放");
		WorkOrderActivity screen = launch(WorkOrderActivity.class);
		waitForLists(screen, "Y001", "");
		// Position 1 is the first order after one header.
		tab(screen, 0).performItemClick(null, 1, 0);
		WorkOrderInfoActivity info = launch(WorkOrderInfoActivity.class, waitForStarted(screen));
		ListView receipts = (ListView) info.findViewById(R.id.orderinfo_list);
		// Two receipts are listed for an order of driver 2001.
		waitFor(() -> info.tvTitle.getText().length() > 0 && receipts.getCount() == 2);

		// The whole detail is compared as one string, built from the listed views in this order.
		assertEquals("Y001\n湘\n广州市\n长沙市\n粤A12345  李师傅  13900139001\n广东省广州市天河区\n钢材\n20吨\n王先生\n"
				+ "广东省广州市天河区黄村路1号\n刘女士\n湖南省长沙市岳麓区麓山路2号\n3000\n2099-01-10\n轻放\n", shown(info,
				R.id.title_bar_title, R.id.order_info_tv_dest_simple, R.id.order_info_tv_depa, R.id.order_info_tv_dest,
				R.id.order_info_truckplate, R.id.order_info_order_location, R.id.order_info_cargoName, R.id.order_info_cargoSize,
				R.id.order_info_consignor, R.id.order_info_loadingAddr, R.id.order_info_consignee, R.id.order_info_receiveAddr,
				R.id.order_info_fee, R.id.order_info_date, R.id.order_info_remark));
		// Row 1 is the loading report with its two pictures.
		View loaded = receipts.getAdapter().getView(1, null, receipts);
		assertEquals("2\n已装货发车\n已装货\n广东省广州市天河区\n2\n12-01 10:30\n", texts(loaded));
		// Deleting is not offered for an order at status 3.
		assertEquals(View.GONE, info.findViewById(R.id.ll_order_delete).getVisibility());

		loaded.findViewById(R.id.wo_receipt_item_logo).performClick();
		Intent pictures = waitForStarted(info);
		// The picture paths travel as three extras, and the missing third path is null.
		assertEquals("receipt/1.png receipt/2.png null", pictures.getStringExtra("picPath1") + " "
				+ pictures.getStringExtra("picPath2") + " " + pictures.getStringExtra("picPath3"));
		WorkOrderReceiptPicActivity pager = launch(WorkOrderReceiptPicActivity.class, pictures);
		// One page per picture.
		assertEquals(2, ((ViewPager) pager.findViewById(R.id.receipt_pager)).getAdapter().getCount());
	}

	@Test
	public void finishingTerminatingAndDeletingChangeTheOrderAndMoveItInTheLists() {
		String finished = order("Y001", "2001");
		String stopped = order("Y002", "2001");
		String waiting = order("Y003", "2002");
		WorkOrderActivity screen = launch(WorkOrderActivity.class);
		waitForLists(screen, "Y003 Y002 Y001", "");

		WorkOrderInfoActivity info = detail(finished);
		// This button, once confirmed, moves the order to the finished tab and closes the detail.
		info.findViewById(R.id.ll_order_revise).performClick();
		confirm();
		waitFor(info::isFinishing);
		waitForLists(screen, "Y003 Y002", "Y001");

		info = detail(stopped);
		// Stopping opens a dialog with a reason field, which is filled in before confirming.
		info.findViewById(R.id.ll_order_stop).performClick();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		info.etStopReason.setText("货主取消");
		confirm();
		waitForLists(screen, "Y003", "Y002 Y001");
		// The stopped order stands at status 6, with the reason stored under REASON.
		assertEquals("6 货主取消", stored("Y002").get("status") + " "
				+ ((Map<?, ?>) send("freight.transportOrderDetail", "userid", userId, "id", stopped).getRsObj()).get("REASON"));

		info = detail(waiting);
		// Stopping is not offered for a status-0 order.
		assertEquals(View.GONE, info.findViewById(R.id.ll_order_stop).getVisibility());
		info.findViewById(R.id.ll_order_delete).performClick();
		confirm();
		waitForLists(screen, "", "Y002 Y001");
		// After deletion the detail call answers 2, the same result the server gives a refused
		// request.
		assertEquals("2", send("freight.transportOrderDetail", "userid", userId, "id", waiting).getResult());
	}

	@Test
	public void aRevisedOrderShowsItsNewDriverAddressesDateFeeAndPhones() {
		// Joining the team of this phone number makes driver 2001 the first entry in the driver
		// list that pickDriver picks.
		send("freight.joinTeam", "userid", userId, "tel", "13900139001");
		WorkOrderInfoActivity info = detail(order("Y001", "2002"));
		info.tvTitleRight.performClick();
		ReviseOrderActiity revise = launch(ReviseOrderActiity.class, waitForStarted(info));
		// The revise screen opens with the current driver, 2002.
		assertEquals("Y001\n湘A54321\n赵师傅\n", shown(revise, R.id.re_mission_et_orderno, R.id.text_revise_car, R.id.driver_revise_mission));

		revise.findViewById(R.id.text_revise_car).performClick();
		pickDriver(revise);
		address(WorkOrderDepaActivity.class, "湖南省长沙市岳麓区", "430104", "麓山路9号");
		address(WorkOrderDestActivity.class, "广东省深圳市南山区", "440305", "西丽路8号");
		((EditText) revise.findViewById(R.id.re_mission_et_fee)).setText("3500");
		revise.arriveDateView.performClick();
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months are zero-based, so (2001, 0, 1) is 1 January 2001, a day already past,
		// which the form refuses.
		date.updateDate(2001, 0, 1);
		date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		revise.findViewById(R.id.btn_revise).performClick();
		assertEquals("请选择不低于当天的日期", ShadowToast.getTextOfLatestToast());

		revise.arriveDateView.performClick();
		date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// (2099, 1, 20) is 20 February 2099, which the detail later shows as 2099-02-20.
		date.updateDate(2099, 1, 20);
		date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		revise.findViewById(R.id.btn_revise).performClick();
		waitFor(revise::isFinishing);
		// The detail shows the revision once the revise screen has closed, and the new fee is
		// awaited first.
		waitFor(() -> shown(info, R.id.order_info_fee).equals("3500\n"));

		assertEquals("粤A12345  李师傅  13900139001\n湖南省长沙市岳麓区麓山路9号\n广东省深圳市南山区西丽路8号\n2099-02-20\n", shown(info,
				R.id.order_info_truckplate, R.id.order_info_loadingAddr, R.id.order_info_receiveAddr, R.id.order_info_date));
		// The order now belongs to driver 2001, whose loading report sets status 3.
		assertEquals("3", stored("Y001").get("status"));

		info.findViewById(R.id.gs_info_tv_phone).performClick();
		// The call popup lists three numbers: the publisher's, the consignor's and the
		// consignee's.
		ListView calls = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.call_pop_list);
		StringBuilder listed = new StringBuilder();
		for (int i = 0; i < calls.getAdapter().getCount(); i++) {
			listed.append(texts(calls.getAdapter().getView(i, null, calls)));
		}
		assertEquals("发布人电话\n13900139001\n发货人电话\n13800000001\n收货人电话\n13800000002\n", listed.toString());
	}

	@Test
	public void anOrderIsPublishedFromTheMenuOrForAFleetMemberAndNeedsItsFields() {
		send("freight.joinTeam", "userid", userId, "tel", "13900139001");
		WorkOrderActivity screen = launch(WorkOrderActivity.class);
		// The action image opens the publish menu; its goods-source entry starts the add screen.
		screen.actionImage.performClick();
		screen.publishView.findViewById(R.id.publish_tv_goodsourse).performClick();
		AddMissionActivity publish = launch(AddMissionActivity.class, waitForStarted(screen));
		// With nothing filled in, the driver is the first field checked.
		publish.findViewById(R.id.btn_revise).performClick();
		assertEquals("请选择司机", ShadowToast.getTextOfLatestToast());

		publish.findViewById(R.id.car_mission_edit).performClick();
		pickDriver(publish);
		int[] fields = {R.id.re_mission_et_orderno, R.id.re_mission_et_good_name, R.id.re_mission_et_consignor,
				R.id.re_mission_et_consignor_tel, R.id.re_mission_et_consignee, R.id.re_mission_et_consignee_tel};
		String[] values = {"Y010", "水果", "王先生", "13800000001", "刘女士", "13800000002"};
		for (int i = 0; i < fields.length; i++) {
			((EditText) publish.findViewById(fields[i])).setText(values[i]);
		}
		address(WorkOrderDepaActivity.class, "广东省广州市天河区", "440106", "黄村路1号");
		address(WorkOrderDestActivity.class, "湖南省长沙市岳麓区", "430104", "麓山路2号");
		publish.findViewById(R.id.btn_revise).performClick();
		// The screen closes after publishing, and the new order appears in the pending tab.
		waitFor(publish::isFinishing);
		waitForLists(screen, "Y010", "");
		Map<String, String> published = stored("Y010");
		// The stored order carries the picked driver's name and plate, the goods name, and the
		// short destination label.
		assertEquals("李师傅 粤A12345 水果 湘", published.get("driverName") + " " + published.get("truckPlate") + " "
				+ published.get("cargoName") + " " + published.get("simple"));

		// The first team member is the one joined in this test.
		String member = ((List<Map<String, String>>) send("freight.myTeams", "userid", userId).getRsObj()).get(0).get("id");
		MyFleetInfoActivity info = launch(MyFleetInfoActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), MyFleetInfoActivity.class).putExtra("id", member));
		// Waits until the member's status reads 同意, after which the right button offers to publish
		// for that member.
		waitFor(() -> "同意".equals(info.status));
		info.rightTextButton.performClick();
		publish = launch(AddMissionActivity.class, waitForStarted(info));
		// The driver is fixed by the member, so the driver picker is hidden and the driver's
		// plate, name and phone are shown.
		assertEquals(View.GONE, publish.findViewById(R.id.car_mission_edit).getVisibility());
		assertEquals("粤A12345\n李师傅\n13900139001\n", shown(publish, R.id.text_revise_car, R.id.driver_revise_mission, R.id.phone_revise_mission));
		((EditText) publish.findViewById(R.id.re_mission_et_orderno)).setText("Y011");
		publish.findViewById(R.id.btn_revise).performClick();
		// The goods name is the next field checked after the order number.
		assertEquals("货物名称不能为空", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theServerRefusesWhatAnOrdersStatusOrOwnerForbids() {
		String loading = order("Y001", "2001");
		String waiting = order("Y002", "2002");
		// Pairs of method and order id: deleting the status-3 order, finishing the status-0 order,
		// and updating the status-3 order.
		String[] refused = {"freight.delTransportOrder", loading, "freight.finishTransportOrder", waiting,
				"freight.updateTransportOrder", loading};
		for (int i = 0; i < refused.length; i += 2) {
			// Each call sends the same complete form, so each refusal, answered 2, comes from the
			// order's status and not from a missing field.
			assertEquals(refused[i], "2", send(refused[i], "userid", userId, "id", refused[i + 1], "orderNo", "Y001",
					"cargoName", "钢材", "consignor", "王", "consignorTel", "1", "consignee", "刘", "consigneeTel", "2",
					"loadingCode", "440106", "receiveCode", "430104", "driverId", "2002").getResult());
		}
		// Without receiveCode the add is refused, and the message names the missing delivery
		// address.
		assertEquals("收货地址不能为空", send("freight.addTransportOrder", "userid", userId, "driverId", "2001", "orderNo", "Y003",
				"cargoName", "钢材", "consignor", "王", "consignorTel", "1", "consignee", "刘", "consigneeTel", "2",
				"loadingCode", "440106").getInfo());
		String other = AppDriver.registerAndLogin(server, "13812345679").getUserId();
		// Another user can neither read this user's order nor see it in their own list.
		assertEquals("运单不存在", send("freight.transportOrderDetail", "userid", other, "id", waiting).getInfo());
		assertTrue(((List<?>) send("freight.myTransportOrders", "userid", other).getRsObj()).isEmpty());
	}
}
