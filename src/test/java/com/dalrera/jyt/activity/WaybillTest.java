/*
 * Tests the shipper's cargo and waybill screens against the server: binding a driver with a
 * scanned service code, making a waybill from the cargo screen or from a scanned driver code,
 * confirming it, following it in transit to delivery, and rating it. open launches a screen with
 * extras given as key/value pairs and waits for its requests; scanned codes go to TwoOpen as
 * gzipped Base64 JSON, and QR codes the screens show are read back by decoding the popup's bitmap
 * with ZXing. Across the tests the stored waybill status moves from 0 when made to 1 once
 * confirmed, 2 once delivered and 3 once rated; inTransit and send reach the earlier states
 * without the UI.
 */
package com.dalrera.jyt.activity;

import static com.dalrera.jyt.AppDriver.launch;
import static com.dalrera.jyt.AppDriver.send;
import static com.dalrera.jyt.AppDriver.texts;
import static com.dalrera.jyt.AppDriver.waitForRequests;
import static com.dalrera.jyt.AppDriver.waitForStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.dalrera.jyt.AppDriver;
import com.dalrera.jyt.R;
import com.dalrera.jyt.ServerTestBase;
import com.dalrera.jyt.util.AppUtil;
import com.dalrera.jyt.util.JsonUtil;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/**
 * The waybill client's cargo and waybill screens, opened with the extras their callers put, for a
 * logged-in 13812345678. The seed's cargo 5001 (广州市 to 长沙市) is open until 2099 and 5002 has
 * expired; its driver 3101 (孙师傅) reports two positions on the way and rates his shippers 5.
 */
public class WaybillTest extends ServerTestBase {

	/**
	 * Id of the account logged in before each test, used as shipper in requests and scanned codes.
	 */
	private String userId;

	@Before
	public void login() throws Exception {
		userId = AppDriver.registerAndLogin(server, "13812345678").getUserId();
	}

	private static <T extends Activity> T open(Class<T> screen, String... extras) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
		// extras alternate key and value, so their count must be even; an odd count makes extras[i
		// + 1] throw ArrayIndexOutOfBoundsException.
		for (int i = 0; i < extras.length; i += 2) {
			intent.putExtra(extras[i], extras[i + 1]);
		}
		T activity = launch(screen, intent);
		// Returns only once the screen's server requests have completed, so its data are already
		// shown.
		waitForRequests();
		return activity;
	}

	/** Hands TwoOpen a scanned code, as the scanner does: the JSON text, gzipped in Base64. */
	private static TwoOpen scan(String json) throws Exception {
		return open(TwoOpen.class, "retu", AppUtil.gzipBase64(json));
	}

	private static View popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}

	/** Reads the QR code that the popup shows, and decodes its text as TwoOpen does. */
	private static String qrText() throws Exception {
		Bitmap qr = ((BitmapDrawable) ((ImageView) popup().findViewById(R.id.max_pop_image)).getDrawable()).getBitmap();
		// The bitmap's ARGB pixels feed an RGBLuminanceSource; HybridBinarizer turns them into a
		// binary image for QRCodeReader, and the decoded text is un-gzipped from Base64 like a
		// scanned code.
		int[] pixels = new int[qr.getWidth() * qr.getHeight()];
		qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
		RGBLuminanceSource source = new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels);
		return AppUtil.gunzipBase64(new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText());
	}

	private Map<String, String> waybill() {
		// Null while no waybill exists for cargo 5001, which the scanning test checks.
		return server.store.find("wayBills", "orderId", "5001");
	}

	/** Generates the waybill of cargo 5001 for driver 3101 and confirms it: it is in transit. */
	private void inTransit() {
		for (int i = 0; i < 2; i++) {
			// The same request is sent twice and must succeed both times; the transit test relies
			// on the waybill having moved past status 0.
			assertEquals("1", send("hzService.generateOrder", "USERID", userId, "ORDERID", "5001", "DRIVERID", "3101").getResult());
		}
	}

	@Test
	public void cargoShowsItsQrAndGoesToADriverBoundByHisServiceCode() throws Exception {
		TwoOpen bind = scan("{\"type\":\"DGZ\",\"userid\":\"3101\"}");
		// A first DGZ scan binds the driver and returns result code 1000; a repeat is refused, and
		// so is a code naming the shipper himself.
		assertEquals("服务码绑定成功！", ShadowToast.getTextOfLatestToast());
		assertEquals(1000, shadowOf(bind).getResultCode());
		assertTrue(scan("{\"type\":\"DGZ\",\"userid\":\"3101\"}").isFinishing());
		assertEquals("该服务码已绑定", ShadowToast.getTextOfLatestToast());
		assertTrue(scan("{\"type\":\"DGZ\",\"userid\":\"" + userId + "\"}").isFinishing());
		assertEquals("承运人不存在", ShadowToast.getTextOfLatestToast());

		GoodInfoActivity cargo = open(GoodInfoActivity.class, "cargoId", "5001", "endTime", "2099-12-31 18:00:00");
		String shown = texts(cargo.findViewById(android.R.id.content));
		// The cargo screen shows route, distance and id, then the load's kind, goods and weight.
		assertTrue(shown, shown.contains("广州市\n长沙市\n680公里\n5001\n") && shown.contains("整车 建材 20吨"));
		ListView drivers = (ListView) cargo.findViewById(R.id.unconfirmedorder_listview);
		assertEquals("孙师傅\n13900139101\n粤B66666 9.6米 厢式车\n", texts(drivers.getAdapter().getView(0, null, drivers)));

		cargo.findViewById(R.id.two_image).performClick();
		Map<String, String> qr = JsonUtil.parseMap(qrText());
		// The QR carries a JSON map with the type "order", the cargo id and the shipper's id.
		assertEquals("order 5001 " + userId, qr.get("type") + " " + qr.get("orderid") + " " + qr.get("userid"));

		drivers.performItemClick(null, 0, 0);
		assertEquals("确定由孙师傅承运该货源？", ((TextView) popup().findViewById(R.id.base_popupwindow_tv_con)).getText());
		popup().findViewById(R.id.base_popupwindow_tv_sure).performClick();
		waitForRequests();
		assertEquals("生成运单成功", ShadowToast.getTextOfLatestToast());
		assertTrue(cargo.isFinishing());
		// Choosing the bound driver and confirming makes a waybill for him with status 0 and
		// closes the cargo screen.
		assertEquals("3101 0", waybill().get("driverId") + " " + waybill().get("status"));
	}

	@Test
	public void expiredCargoShowsNoQrAndMakesNoWaybill() throws Exception {
		// Binds the driver through the server so that the expired cargo still lists him.
		send("driver.joinShipperService", "SHIPPERID", userId, "DRIVERID", "3101");
		GoodInfoActivity cargo = open(GoodInfoActivity.class, "cargoId", "5002", "endTime", "2026-01-02 08:00:00");
		// The QR button is disabled, and tapping the driver gives a toast and no confirmation
		// popup.
		assertFalse(cargo.findViewById(R.id.two_image).isEnabled());

		((ListView) cargo.findViewById(R.id.unconfirmedorder_listview)).performItemClick(null, 0, 0);
		assertEquals("该货源已过期，无法生成运单", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
		// A scanned driver code for the expired cargo is refused too.
		scan("{\"type\":\"Dorder\",\"userid\":\"3101\",\"orderid\":\"5002\"}");
		assertEquals("该货源已过期", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void scannedDriverCodeMakesAWaybillThatIsThenConfirmed() throws Exception {
		// A driver code carrying the shipper's own id is refused and makes no waybill.
		assertTrue(scan("{\"type\":\"Dorder\",\"userid\":\"" + userId + "\",\"orderid\":\"5001\"}").isFinishing());
		assertEquals("同一个账号无法生成运单", ShadowToast.getTextOfLatestToast());
		assertNull(waybill());

		TwoOpen scan = scan("{\"type\":\"Dorder\",\"userid\":\"3101\",\"orderid\":\"5001\"}");
		assertEquals("生成货主运单成功", ShadowToast.getTextOfLatestToast());
		assertEquals(1000, shadowOf(scan).getResultCode());
		assertEquals("0", waybill().get("status"));
		// A link and plain text both fail the gunzip/JSON step, are refused, and leave the waybill
		// at status 0.
		for (String text : new String[] {"https://example.com/", "hello"}) {
			assertTrue(open(TwoOpen.class, "retu", text).isFinishing());
			assertEquals("无效的二维码", ShadowToast.getTextOfLatestToast());
		}
		assertEquals("0", waybill().get("status"));

		UnconfirmedOrderInfoActivity order = open(UnconfirmedOrderInfoActivity.class, "orderId", "5001");
		ListView list = (ListView) order.findViewById(R.id.unconfirmedorder_listview);
		View row = list.getAdapter().getView(0, null, list);
		String shown = texts(row);
		// The row shows company, waybill number, time, load details, then both ends with their
		// phones and contacts, and the distance.
		assertTrue(shown, shown.startsWith("广州顺达物流有限公司\n" + waybill().get("orderNo") + "\n2026-12-01 10:00:00\n整车\n建材\n20吨\n")
				&& shown.contains("广州市\n13700137001, 陈先生\n长沙市\n13800000002, 刘女士\n680公里\n"));

		row.findViewById(R.id.head_portrait_ll).performClick();
		Activity company = launch(Enterprise_Information_Activity.class, waitForStarted(order));
		assertEquals("广州顺达物流有限公司\n13700137001, 陈先生\n广州市\n", texts(company.findViewById(android.R.id.content)));

		// Confirming the row moves the waybill to status 1 and closes the screen.
		row.findViewById(R.id.include_item_confirm).performClick();
		popup().findViewById(R.id.base_popupwindow_tv_sure).performClick();
		waitForRequests();
		assertEquals("代载确认成功", ShadowToast.getTextOfLatestToast());
		assertTrue(order.isFinishing());
		assertEquals("1", waybill().get("status"));
	}

	@Test
	public void waybillInTransitShowsItsTrackAndIsMarkedDelivered() throws Exception {
		inTransit();
		// Built through a controller so that it can be destroyed at the end and its receiver
		// checked.
		ActivityController<OrderDetailNoFinishActivity> detail = Robolectric.buildActivity(OrderDetailNoFinishActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), OrderDetailNoFinishActivity.class).putExtra("orderId", "5001")).setup();
		waitForRequests();
		OrderDetailNoFinishActivity order = detail.get();
		String shown = texts(order.findViewById(android.R.id.content));
		assertTrue(shown, shown.contains("广州市\n长沙市\n680公里\n" + waybill().get("orderNo") + "\n")
				&& shown.contains("粤B66666\n孙师傅\n"));
		List<?> route = ((MapView) order.findViewById(R.id.bmapView)).getMap().getOverlays();
		// The map holds three overlays, the first a marker at the start of the route.
		assertEquals(3, route.size());
		assertEquals(23.1291, ((Marker) route.get(0)).getPosition().latitude, 1e-6);

		order.findViewById(R.id.layout_qr_code).performClick();
		// This screen's QR decodes to the bare cargo id rather than a JSON map.
		assertEquals("5001", qrText());
		order.findViewById(R.id.btn_contact_driver).performClick();
		ListView calls = (ListView) popup().findViewById(R.id.call_pop_list);
		assertEquals("孙师傅\n13900139101\n", texts(calls.getAdapter().getView(0, null, calls)));

		order.findViewById(R.id.orderdetail_tv_transport_track).performClick();
		Intent track = waitForStarted(order);
		// The track screen gets the route's two ends as extras and draws the same three overlays.
		assertEquals("广州市 长沙市", track.getStringExtra("depa") + " " + track.getStringExtra("dest"));
		TransportTrackActivity map = launch(TransportTrackActivity.class, track);
		waitForRequests();
		assertEquals(3, ((MapView) map.findViewById(R.id.map)).getMap().getOverlays().size());

		order.findViewById(R.id.btn_finished).performClick();
		assertEquals("确定已送达？", ((TextView) popup().findViewById(R.id.base_popupwindow_tv_con)).getText());
		popup().findViewById(R.id.base_popupwindow_tv_sure).performClick();
		waitForRequests();
		assertEquals("2", waybill().get("status"));
		assertEquals(View.GONE, order.btnFinished.getVisibility());
		// Delivery sets status 2, hides the finish button and adds a fourth overlay.
		assertEquals(4, ((MapView) order.findViewById(R.id.bmapView)).getMap().getOverlays().size());
		detail.pause().stop().destroy();
		// Once destroyed, the screen must have no MBroadCastReceiver left registered.
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
				.noneMatch(wrapper -> wrapper.broadcastReceiver instanceof OrderDetailNoFinishActivity$MBroadCastReceiver));
	}

	@Test
	public void deliveredWaybillIsRatedAndThenShownEnded() {
		inTransit();
		// Marks the waybill delivered through the server, skipping the transit screen.
		send("hzService.detailWayBill", "USERID", userId, "ORDERID", "5001", "STATUS", "2");
		OrderDetailFinishActivity finished = open(OrderDetailFinishActivity.class, "orderId", "5001");
		// The driver's average rating is shown, and myRating holds the 5 the driver gave.
		assertTrue(texts(finished.findViewById(android.R.id.content)).contains("孙师傅\n4.8\n粤B66666\n13900139101\n"));
		assertEquals(5f, finished.myRating.getRating(), 0);

		finished.findViewById(R.id.btn_rating).performClick();
		// Submitting without a driver rating is refused with a toast.
		assertEquals("请为司机评分", ShadowToast.getTextOfLatestToast());
		finished.driverRating.setRating(4);
		finished.findViewById(R.id.btn_rating).performClick();
		popup().findViewById(R.id.base_popupwindow_tv_sure).performClick();
		waitForRequests();
		// Rating sets status 3 with the driver's score and hides the bottom bar.
		assertEquals("3 4", waybill().get("status") + " " + waybill().get("driverScore"));
		assertEquals(View.GONE, finished.bottomLayout.getVisibility());

		OrderDetailEndActivity ended = open(OrderDetailEndActivity.class, "orderId", "5001");
		// The ended screen shows both ratings and the driver's comment on the shipper.
		assertEquals(4f, ((RatingBar) ended.findViewById(R.id.tv_drivers_rating)).getRating(), 0);
		assertEquals(5f, ((RatingBar) ended.findViewById(R.id.tv_my_rating)).getRating(), 0);
		assertEquals("货主装货及时，运费结算爽快", ((TextView) ended.findViewById(R.id.my_evaluate)).getText());
	}
}
