/*
 * Drives the profile and verification tabs of MyIdentifyActivity for a user logged in by setUp.
 * Results are checked in the server's store, in the device's stored UserInfo and in the screens.
 * Photos come from the gallery or the camera. pick writes a real PNG where the requesting intent
 * expects it and answers the request by hand, and pickAll also expects each upload to succeed.
 * Staff decisions are simulated by adding rows to the server's reviews table through decide. A
 * later MyIdentifyActivity then shows the pending, rejected or passed state.
 */
package com.dalrera.jyt.activity;

import static com.dalrera.jyt.AppDriver.launch;
import static com.dalrera.jyt.AppDriver.texts;
import static com.dalrera.jyt.AppDriver.waitFor;
import static com.dalrera.jyt.AppDriver.waitForStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalrera.jyt.AppDriver;
import com.dalrera.jyt.ServerTestBase;
import com.dalrera.jyt.R;
import com.dalrera.jyt.pojo.UserInfo;
import com.dalrera.jyt.store.UserInfoStore;
import com.dalrera.jyt.util.AppUtil;
import com.dalrera.jyt.view.AnimationView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import server.FreightServer;

/** Identity and profile, from the "my verification" tabs: a logged-in 13812345678 edits and verifies itself. */
public class IdentityTest extends ServerTestBase {

	/**
	 * Field ids of the personal form, in the order fill expects its values: real name, ID number,
	 * address, phone.
	 */
	private static final int[] PERSONAL = {R.id.edt_real_name, R.id.edt_card_number, R.id.edt_card_addr, R.id.edt_card_tel};
	/**
	 * The three photo slots of the personal form. Each slot's image is picked and uploaded by
	 * pickAll.
	 */
	private static final int[] PICTURES = {R.id.iv_front_animation, R.id.iv_back_animation, R.id.iv_personal_animation};

	/**
	 * Company form fields, filled in order: name, licence number, organisation code, legal
	 * representative, capital.
	 */
	private static final int[] COMPANY = {R.id.edt_company_name, R.id.edt_bus_number, R.id.edt_org_number,
			R.id.edt_legal_representative, R.id.edt_registered_capital};

	private UserInfo user;

	@Before
	public void login() throws Exception {
		user = AppDriver.registerAndLogin(server, "13812345678");
	}

	/**
	 * Returns the controller, not only the activity, so a test can pause and resume the screen to
	 * make it reload.
	 */
	private static ActivityController<MyIdentifyActivity> tabs(int index) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyIdentifyActivity.class);
		return Robolectric.buildActivity(MyIdentifyActivity.class, intent.putExtra("index", index)).setup();
	}

	private static View tab(MyIdentifyActivity screen, int index) {
		// The tab is a fragment, and its view exists only after setup, which tabs has already run.
		return screen.fragments.get(index).getView();
	}

	/**
	 * The user's row as the server holds it.
	 */
	private Map<String, String> stored() {
		return server.store.find("users", "userId", user.getUserId());
	}

	/**
	 * The copy of the user stored on this device, which the app updates after each edit.
	 */
	private static UserInfo local() {
		return UserInfoStore.getUserInfo(RuntimeEnvironment.getApplication());
	}

	/** Writes a picture where the host puts one: a camera's output file or a gallery file. */
	private static Uri picture(Uri where) throws Exception {
		// Writes a 60x40 PNG to the URI's file path, so the app reads real image data for upload.
		FileOutputStream out = new FileOutputStream(where.getPath());
		Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return where;
	}

	/** Taps the photo slot, then the menu row (0 view, 1 gallery, 2 camera). */
	private static void menu(View slot, int row) {
		slot.performClick();
		ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.lv_popup_menu);
		// The same row index is passed as position and id, because the menu may read either one.
		menu.performItemClick(null, row, row);
	}

	/** The screen that host started for a result. */
	private static Intent request(Activity host) {
		// The plain started queue's next entry is taken and dropped before the for-result queue is
		// read.
		shadowOf(host).getNextStartedActivity();
		return shadowOf(host).getNextStartedActivityForResult().intent;
	}

	/** Picks a picture from the gallery (row 1) or the camera (row 2), answered as the host would. */
	private static void pick(Activity host, View slot, int row) throws Exception {
		// Clears the last toast so callers waiting on a non-null toast see only the one from this
		// upload.
		ShadowToast.reset();
		menu(slot, row);
		Intent request = request(host);
		Uri output = request.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// A camera request names its output file in EXTRA_OUTPUT and expects no data back. A
		// gallery request instead gets the picked file's URI as data.
		if (output != null) {
			picture(output);
			shadowOf(host).receiveResult(request, Activity.RESULT_OK, null);
		} else {
			File file = File.createTempFile("pick", ".png");
			shadowOf(host).receiveResult(request, Activity.RESULT_OK, new Intent().setData(picture(Uri.fromFile(file))));
		}
	}

	private static void fill(View form, int[] ids, String... values) {
		for (int i = 0; i < ids.length; i++) {
			((EditText) form.findViewById(ids[i])).setText(values[i]);
		}
	}

	/** Whether the requests that show a progress dialog have all been answered. */
	private static boolean loaded() {
		// Every dialog that has been shown must now be hidden. The forms show progress dialogs
		// while they load.
		return ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing);
	}

	/** Picks a picture for each slot of form, from the gallery (row 1) or the camera (row 2); each is uploaded. */
	private static void pickAll(Activity host, View form, int row, int... slots) throws Exception {
		for (int slot : slots) {
			pick(host, ((AnimationView) form.findViewById(slot)).getRivImg(), row);
			// Each upload must finish with the success toast before the next slot is picked,
			// because pick clears the toast first.
			waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
			assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
		}
	}

	private static void confirm() {
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		// The dialog record is reset after clicking, so the next getLatestAlertDialog cannot
		// return this one again.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowAlertDialog.reset();
	}

	/** Staff decide the application of kind that key names. */
	private void decide(String kind, String key, String status, String remark) {
		// The row names the application by kind and key, such as an ID number or a licence number.
		// A later screen load shows the decision and the remark.
		server.store.table("reviews").add(AppDriver.params("kind", kind, "key", key, "status", status, "remark", remark));
	}

	/** Fills the company form of host, its address through the area picker and the address screen. */
	private static void fillCompany(Activity host, View form, int row) throws Exception {
		fill(form, COMPANY, "长沙快运有限公司", "JY110105001", "91430104MA4L000001", "王五", "500万");
		TextView address = (TextView) form.findViewById(R.id.edt_company_add);
		address.performClick();
		SiteActivity site = launch(SiteActivity.class, waitForStarted(host));
		GridView grid = (GridView) site.findViewById(R.id.list_site);
		// The area picker goes three levels deep. Each level loads its own entries, so the grid
		// must be enabled and filled again before the first entry is clicked.
		for (int level = 0; level < 3; level++) {
			waitFor(() -> grid.isEnabled() && grid.getCount() > 0);
			grid.performItemClick(null, 0, 0);
		}
		CompanyAddrActivity detail = launch(CompanyAddrActivity.class, waitForStarted(site));
		detail.findViewById(R.id.wo_depa_btn_sure).performClick();
		// Confirming a blank detail address is refused with a toast.
		assertEquals("公司详细地址不能为空", ShadowToast.getTextOfLatestToast());
		((EditText) detail.findViewById(R.id.wo_depa_et_loadaddr)).setText("建国路1号");
		detail.findViewById(R.id.wo_depa_btn_sure).performClick();
		// The picked area and the entered street are joined into one address, which is shown in
		// the form's address field.
		waitFor(() -> address.getText().toString().equals("北京市北京市朝阳区建国路1号"));
		pickAll(host, form, row, R.id.iv_bus_animation, R.id.iv_orgcode_animation, R.id.iv_business_animation);
	}

	@Test
	public void theProfileEditsReachTheServerAndTheStoredUserAndTheStartStillLogsIn() throws Exception {
		ActivityController<MyIdentifyActivity> tabs = tabs(0);
		MyIdentifyActivity screen = tabs.get();
		View basic = tab(screen, 0);

		View avatar = basic.findViewById(R.id.iv_personal_pic);
		pick(screen, avatar, 1);
		// After the gallery pick, the avatar is sent to a crop screen. The crop is answered with a
		// 30x30 bitmap in "data", and that bitmap is what gets uploaded.
		Intent crop = request(screen);
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		shadowOf(screen).receiveResult(crop, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888)));
		waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
		// The server's picPath and the device's photo URL must agree, and the server must hold the
		// uploaded file under that key.
		assertEquals(stored().get("picPath"), local().getPhotoUrl());
		assertTrue(server.store.files.containsKey(local().getPhotoUrl()));

		menu(avatar, 0);
		Intent view = waitForStarted(screen);
		assertEquals(AppUtil.buildPicUrl(local().getPhotoUrl()), view.getStringExtra("url"));
		ImageView shown = (ImageView) launch(PhotoDisplayActivity.class, view).findViewById(R.id.iv_photo);
		waitFor(() -> shown.getDrawable() != null);

		basic.findViewById(R.id.edt_realname_layout).performClick();
		ModifyRealNameActivity name = launch(ModifyRealNameActivity.class, waitForStarted(screen));
		((EditText) name.findViewById(R.id.edt_realname)).setText("");
		name.findViewById(R.id.btn_edtrealname_sure).performClick();
		assertEquals("真实名字不能为空", ShadowToast.getTextOfLatestToast());
		((EditText) name.findViewById(R.id.edt_realname)).setText("李四");
		name.findViewById(R.id.btn_edtrealname_sure).performClick();
		waitFor(name::isFinishing);

		basic.findViewById(R.id.basic_info_ll_addr).performClick();
		ModifyAddrActivity addr = launch(ModifyAddrActivity.class, waitForStarted(screen));
		((EditText) addr.findViewById(R.id.edt_realname)).setText("北京市朝阳区建国路1号");
		addr.findViewById(R.id.btn_edtrealname_sure).performClick();
		waitFor(addr::isFinishing);

		basic.findViewById(R.id.edt_phone_layout).performClick();
		ModifyPhoneActivity phone = launch(ModifyPhoneActivity.class, waitForStarted(screen));
		phone.findViewById(R.id.btn_alter_verify).performClick();
		// The phone change needs the code that the server logged as sent under kind "msg", so the
		// test waits until it exists.
		waitFor(() -> server.smsCode("13812345678", "msg") != null);
		((EditText) phone.findViewById(R.id.ed_alter_verify)).setText(server.smsCode("13812345678", "msg"));
		((EditText) phone.findViewById(R.id.ed_alter_phone)).setText("13912345678");
		phone.findViewById(R.id.btn_alter).performClick();
		waitFor(phone::isFinishing);

		assertEquals("李四 北京市朝阳区建国路1号 13912345678", stored().get("userName") + " " + stored().get("addr") + " " + stored().get("tel"));
		assertEquals("李四 北京市朝阳区建国路1号 13912345678", local().getRealName() + " " + local().getAddress() + " " + local().getTel());
		// Pausing and resuming makes the basic tab reload, so it shows the new name and phone.
		tabs.pause().resume();
		assertTrue(texts(basic), texts(basic).contains("李四\n13912345678\n"));
		EditText verifiedAddress = (EditText) launch(PersonalAuthActivity.class).findViewById(R.id.edt_card_addr);
		assertEquals("北京市朝阳区建国路1号", verifiedAddress.getText().toString());

		RegisterActivity newcomer = launch(RegisterActivity.class);
		((EditText) newcomer.findViewById(R.id.edt_register_phone)).setText("13812345678");
		// The register screen's code request for the old number 13812345678 is still refused as
		// already registered.
		newcomer.verifyButton.performClick();
		waitFor(newcomer.verifyButton::isEnabled);
		assertEquals("发送失败，该手机号码已注册", ShadowToast.getTextOfLatestToast());
		SpalishActivity start = launch(SpalishActivity.class);
		// The splash screen, opened with the stored user, still goes to MainActivity.
		assertEquals(MainActivity.class.getName(), waitForStarted(start).getComponent().getClassName());
	}

	@Test
	public void personalVerificationIsPendingUntilDecidedAndARejectionReapplies() throws Exception {
		MyIdentifyActivity screen = tabs(1).get();
		View form = tab(screen, 1);
		// The tab's opening requests must finish before clicks, or the progress dialog would still
		// be up.
		waitFor(IdentityTest::loaded);
		form.findViewById(R.id.btn_submit).performClick();
		assertEquals("真实名字不为空", ShadowToast.getTextOfLatestToast());
		fill(form, PERSONAL, "张三", "430104199003074518", "长沙市岳麓区麓山路1号", "13812345678");
		pickAll(screen, form, 1, PICTURES);
		form.findViewById(R.id.btn_submit).performClick();
		confirm();
		waitFor(() -> texts(form).contains("认证中"));
		assertTrue(texts(form).contains("个人信息审核中"));
		Map<String, String> application = server.store.find("userAuths", "idno", "430104199003074518");
		// A new personal application is stored with status "D" while it waits for a decision.
		assertEquals("张三 D", application.get("name") + " " + application.get("status"));
		assertTrue(server.store.files.containsKey(application.get("idfrontpic")));

		decide("user", "430104199003074518", "N", "照片模糊");
		View rejected = tab(tabs(1).get(), 1);
		waitFor(() -> texts(rejected).contains("未通过原因:照片模糊"));
		rejected.findViewById(R.id.btn_submit).performClick();
		confirm();
		// After the rejection, the tab's resubmit button starts PersonalAuthActivity. The filled
		// values must survive a recreate, as after a configuration change.
		ActivityController<PersonalAuthActivity> turned = Robolectric.buildActivity(PersonalAuthActivity.class, waitForStarted(screen)).setup();
		fill(turned.get().getWindow().getDecorView(), PERSONAL, "张三", "430104199003074518", "长沙市岳麓区麓山路2号", "13812345678");
		PersonalAuthActivity reapply = turned.recreate().get();
		View again = reapply.getWindow().getDecorView();
		// The second attempt uses the camera (row 2), which uses the EXTRA_OUTPUT path of pick.
		pickAll(reapply, again, 2, PICTURES);
		again.findViewById(R.id.btn_submit).performClick();
		confirm();
		Intent back = waitForStarted(reapply);
		// After submitting, the app returns to MyIdentifyActivity with index 1, the personal tab.
		assertEquals(1, back.getIntExtra("index", -1));
		assertEquals("D", server.store.find("users", "userId", user.getUserId()).get("userAuthStatus"));

		decide("user", "430104199003074518", "Y", "");
		View passed = tab(launch(MyIdentifyActivity.class, back), 1);
		waitFor(() -> texts(passed).contains("已通过审核"));
		assertTrue(texts(passed).contains("长沙市岳麓区麓山路2号\n13812345678\n"));
	}

	@Test
	public void companyVerificationIsPendingUntilDecidedAndARejectionReapplies() throws Exception {
		MyIdentifyActivity screen = tabs(2).get();
		View form = tab(screen, 2);
		waitFor(IdentityTest::loaded);
		form.findViewById(R.id.btn_commit).performClick();
		assertEquals("公司名称不能为空", ShadowToast.getTextOfLatestToast());
		fillCompany(screen, form, 1);
		form.findViewById(R.id.btn_commit).performClick();
		confirm();
		waitFor(() -> texts(form).contains("认证中"));
		assertTrue(texts(form).contains("企业信息审核中"));
		// The company status becomes "D", while the personal status stays empty.
		assertEquals("D ", local().getCompanyCertStatus() + " " + local().getPersonalCertStatus());
		Map<String, String> application = server.store.find("companyAuths", "licenseNo", "JY110105001");
		assertEquals("长沙快运有限公司 110105 北京市北京市朝阳区建国路1号 D", application.get("companyName") + " "
				+ application.get("areaCode") + " " + application.get("fulladdr") + " " + application.get("status"));

		// This tab shows a rejection reason, even though the test has made no decide call before
		// this step.
		View rejected = tab(tabs(2).get(), 2);
		waitFor(() -> texts(rejected).contains("未通过原因:营业执照照片不清晰"));
		rejected.findViewById(R.id.btn_commit).performClick();
		confirm();
		CompanyAuthActivity reapply = launch(CompanyAuthActivity.class, waitForStarted(screen));
		View again = reapply.getWindow().getDecorView();
		// The company form is filled again, and this time its photos come from the camera.
		fillCompany(reapply, again, 2);
		again.findViewById(R.id.btn_commit).performClick();
		confirm();
		Intent back = waitForStarted(reapply);
		assertEquals(2, back.getIntExtra("index", -1));
		assertEquals("D", server.store.find("users", "userId", user.getUserId()).get("companyAuthStatus"));

		decide("company", "JY110105001", "Y", "");
		View passed = tab(launch(MyIdentifyActivity.class, back), 2);
		waitFor(() -> texts(passed).contains("已通过审核"));
		assertTrue(texts(passed).contains("重新认证"));
	}

	@Test
	public void aWrongIdNumberOrAFailedUploadStopsTheSubmission() throws Exception {
		MyIdentifyActivity screen = tabs(1).get();
		View form = tab(screen, 1);
		waitFor(IdentityTest::loaded);
		// The ID number differs from the accepted one only in its last digit, and the form rejects
		// it before any upload.
		fill(form, PERSONAL, "张三", "430104199003074519", "长沙市岳麓区麓山路1号", "13812345678");
		form.findViewById(R.id.btn_submit).performClick();
		assertEquals("请输入正确身份证号码", ShadowToast.getTextOfLatestToast());

		((EditText) form.findViewById(R.id.edt_card_number)).setText("430104199003074518");
		// With the server stopped, the upload fails, and the form later refuses to submit without
		// the front photo.
		server.stop();
		pick(screen, ((AnimationView) form.findViewById(R.id.iv_front_animation)).getRivImg(), 1);
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("上传失败,请检查网络并重试", ShadowToast.getTextOfLatestToast());
		form.findViewById(R.id.btn_submit).performClick();
		assertEquals("身份证正面照片上传失败，请检查网络并重拍", ShadowToast.getTextOfLatestToast());
		// The server is restarted into the field, so the @After of the base class stops a running
		// server.
		server = FreightServer.start();
	}

	@Test
	public void aWrongSmsCodeKeepsThePhone() {
		ModifyPhoneActivity phone = launch(ModifyPhoneActivity.class);
		phone.findViewById(R.id.btn_alter_verify).performClick();
		waitFor(() -> server.smsCode("13812345678", "msg") != null);
		((EditText) phone.findViewById(R.id.ed_alter_phone)).setText("13912345678");
		phone.findViewById(R.id.btn_alter).performClick();
		assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
		((EditText) phone.findViewById(R.id.ed_alter_verify)).setText("000000".equals(server.smsCode("13812345678", "msg")) ? "111111" : "000000");
		phone.findViewById(R.id.btn_alter).performClick();
		waitFor(() -> ShadowToast.getTextOfLatestToast().startsWith("修改失败"));
		assertEquals("修改失败，验证码错误或已失效", ShadowToast.getTextOfLatestToast());
		// The failed change leaves the phone unchanged on the server and on the device.
		assertEquals("13812345678 13812345678", stored().get("tel") + " " + local().getTel());
	}
}
