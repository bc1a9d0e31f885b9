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
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.dalrera.jyt.AppDriver;
import com.dalrera.jyt.R;
import com.dalrera.jyt.ServerTestBase;
import com.dalrera.jyt.db.DBManager;
import com.dalrera.jyt.pojo.UserInfo;
import com.dalrera.jyt.store.MessageStore;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

/** The shipper app's screens for the user whom the freight app logged in: verification, messages, a cargo's detail. */
public class ShipperTest extends ServerTestBase {

	private static final String ID_NO = "44030519900101123X";

	private UserInfo user;

	@Before
	public void login() {
		user = AppDriver.registerAndLogin(server, "13812345678");
	}

	/** The content of the popup window shown last. */
	private static View popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}

	/** Answers the gallery that host opened with a new picture, and waits for the upload that follows. */
	private static void pick(Activity host) throws Exception {
		ShadowToast.reset();
		shadowOf(host).getNextStartedActivity();
		Intent request = shadowOf(host).getNextStartedActivityForResult().intent;
		File file = File.createTempFile("pick", ".png");
		FileOutputStream out = new FileOutputStream(file);
		Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		shadowOf(host).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
		waitFor(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
	}

	/** Picks the names level by level in the area picker's grid. */
	private static void pickArea(String... names) {
		GridView grid = (GridView) popup().findViewById(R.id.location_popupwindow_item);
		for (String name : names) {
			for (int i = 0; i < grid.getCount(); i++) {
				if (((Map<?, ?>) grid.getItemAtPosition(i)).containsValue(name)) {
					grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
					break;
				}
			}
		}
		popup().findViewById(R.id.city_popupwindow_tv_sure).performClick();
	}

	private static String shown(Activity screen) {
		return texts(screen.getWindow().getDecorView());
	}

	@Test
	public void realNameThenCompanyAndLicenceAreSubmittedAndTheStatusFollowsTheReview() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), RealNameAuthActivity.class);
		RealNameAuthActivity realName = launch(RealNameAuthActivity.class, intent.putExtra("lastActivity", "myFragment"));
		((EditText) realName.findViewById(R.id.real_name_edit)).setText("张三");
		((EditText) realName.findViewById(R.id.id_no_edit)).setText(ID_NO);
		realName.findViewById(R.id.avatar_image).performClick();
		pick(realName);
		realName.findViewById(R.id.id_photo_image).performClick();
		pick(realName);
		realName.findViewById(R.id.real_name_next).performClick();
		Intent next = waitForStarted(realName);
		assertEquals("张三", next.getStringExtra("real_name"));

		CompanyAuthenActivity company = launch(CompanyAuthenActivity.class, next);
		company.findViewById(R.id.submit_to_audit).performClick();
		assertEquals("企业名称不能为空", ShadowToast.getTextOfLatestToast());
		((EditText) company.findViewById(R.id.company_name_edit)).setText("深圳速达物流有限公司");
		company.findViewById(R.id.select_company_area_layout).performClick();
		pickArea("广东省", "深圳市", "南山区");
		((EditText) company.findViewById(R.id.company_address_edit)).setText("科技园1号");
		company.findViewById(R.id.upload_business_license).performClick();
		popup().findViewById(R.id.picture_tv_take_pic).performClick();
		pick(company);
		company.findViewById(R.id.submit_to_audit).performClick();
		popup().findViewById(R.id.base_popupwindow_tv_sure).performClick();
		Intent status = waitForStarted(company);

		Map<String, String> stored = server.store.find("shipperAuths", "userId", user.getUserId());
		assertEquals("张三 " + ID_NO + " 深圳速达物流有限公司 440305 科技园1号", stored.get("real_name") + " " + stored.get("id_no")
				+ " " + stored.get("company_name") + " " + stored.get("company_area") + " " + stored.get("company_address"));
		for (String picture : new String[] {"avatar", "id_photo", "company_license_photo"}) {
			assertTrue(picture, server.store.files.containsKey(stored.get(picture).replaceFirst(".*?/pic/", "")));
		}

		AuthStatusActivity result = launch(AuthStatusActivity.class, status);
		waitFor(() -> shown(result).contains("*您的信息已提交*"));
		Map<String, String> review = new HashMap<String, String>();
		review.put("kind", "shipper");
		review.put("key", ID_NO);
		review.put("status", "Y");
		review.put("remark", "");
		server.store.table("reviews").add(review);
		result.sendBroadcast(new Intent("refresh_auth_result"));
		waitFor(() -> shown(result).contains("您的信息已经通过审核！"));
	}

	@Test
	public void storedMessagesAreListedAndOneOpens() {
		MessageStore store = new MessageStore(RuntimeEnvironment.getApplication());
		store.insertMessage(user.getUserId(), "您的货源已被查看", 1);
		DBManager.getInstance(RuntimeEnvironment.getApplication()).update("update msg_info set receive_date='01-01 08:00'", new Object[0]);
		store.insertMessage(user.getUserId(), "运费已到账", 1);
		store.insertMessage("another", "别人的消息", 1);

		MessageListActivity messages = launch(MessageListActivity.class);
		ListView list = (ListView) messages.findViewById(R.id.message_listview);
		String shown = texts(list);
		assertTrue(shown, shown.indexOf("运费已到账\n") < shown.indexOf("您的货源已被查看\n01-01 08:00\n"));
		assertEquals(2, list.getAdapter().getCount() - 2);

		list.performItemClick(list.getChildAt(2), 2, 2);
		MessageListDetailActivity detail = launch(MessageListDetailActivity.class, shadowOf(messages).getNextStartedActivity());
		assertTrue(shown(detail), shown(detail).contains("01-01 08:00\n您的货源已被查看\n"));
	}

	@Test
	public void myCargoShowsItsDetailAndTheTrucksThatFitIt() {
		send("freight.pubCargo", "userId", user.getUserId(), "source", "440106", "dest", "430104", "gType", "建材", "gSize", "20吨",
				"truckLength", "9.6", "contact", "张三", "contactTel", "13812345678");
		String other = AppDriver.register(server, "13812345679", "secret1");
		send("freight.pubTruckSource", "userid", other, "source", "440100", "dest", "430100", "truckType", "高栏车",
				"truckLength", "13", "contact", "王师傅", "contactTel", "13812345679", "truckPlate", "粤B54321");
		String gid = server.store.find("cargos", "userId", user.getUserId()).get("gid");

		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyGoodsDetailActivity.class);
		MyGoodsDetailActivity detail = launch(MyGoodsDetailActivity.class, intent.putExtra("cargo_id", gid)
				.putExtra("from_place", "广州市 天河区").putExtra("to_place", "长沙市 岳麓区").putExtra("estimated_distance", "670公里"));
		ListView carriers = (ListView) detail.findViewById(R.id.mygoods_detail_listview);
		waitFor(() -> carriers.getAdapter() != null && carriers.getAdapter().getCount() == 2 + 2);
		String shown = shown(detail);
		assertTrue(shown, shown.contains("广州市 天河区\n670公里\n长沙市 岳麓区\n9.6米\n建材\n20吨\n"));
		assertTrue(shown, shown.indexOf("王师傅\n粤B54321\n高栏车\n13米\n") < shown.indexOf("李师傅\n粤A12345\n厢式车\n9.6米\n"));

		ShadowToast.reset();
		launch(MyGoodsDetailActivity.class, intent.putExtra("cargo_id", "1"));
		waitFor(() -> "货源不存在".equals(ShadowToast.getTextOfLatestToast()));
	}
}
