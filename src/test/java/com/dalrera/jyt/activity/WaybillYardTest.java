/*
 * Robolectric tests that drive the waybill client's screens against the server from
 * ServerTestBase, each one starting logged in as 13812345678. The helpers set up state and read
 * the screens: waybill moves cargo 5001 through the server's waybill states, rows flattens a
 * list's rows into text, and popup and notice read the latest popup window. qrText decodes a shown
 * QR bitmap with ZXing. Each test launches a screen and waits for its requests with
 * waitForRequests. It then checks the rendered text, started intents, popups, toasts or stored
 * data.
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
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dalrera.jyt.AppDriver;
import com.dalrera.jyt.R;
import com.dalrera.jyt.ServerTestBase;
import com.dalrera.jyt.db.DBManager;
import com.dalrera.jyt.store.MessageStore;
import com.dalrera.jyt.store.UserInfoStore;
import com.dalrera.jyt.net.HttpUtil;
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

import java.util.HashMap;
import java.util.Map;

/**
 * The waybill client's truck yard, carriers, card, credit, settings and messages, for a logged-in
 * 13812345678. The seed's carriers: the waybill drivers 孙师傅 (3101, credit 4.8, who rates his shippers 5)
 * and 钱师傅 (3102, 4.2), the teams 顺风车队 (3201, 4.7) and 湘运车队 (3202, 4.0).
 */
public class WaybillYardTest extends ServerTestBase {

	/**
	 * Id of the user that login registered, sent as USERID or userid in every server call and
	 * message insert below.
	 */
	private String userId;

	/**
	 * Runs before every test, so each test starts logged in and userId is fresh.
	 */
	@Before
	public void login() throws Exception {
		userId = AppDriver.registerAndLogin(server, "13812345678").getUserId();
	}

	/** Gives cargo 5001 to driver 3101 and moves the waybill on to status: 1 in transit, 2 delivered, 3 finished. */
	private void waybill(int status) {
		send("hzService.generateOrder", "USERID", userId, "ORDERID", "5001", "DRIVERID", "3101");
		send("hzService.generateOrder", "USERID", userId, "ORDERID", "5001", "DRIVERID", "3101");
		// Each later status is reached by one detailWayBill call, counting up from 2, and every
		// call must answer result "1". For example, waybill(3) sends STATUS 2 and then 3, while
		// waybill(1) sends none and leaves the waybill in transit.
		for (int next = 2; next <= status; next++) {
			assertEquals("1", send("hzService.detailWayBill", "USERID", userId, "ORDERID", "5001", "STATUS", String.valueOf(next),
					"SCORE", "5").getResult());
		}
	}

	/**
	 * The same "driverId" extra key carries the id for driver, carrier and team screens alike.
	 */
	private static Intent intent(Class<? extends Activity> screen, String driverId) {
		return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("driverId", driverId);
	}

	/** The texts of a list's rows, the refresh header and the paging footer left out. */
	private static String rows(ListView list) {
		// Lets the shadow list build its adapter's rows before getView is read.
		shadowOf(list).populateItems();
		StringBuilder rows = new StringBuilder();
		// Index 0 is the refresh header and the last index is the paging footer, so only 1 to
		// count-2 are read. Each row's texts end in '|', so an empty list yields "".
		for (int i = 1; i < list.getAdapter().getCount() - 1; i++) {
			rows.append(texts(list.getAdapter().getView(i, null, list))).append('|');
		}
		return rows.toString();
	}

	/**
	 * Both the confirm dialogs and the QR popups are read through this latest popup window of the
	 * application.
	 */
	private static PopupWindow popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	/** The text of the QR code that image shows. */
	private static String qrText(ImageView image) throws Exception {
		// The image must hold a BitmapDrawable; its ARGB pixels are copied row by row, with the
		// width as stride, into one array for ZXing.
		Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
		int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
		bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
		// HybridBinarizer turns the luminance into black and white for QRCodeReader; decode throws
		// when no code is found, which fails the test.
		return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
				new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
	}

	@Test
	public void aCarrierIsPickedFromTheListButOneCarryingIsNot() {
		// waybill(1) puts 孙师傅 in transit, so his row reads 运单 1 and 承运中 while every other carrier
		// is 空闲.
		waybill(1);
		CarrierListActivity screen = launch(CarrierListActivity.class);
		waitForRequests();
		assertEquals("孙师傅\n车辆\n粤B66666 厢式车 9.6米\n评分 4.8 · 运单 1\n承运中\n|钱师傅\n车辆\n湘A88888 高栏车 13米\n评分 4.2 · 运单 0\n空闲\n|"
				+ "顺风车队\n车队\n8辆车\n评分 4.7 · 运单 36\n空闲\n|湘运车队\n车队\n3辆车\n评分 4.0 · 运单 12\n空闲\n|", rows(screen.listView));

		// A name that matches no carrier empties the list and shows emptyLayout. Clicking that
		// layout reloads with whatever the box now holds, here "师傅", which hides it again.
		screen.searchEditText.setText("无此承运商");
		screen.findViewById(R.id.carrierlist_iv_search).performClick();
		waitForRequests();
		assertEquals("", rows(screen.listView));
		assertTrue(screen.emptyLayout.isShown());
		screen.searchEditText.setText("师傅");
		screen.emptyLayout.performClick();
		waitForRequests();
		assertFalse(screen.emptyLayout.isShown());

		// After the 师傅 search, position 1 is 孙师傅, who is still carrying. His popup only warns, and
		// confirming it leaves the screen open.
		screen.listView.performItemClick(null, 1, 0);
		assertEquals("该司机在承运中，无法给他指派运单", notice(popup()));
		popup().getContentView().findViewById(R.id.base_popupwindow_tv_sure).performClick();
		assertFalse(popup().isShowing());
		assertFalse(screen.isFinishing());

		// Position 2 is the idle 钱师傅; confirming him finishes the screen with RESULT_OK and his id
		// 3102 under driverId.
		screen.listView.performItemClick(null, 2, 0);
		assertEquals("确定选择钱师傅承运吗？", notice(popup()));
		popup().getContentView().findViewById(R.id.base_popupwindow_tv_sure).performClick();
		assertTrue(screen.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		assertEquals("3102", shadowOf(screen).getResultIntent().getStringExtra("driverId"));
	}

	/**
	 * Reads the message line of a confirm popup.
	 */
	private static String notice(PopupWindow popup) {
		return ((TextView) popup.getContentView().findViewById(R.id.base_popupwindow_tv_con)).getText().toString();
	}

	@Test
	public void aDriversAndACarriersDetailShowTheirRecordAndDialThem() {
		// waybill(3) finishes the waybill, so 孙师傅's record shows one waybill.
		waybill(3);
		DriverInfoActivity driver = launch(DriverInfoActivity.class, intent(DriverInfoActivity.class, "3101"));
		waitForRequests();
		assertEquals("孙师傅\n1\n运单数\n4.8\n评分\n680\n里程（公里）\n75%的司机\n车辆信息\n厢式车\n粤B66666\n9.6米\n",
				texts(driver.findViewById(android.R.id.content)));
		// A tolerance of 0.3 accepts any rating from 4.5 to 5.1, so a bar showing 4.5 or 5.0 still
		// passes.
		assertEquals(4.8f, driver.ratingBar.getRating(), 0.3f);
		// Tapping the name dials the driver; the started intent's data is the tel: URI.
		driver.findViewById(R.id.driverinfo_ll_name).performClick();
		assertEquals("tel:13900139101", waitForStarted(driver).getDataString());

		CarrierActivity team = launch(CarrierActivity.class, intent(CarrierActivity.class, "3201"));
		waitForRequests();
		assertEquals("顺风车队\n8\n车辆数\n36\n运单数\n4.7\n评分\n45000\n里程（公里）\n50%的承运商\n车队车辆\n高栏车\n粤A88888\n17.5米\n",
				texts(team.findViewById(android.R.id.content)));
		team.findViewById(R.id.carrier_iv_call).performClick();
		assertEquals("tel:13700137011", waitForStarted(team).getDataString());

		// A single driver opened as a carrier shows the 25% percentile and hides the team layout
		// and the auth image.
		CarrierActivity single = launch(CarrierActivity.class, intent(CarrierActivity.class, "3102"));
		waitForRequests();
		assertEquals("钱师傅", single.nameText.getText().toString());
		assertEquals("25%的承运商", single.persentText.getText().toString());
		assertFalse(single.teamLayout.isShown());
		assertFalse(single.authImage.isShown());
	}

	@Test
	public void aTeamsDetailShowsItsRecordAndAnUnknownOneIsRefused() {
		// The team screen also counts 货物数, and its rating bar must show exactly 4.0.
		TeamActivity team = launch(TeamActivity.class, intent(TeamActivity.class, "3202"));
		waitForRequests();
		assertEquals("湘运车队\n3\n车辆数\n12\n运单数\n15\n货物数\n4.0\n评分\n0%的车队\n车队车辆\n厢式车\n湘A66666\n9.6米\n",
				texts(team.findViewById(android.R.id.content)));
		assertEquals(4.0f, team.ratingScore.getRating(), 0f);
		team.findViewById(R.id.team_iv_call).performClick();
		assertEquals("tel:13700137012", waitForStarted(team).getDataString());

		// For the unknown id 9999 the server refuses with a toast and the screen loads no data, so
		// the call button starts nothing.
		TeamActivity unknown = launch(TeamActivity.class, intent(TeamActivity.class, "9999"));
		waitForRequests();
		assertEquals("承运商不存在", ShadowToast.getTextOfLatestToast());
		unknown.findViewById(R.id.team_iv_call).performClick();
		assertNull(shadowOf(unknown).getNextStartedActivity());
	}

	@Test
	public void myCreditAndMyCardShowMyRecordAndMyCodes() throws Exception {
		// The finished waybill and one published cargo give this shipper 运单数 1 and 货物数 1.
		waybill(3);
		send("freight.pubCargo", "userid", userId, "source", "440106", "dest", "430104", "gType", "建材", "gSize", "20吨",
				"contact", "张三", "contactTel", "13812345678");
		// Uploads a three-byte photo under the "pic" file field through the app's own HttpUtil.
		Map<String, byte[]> files = new HashMap<String, byte[]>();
		files.put("pic", new byte[] {1, 2, 3});
		HttpUtil.sendRequest(RuntimeEnvironment.getApplication(), "freight.uploadUserPhoto", AppDriver.params("userid", userId), files);
		PersonalInfoActivity credit = launch(PersonalInfoActivity.class);
		waitForRequests();
		assertEquals("张三\n企业未认证\n1\n运单数\n1\n货物数\n5.0\n评分\n个人信息\n手机号码：13812345678\n查看运单\n",
				texts(credit.findViewById(android.R.id.content)));
		// Tapping the name opens headPopup with the user's QR code. Its text is gunzipped from
		// base64 and parsed as JSON into a map holding userid and type GZ.
		credit.layoutName.performClick();
		ImageView code = (ImageView) credit.headPopup.getContentView().findViewById(R.id.max_pop_image);
		Map<String, String> content = JsonUtil.parseMap(AppUtil.gunzipBase64(qrText(code)));
		assertEquals(userId, content.get("userid"));
		assertEquals("GZ", content.get("type"));
		// Tapping the popup's layout dismisses it.
		credit.headPopup.getContentView().findViewById(R.id.image_pop_linear).performClick();
		assertFalse(credit.headPopup.isShowing());

		MyAuthActivity card = launch(MyAuthActivity.class);
		waitForRequests();
		assertEquals("张三\n1\n运单数\n1\n货物数\n5.0\n评分\n", texts(card.findViewById(android.R.id.content)));

		// Logging in with 13900139101, the number 孙师傅's detail dials, turns the card into a
		// driver's card. It adds the plate 粤B66666 and the 4.8 rating, and its QR type becomes
		// DGZ.
		String driverId = AppDriver.registerAndLogin(server, "13900139101").getUserId();
		MyAuthActivity driverCard = launch(MyAuthActivity.class);
		waitForRequests();
		assertEquals("张三\n粤B66666\n1\n运单数\n1\n货物数\n4.8\n评分\n", texts(driverCard.findViewById(android.R.id.content)));
		driverCard.findViewById(R.id.myauth_iv_qr_code).performClick();
		content = JsonUtil.parseMap(AppUtil.gunzipBase64(qrText((ImageView) popup().getContentView().findViewById(R.id.max_pop_image))));
		assertEquals(driverId, content.get("userid"));
		assertEquals("DGZ", content.get("type"));
	}

	@Test
	public void theVersionCheckTellsOfANewerVersionOnly() {
		InterposeActivity settings = launch(InterposeActivity.class);
		assertEquals("V.1.0", ((TextView) settings.findViewById(R.id.version)).getText().toString());
		settings.findViewById(R.id.version_layout).performClick();
		waitForRequests();
		assertEquals("已经是最新的版本", ShadowToast.getTextOfLatestToast());

		// Copies the last version row and raises code to 2, so the server now reports a newer
		// version. Its name and desc fill the toast "发现新版本V.2.0：…".
		Map<String, String> version = new HashMap<String, String>(server.store.last("version"));
		version.put("code", "2");
		version.put("name", "2.0");
		version.put("desc", "运单可按车队筛选");
		server.store.table("version").add(version);
		settings.findViewById(R.id.version_layout).performClick();
		waitForRequests();
		assertEquals("发现新版本V.2.0：运单可按车队筛选", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void loggingOutAsksFirstThenForgetsTheUser() {
		InterposeActivity settings = launch(InterposeActivity.class);
		// Logging out asks first. Cancel keeps the stored user; confirm clears it and starts
		// LoginActivity.
		settings.findViewById(R.id.out_tv).performClick();
		assertEquals("确定要退出登录吗？", notice(popup()));
		popup().getContentView().findViewById(R.id.base_popupwindow_tv_cancle).performClick();
		assertFalse(popup().isShowing());
		assertTrue(UserInfoStore.getUserInfo(settings) != null);

		settings.findViewById(R.id.out_tv).performClick();
		popup().getContentView().findViewById(R.id.base_popupwindow_tv_sure).performClick();
		assertNull(UserInfoStore.getUserInfo(settings));
		assertEquals(LoginActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void messagesAreListedNewestFirstOpenedAndDeleted() {
		MessageStore store = new MessageStore(RuntimeEnvironment.getApplication());
		// The first message's receive_date is overwritten with '01-01 08:00' before the second
		// insert, so only it has a fixed date and it sorts as older. The other user's message must
		// not be listed.
		store.insertMessage(userId, "您的认证已通过", 3);
		DBManager.getInstance(RuntimeEnvironment.getApplication()).update("update msg_info set receive_date='01-01 08:00'", new Object[0]);
		store.insertMessage(userId, "系统将于今晚维护", 1);
		store.insertMessage("another", "别人的消息", 1);
		ActivityController<MsgListActivity> controller = Robolectric.buildActivity(MsgListActivity.class).setup();
		ListView list = (ListView) controller.get().findViewById(R.id.listView);
		String shown = rows(list);
		// The newest row's date is whatever insertMessage stamped, so the pattern accepts any
		// single line there.
		assertTrue(shown, shown.matches("系统消息\n[^\n]+\n系统将于今晚维护\n\\|认证消息\n01-01 08:00\n您的认证已通过\n\\|"));

		// Position 2, after the header, is the older 认证消息 row; its started intent is launched by
		// hand as the detail screen.
		list.performItemClick(null, 2, 0);
		Intent open = shadowOf(controller.get()).getNextStartedActivity();
		MsgListInfoActivity info = launch(MsgListInfoActivity.class, open);
		assertEquals("认证消息\n发布人：认证消息\n01-01 08:00\n您的认证已通过\n", texts(info.findViewById(android.R.id.content)));
		// Deleting asks first: cancel keeps both messages, while confirm deletes this one and
		// finishes the screen.
		info.rightImage.performClick();
		popup().getContentView().findViewById(R.id.base_popupwindow_tv_cancle).performClick();
		assertEquals(2, store.queryMessages(userId).size());
		info.rightImage.performClick();
		popup().getContentView().findViewById(R.id.base_popupwindow_tv_sure).performClick();
		assertTrue(info.isFinishing());
		assertEquals("系统将于今晚维护", store.queryMessages(userId).get(0).get("info"));
		assertEquals(1, store.queryMessages(userId).size());

		// Pausing and resuming the list screen reloads it, so only the system message is left.
		controller.pause().resume();
		assertTrue(rows(list).matches("系统消息\n[^|]*\\|"));
	}

	@Test
	public void theTruckYardsTabsListTheirCarriersAndTheSearchFiltersThem() {
		CarYardActivity yard = launch(CarYardActivity.class);
		waitForRequests();
		ViewPager pager = (ViewPager) yard.findViewById(R.id.order_viewpager);
		ListView all = (ListView) yard.allCarFragment.getView().findViewById(R.id.caryard_lv_car);
		// Subtracting the header and footer leaves the four seeded carriers.
		assertEquals(4, all.getAdapter().getCount() - 2);

		((RadioButton) yard.findViewById(R.id.caryard_rb_carteam)).performClick();
		// Checking the team radio moves the pager to page 1.
		assertEquals(1, pager.getCurrentItem());
		ListView teams = (ListView) yard.carTeamFragment.getView().findViewById(R.id.caryard_lv_car);
		assertTrue(rows(teams).matches("顺风车队\n[^|]*\\|湘运车队\n[^|]*\\|"));
		// Position 2 is 湘运车队, which opens TeamActivity with 3202 under driverId.
		teams.performItemClick(null, 2, 0);
		Intent team = waitForStarted(yard);
		assertEquals(TeamActivity.class.getName(), team.getComponent().getClassName());
		assertEquals("3202", team.getStringExtra("driverId"));

		// Swiping to page 2 checks the car radio and moves the underline from the all tab to the
		// car tab.
		pager.setCurrentItem(2);
		waitForRequests();
		assertTrue(((RadioButton) yard.findViewById(R.id.caryard_rb_car)).isChecked());
		assertTrue(yard.carLine.isShown());
		assertFalse(yard.allCarLine.isShown());
		((EditText) yard.findViewById(R.id.caryard_et_search)).setText("粤");
		// Searching "粤" leaves only 孙师傅, whose plate is 粤B66666; clicking him opens
		// DriverInfoActivity for 3101.
		yard.findViewById(R.id.caryard_iv_search).performClick();
		waitForRequests();
		ListView cars = (ListView) yard.carFragment.getView().findViewById(R.id.caryard_lv_car);
		assertTrue(rows(cars).matches("孙师傅\n[^|]*\\|"));
		cars.performItemClick(null, 1, 0);
		Intent driver = waitForStarted(yard);
		assertEquals(DriverInfoActivity.class.getName(), driver.getComponent().getClassName());
		assertEquals("3101", driver.getStringExtra("driverId"));

		((RadioButton) yard.findViewById(R.id.caryard_rb_allcar)).performClick();
		// The 粤 filter still holds on the all tab, where only 孙师傅 and 顺风车队, with its 粤A88888
		// truck, remain.
		waitForRequests();
		all = (ListView) yard.allCarFragment.getView().findViewById(R.id.caryard_lv_car);
		assertTrue(rows(all).matches("孙师傅\n[^|]*\\|顺风车队\n[^|]*\\|"));
	}
}
