/*
 * Drives the shipper screens and fragments end to end against the test server that ServerTestBase
 * provides. Before each test, login registers and logs in one user. Each test then seeds server
 * tables or the local message store, launches an activity or hosts a fragment, and clicks through
 * popups and pickers. It checks both the text on screen and the rows the server stored. The static
 * helpers read Robolectric's global state (the latest popup window, the latest toast, the next
 * started activity), so each helper sees whatever the click before it produced, and the order of
 * clicks matters. Results that arrive asynchronously are always awaited with waitFor before they
 * are asserted.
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
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalrera.jyt.AppDriver;
import com.dalrera.jyt.R;
import com.dalrera.jyt.ServerTestBase;
import com.dalrera.jyt.base.MsgManageService;
import com.dalrera.jyt.db.DBManager;
import com.dalrera.jyt.fragment.BroadcastOrderFragment;
import com.dalrera.jyt.fragment.MyFragment;
import com.dalrera.jyt.fragment.MyGoodsFragment;
import com.dalrera.jyt.fragment.SupplyHallFragment;
import com.dalrera.jyt.pojo.UserInfo;
import com.dalrera.jyt.store.MessageStore;
import com.dalrera.jyt.util.AppUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

/** The shipper app's screens for the user whom the freight app logged in: verification, messages, a cargo's detail. */
public class ShipperTest extends ServerTestBase {

	/**
	 * The identity number typed into the real-name form, stored as id_no, and used as the review
	 * key. Because these match, the approval added in the first test applies to the verification
	 * that test submitted.
	 */
	private static final String ID_NO = "44030519900101123X";

	/**
	 * Set before each test; its userId keys the server rows, cargos and local messages that the
	 * tests create and look up.
	 */
	private UserInfo user;

	@Before
	public void login() {
		// Runs before every test, so each test starts with this phone number registered and logged
		// in. Tests that need a second user register a different number.
		user = AppDriver.registerAndLogin(server, "13812345678");
	}

	/** The content of the popup window shown last. */
	private static View popup() {
		// Only the most recently shown popup is reachable, so call this right after the click that
		// opens it; any later popup replaces it.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}

	/** Answers the gallery that host opened with a new picture, and waits for the upload that follows. */
	private static void pick(Activity host) throws Exception {
		// Clears the latest toast so the wait below can only be ended by this upload's success
		// toast, not by one from an earlier pick.
		ShadowToast.reset();
		// Takes one entry off host's plain started-activity queue. The next line reads the
		// separate for-result queue, which holds the gallery request to be answered.
		shadowOf(host).getNextStartedActivity();
		// The request intent is handed back unchanged so Robolectric can match the result to the
		// request code the screen used.
		Intent request = shadowOf(host).getNextStartedActivityForResult().intent;
		// Writes a real 60 by 40 PNG to a temporary file, so the screen has an actual image to
		// decode and upload from the file URI.
		File file = File.createTempFile("pick", ".png");
		FileOutputStream out = new FileOutputStream(file);
		Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		shadowOf(host).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
		// The upload runs asynchronously, and the toast text 上传成功 is the only signal waited on; an
		// upload that never succeeds leaves this wait unsatisfied.
		waitFor(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
	}

	/** Picks the names level by level in the area picker's grid. */
	private static void pickArea(String... names) {
		// The same grid shows the next level's items after each click, so every name is searched
		// among the grid's current items.
		GridView grid = (GridView) popup().findViewById(R.id.location_popupwindow_item);
		for (String name : names) {
			for (int i = 0; i < grid.getCount(); i++) {
				// Each item is a map, and a row matches when any of its values equals the name, so
				// names are given exactly as shown, e.g. 广东省, then 深圳市, then 南山区.
				if (((Map<?, ?>) grid.getItemAtPosition(i)).containsValue(name)) {
					// Clicks a freshly bound view at position i and stops at the first match. A
					// name that matches no row is passed over without failing.
					grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
					break;
				}
			}
		}
		// Fetches the popup again and confirms. The same popup serves single-level lists such as
		// truck types, so pickArea("高栏车") picks one entry and confirms it.
		popup().findViewById(R.id.city_popupwindow_tv_sure).performClick();
	}

	/**
	 * Returns all text under the window's root view as texts joins it. The asserts below look for
	 * values that are each followed by a newline.
	 */
	private static String shown(Activity screen) {
		return texts(screen.getWindow().getDecorView());
	}

	/** Hosts fragment in the support library's activity, as Android does, and waits for its requests. */
	private static View host(Fragment fragment) {
		// setup() takes the activity through create, start and resume, so the fragment can be
		// attached to a live activity.
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		// commitNow runs the transaction synchronously, so the fragment's view exists once this
		// returns.
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
		// Waits for the requests the fragment started on creation, so the view returned already
		// reflects its first load.
		AppDriver.waitForRequests();
		return fragment.getView();
	}

	/** The row at position of a refreshing list, bound anew. */
	private static View row(ListView list, int position) {
		// Adapter positions include the list's header views, so position 0 means the first data
		// row. A null convertView forces a fresh row built from the adapter's current data, not a
		// stale child still on screen.
		return list.getAdapter().getView(list.getHeaderViewsCount() + position, null, list);
	}

	/** Stores userId's verification as one that staff approved. */
	private void verified(String userId) {
		// Writes the verification straight into the server's store instead of going through the
		// submission screens; shipper_status Y is the approved state the later screens show as
		// 已经通过审核.
		server.store.table("shipperAuths").add(AppDriver.params("userId", userId, "id_no", ID_NO, "shipper_status", "Y",
				"auth_remark", "", "first_auth", "1"));
	}

	/** Publishes a cargo of userId's from Guangzhou to Changsha in the freight app, and returns its id. */
	private String publish(String userId, String truckType) {
		// Sent straight to the server as the freight app would send it. The source and dest codes
		// are the ones the screens later show as 广州市 天河区 and 长沙市 岳麓区.
		send("freight.pubCargo", "userId", userId, "source", "440106", "dest", "430104", "gType", "建材", "gSize", "20吨",
				"truckType", truckType, "truckLength", "9.6", "contact", "张三", "contactTel", "13812345678");
		// Takes the gid from the last cargos row, which is the row this call just added.
		return server.store.last("cargos").get("gid");
	}

	/**
	 * Covers all three steps: the real-name form, the company form, and the status screen before
	 * and after a review.
	 */
	@Test
	public void realNameThenCompanyAndLicenceAreSubmittedAndTheStatusFollowsTheReview() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), RealNameAuthActivity.class);
		RealNameAuthActivity realName = launch(RealNameAuthActivity.class, intent.putExtra("lastActivity", "myFragment"));
		((EditText) realName.findViewById(R.id.real_name_edit)).setText("张三");
		((EditText) realName.findViewById(R.id.id_no_edit)).getText().append(ID_NO.substring(0, 6) + "a" + ID_NO.substring(6));
		// The ID number was typed with an a after its sixth character, yet the stored id_no
		// checked below equals ID_NO, so the form leaves that character out. Each picture button
		// opens the gallery, which pick answers: first the avatar, then the ID photo.
		realName.findViewById(R.id.avatar_image).performClick();
		pick(realName);
		realName.findViewById(R.id.id_photo_image).performClick();
		pick(realName);
		// Next starts the company screen with the real-name data as extras, and that started
		// intent is what the company screen is launched with.
		realName.findViewById(R.id.real_name_next).performClick();
		Intent next = waitForStarted(realName);
		assertEquals("张三", next.getStringExtra("real_name"));

		CompanyAuthenActivity company = launch(CompanyAuthenActivity.class, next);
		// Submitting with every company field empty is refused by a toast about the company name,
		// the first field checked.
		company.findViewById(R.id.submit_to_audit).performClick();
		assertEquals("企业名称不能为空", ShadowToast.getTextOfLatestToast());
		((EditText) company.findViewById(R.id.company_name_edit)).setText("深圳速达物流有限公司");
		company.findViewById(R.id.select_company_area_layout).performClick();
		// The three levels are province, city and district; the district's code, 440305, is what
		// ends up stored as company_area.
		pickArea("广东省", "深圳市", "南山区");
		((EditText) company.findViewById(R.id.company_address_edit)).setText("科技园1号");
		company.findViewById(R.id.upload_business_license).performClick();
		// The licence button opens a chooser popup, and its take-picture entry still leads to a
		// result request, which pick answers.
		popup().findViewById(R.id.picture_tv_take_pic).performClick();
		pick(company);
		company.findViewById(R.id.submit_to_audit).performClick();
		// Submitting asks for confirmation in a popup; the status screen starts only after OK.
		popup().findViewById(R.id.base_popupwindow_tv_sure).performClick();
		Intent status = waitForStarted(company);

		// Fields from both screens land in one shipperAuths row. They are joined into one string
		// so that a failure shows every field at once.
		Map<String, String> stored = server.store.find("shipperAuths", "userId", user.getUserId());
		assertEquals("张三 " + ID_NO + " 深圳速达物流有限公司 440305 科技园1号", stored.get("real_name") + " " + stored.get("id_no")
				+ " " + stored.get("company_name") + " " + stored.get("company_area") + " " + stored.get("company_address"));
		for (String picture : new String[] {"avatar", "id_photo", "company_license_photo"}) {
			// Each stored picture path contains /pic/, and the part after it is the key in the
			// server's file store, so this proves all three uploads arrived.
			assertTrue(picture, server.store.files.containsKey(stored.get(picture).replaceFirst(".*?/pic/", "")));
		}

		AuthStatusActivity result = launch(AuthStatusActivity.class, status);
		// Before any review, the status screen shows the submitted notice.
		waitFor(() -> shown(result).contains("*您的信息已提交*"));
		// A reviews row with kind shipper, keyed by the ID number, is how an approval reaches the
		// server; status Y with an empty remark approves.
		Map<String, String> review = new HashMap<String, String>();
		review.put("kind", "shipper");
		review.put("key", ID_NO);
		review.put("status", "Y");
		review.put("remark", "");
		server.store.table("reviews").add(review);
		// The screen fetches its status again on this broadcast; the approved text is awaited only
		// after it.
		result.sendBroadcast(new Intent("refresh_auth_result"));
		waitFor(() -> shown(result).contains("您的信息已经通过审核！"));
	}

	@Test
	public void storedMessagesAreListedOneOpensAndOneIsDeleted() {
		// Messages live in the local database rather than on the server, so they are seeded
		// through MessageStore.
		MessageStore store = new MessageStore(RuntimeEnvironment.getApplication());
		store.insertMessage(user.getUserId(), "您的货源已被查看", 1);
		// Sets receive_date on every row stored so far, which is only the first message, so it
		// shows the fixed date 01-01 08:00. The later inserts keep their own dates.
		DBManager.getInstance(RuntimeEnvironment.getApplication()).update("update msg_info set receive_date='01-01 08:00'", new Object[0]);
		store.insertMessage(user.getUserId(), "运费已到账", 1);
		// A message for another user, which must neither be listed nor be deleted.
		store.insertMessage("another", "别人的消息", 1);

		MessageListActivity messages = launch(MessageListActivity.class);
		ListView list = (ListView) messages.findViewById(R.id.message_listview);
		String shown = texts(list);
		// The newer message is listed before the older one, and the older one shows its fixed
		// date.
		assertTrue(shown, shown.indexOf("运费已到账\n") < shown.indexOf("您的货源已被查看\n01-01 08:00\n"));
		// The adapter counts two extra entries besides the messages, so exactly the user's two
		// messages are listed and the other user's is not.
		assertEquals(2, list.getAdapter().getCount() - 2);

		// Position 2 is the older message, whose detail shows its date above its text.
		list.performItemClick(list.getChildAt(2), 2, 2);
		MessageListDetailActivity detail = launch(MessageListDetailActivity.class, shadowOf(messages).getNextStartedActivity());
		assertTrue(shown(detail), shown(detail).contains("01-01 08:00\n您的货源已被查看\n"));

		// Long-pressing position 1, the newer message, asks in a popup before deleting it.
		list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(1), 1, 1);
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.base_popupwindow_tv_sure).performClick();
		// Only the newer message is gone: the older one is the user's sole message, and the other
		// user's message remains.
		assertEquals("您的货源已被查看", store.queryMessages(user.getUserId()).get(0).get("info"));
		assertEquals(1, store.queryMessages(user.getUserId()).size());
		assertEquals(1, store.queryMessages("another").size());
	}

	@Test
	public void myCargoShowsItsDetailAndTheTrucksThatFitIt() {
		// Published without a truck type, so the detail shows the length, goods type and size but
		// no truck type.
		send("freight.pubCargo", "userId", user.getUserId(), "source", "440106", "dest", "430104", "gType", "建材", "gSize", "20吨",
				"truckLength", "9.6", "contact", "张三", "contactTel", "13812345678");
		// A second user offers a truck; that truck and the seeded driver's truck are the two
		// carriers the detail lists.
		String other = AppDriver.register(server, "13812345679", "secret1");
		send("freight.pubTruckSource", "userid", other, "source", "440100", "dest", "430100", "truckType", "高栏车",
				"truckLength", "13", "contact", "王师傅", "contactTel", "13812345679", "truckPlate", "粤B54321");
		String gid = server.store.find("cargos", "userId", user.getUserId()).get("gid");
		// Gives the second user a real PNG avatar in the server's file store, so that carrier's
		// row can load a picture.
		ByteArrayOutputStream picture = new ByteArrayOutputStream();
		Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, picture);
		server.store.files.put("upload/carrier.png", picture.toByteArray());
		server.store.find("users", "userId", other).put("picPath", "upload/carrier.png");

		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyGoodsDetailActivity.class);
		// The place names and the distance come from intent extras, not from the server.
		MyGoodsDetailActivity detail = launch(MyGoodsDetailActivity.class, intent.putExtra("cargo_id", gid)
				.putExtra("from_place", "广州市 天河区").putExtra("to_place", "长沙市 岳麓区").putExtra("estimated_distance", "670公里"));
		ListView carriers = (ListView) detail.findViewById(R.id.mygoods_detail_listview);
		// Two carriers plus the adapter's two extra entries.
		waitFor(() -> carriers.getAdapter() != null && carriers.getAdapter().getCount() == 2 + 2);
		String shown = shown(detail);
		assertTrue(shown, shown.contains("广州市 天河区\n670公里\n长沙市 岳麓区\n9.6米\n建材\n20吨\n"));
		// The second user's 13-metre truck is listed before the seeded 9.6-metre one.
		assertTrue(shown, shown.indexOf("王师傅\n粤B54321\n高栏车\n13米\n") < shown.indexOf("李师傅\n粤A12345\n厢式车\n9.6米\n"));
		ImageView carrier = (ImageView) row(carriers, 0).findViewById(R.id.head_img);
		// The head image loads asynchronously; a BitmapDrawable shows that the stored picture was
		// fetched and set.
		waitFor(() -> carrier.getDrawable() instanceof BitmapDrawable);

		// Cleared so that only this launch's toast can satisfy the wait below.
		ShadowToast.reset();
		// Reuses the intent with a cargo id that matches no cargo; the screen reports this with a
		// toast instead of showing a detail.
		launch(MyGoodsDetailActivity.class, intent.putExtra("cargo_id", "1"));
		waitFor(() -> "货源不存在".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void myProfileShowsTheWalletOnceVerifiedAndCountsPushedMessages() throws Exception {
		View my = host(new MyFragment());
		TextView balance = (TextView) my.findViewById(R.id.count_money);
		// Unverified, the profile shows the user's name, 认证中心 and a 0.00 balance, and the wallet
		// section stays hidden.
		waitFor(() -> texts(my).startsWith("张三\n认证中心\n") && "0.00".equals(balance.getText().toString()));
		assertEquals(View.GONE, my.findViewById(R.id.YB_wallet).getVisibility());

		verified(user.getUserId());
		// Wallet records are keyed by phone number, so this credits 12.50 to the logged-in user.
		server.store.table("walletRecords").add(AppDriver.params("tel", "13812345678", "amount", "12.50", "trade_type", "0"));
		// The fragment fetches the verification and wallet again on this broadcast; without it the
		// wallet would stay hidden.
		my.getContext().sendBroadcast(new Intent("ybwallet_refresh"));
		waitFor(() -> my.findViewById(R.id.YB_wallet).getVisibility() == View.VISIBLE);
		assertEquals("12.50", balance.getText().toString());

		// A push arrives as JSON under the msgManage extra, with its content compressed and
		// encoded by AppUtil.gzipBase64.
		Intent push = new Intent().putExtra("msgManage", "{\"type\":\"1\",\"content\":\"" + AppUtil.gzipBase64("运费已到账") + "\"}");
		// Creates the service and runs its start command directly, the way a delivered push would
		// start it.
		Robolectric.buildService(MsgManageService.class, push).create().startCommand(0, 1);
		TextView badge = (TextView) my.findViewById(R.id.badge_num);
		// One pushed message makes the badge visible with the count 1.
		waitFor(() -> badge.getVisibility() == View.VISIBLE && "1".equals(badge.getText().toString()));
	}

	@Test
	public void theSupplyHallListsCargoByTruckTypeFromEitherAppAndAVerifiedShipperCallsItsOwner() {
		// A second verified user publishes one cargo, which together with the seeded cargos makes
		// three in the hall.
		String other = AppDriver.register(server, "13812345679", "secret1");
		verified(other);
		publish(other, "高栏车");
		verified(user.getUserId());
		// The hall is hosted only after the status screen has shown the approval for the logged-in
		// user.
		AuthStatusActivity status = launch(AuthStatusActivity.class);
		waitFor(() -> shown(status).contains("您的信息已经通过审核！"));

		View hall = host(new SupplyHallFragment());
		ListView list = (ListView) hall.findViewById(R.id.supplyhall_listview);
		// Three cargos plus the adapter's two extra entries.
		waitFor(() -> list.getAdapter().getCount() == 3 + 2);
		assertTrue(texts(row(list, 1)), texts(row(list, 1)).contains("周女士"));
		hall.findViewById(R.id.top_cartype).performClick();
		// The truck-type picker is the same grid popup with a single level, so one name is picked
		// and confirmed.
		pickArea("高栏车");
		// Two cargos remain after filtering by 高栏车.
		waitFor(() -> list.getAdapter().getCount() == 2 + 2);
		View first = row(list, 0);
		assertTrue(texts(first), texts(first).contains("广州市 天河区\n长沙市 岳麓区\n"));
		first.findViewById(R.id.call_phone).performClick();
		// The call button dials the publisher of the first cargo, the second user.
		assertEquals("tel:13812345679", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());

		// Publishes with the truck type text stored under code 5. Filtering by 集装箱 then lists
		// exactly this one cargo.
		publish(other, server.store.find("truckTypes", "code", "5").get("text"));
		hall.findViewById(R.id.top_cartype).performClick();
		pickArea("集装箱");
		waitFor(() -> list.getAdapter().getCount() == 1 + 2);
	}

	@Test
	public void myCargoIsListedRepostedDeletedAndOpened() {
		// Two cargos are published one after the other: older, then newer.
		String older = publish(user.getUserId(), "高栏车");
		String newer = publish(user.getUserId(), "厢式车");
		// Another user views the older cargo; the list later shows that cargo with a view count of
		// 1.
		send("freight.cargoSourceInfo", "userid", AppDriver.register(server, "13812345679", "secret1"), "gid", older);

		View mine = host(new MyGoodsFragment());
		ListView list = (ListView) mine.findViewById(R.id.mygoods_listview);
		waitFor(() -> list.getAdapter().getCount() == 2 + 2);
		// The newest cargo comes first.
		assertTrue(texts(row(list, 0)), texts(row(list, 0)).contains("厢式车"));
		assertTrue(texts(row(list, 1)), texts(row(list, 1)).contains("高栏车\n9.6米\n建材\n20吨\n"));
		assertTrue(texts(row(list, 1)), texts(row(list, 1)).contains("\n1\n"));

		ShadowToast.reset();
		// Reposts the older cargo, confirmed in a popup. After the refresh broadcast, the reposted
		// cargo moves to the top.
		row(list, 1).findViewById(R.id.rl_reset).performClick();
		popup().findViewById(R.id.base_popupwindow_tv_sure).performClick();
		waitFor(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
		mine.getContext().sendBroadcast(new Intent("refresh_my_goods"));
		waitFor(() -> texts(row(list, 0)).contains("高栏车"));

		// Row 1 is now the newer cargo. Deleting it leaves the server row with deleted set to Y
		// rather than removing it.
		row(list, 1).findViewById(R.id.rl_delete).performClick();
		popup().findViewById(R.id.base_popupwindow_tv_sure).performClick();
		waitFor(() -> list.getAdapter().getCount() == 1 + 2);
		assertEquals("Y", server.store.find("cargos", "gid", newer).get("deleted"));

		// Clicking the one remaining row opens the detail with that cargo's gid, which is the
		// older cargo.
		row(list, 0).findViewById(R.id.cell_item_click).performClick();
		Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(older, detail.getStringExtra("cargo_id"));
		MyGoodsDetailActivity screen = launch(MyGoodsDetailActivity.class, detail);
		waitFor(() -> shown(screen).contains("建材\n20吨\n"));
	}

	@Test
	public void aCargoIsPublishedFromTheFormIntoTheLists() {
		// Verified first, since the form is only exercised here as a verified shipper.
		verified(user.getUserId());
		View form = host(new BroadcastOrderFragment());
		form.findViewById(R.id.choose_begin_layout).performClick();
		// Start and end areas are picked through the same three-level picker.
		pickArea("广东省", "广州市", "天河区");
		form.findViewById(R.id.choose_end_layout).performClick();
		pickArea("湖南省", "长沙市", "岳麓区");
		// With no weight or volume chosen, publishing is refused by a toast.
		form.findViewById(R.id.onekey_deliver_good).performClick();
		assertEquals("请选择重量/体积", ShadowToast.getTextOfLatestToast());

		// The weight popup takes a typed size and is confirmed with the same button id as the area
		// picker.
		form.findViewById(R.id.choose_weight_layout).performClick();
		((EditText) popup().findViewById(R.id.size_edittext)).setText("12");
		popup().findViewById(R.id.city_popupwindow_tv_sure).performClick();
		form.findViewById(R.id.choose_car_type_layout).performClick();
		pickArea("高栏车");
		form.findViewById(R.id.onekey_deliver_good).performClick();
		// The success toast means the cargo reached the server.
		waitFor(() -> "发货成功，请在我的货源页查看该货源".equals(ShadowToast.getTextOfLatestToast()));

		// Reads the first cargo in the server's list for this user. Areas come back as province,
		// city and district names joined together, the goods type as 重货, and the unit separately
		// in gSizeType.
		Map<?, ?> listed = (Map<?, ?>) ((java.util.List<?>) send("freight.cargoList", "userid", user.getUserId(), "pNum", "10",
				"pageNum", "1").getRsObj()).get(0);
		assertEquals("广东省广州市天河区 湖南省长沙市岳麓区 重货 12吨 高栏车 张三", listed.get("source") + " " + listed.get("dest") + " "
				+ listed.get("gType") + " " + listed.get("gSize") + listed.get("gSizeType") + " " + listed.get("truckType") + " "
				+ listed.get("publicMan"));
	}
}
