package com.dalrera.jyt.activity;

import static com.dalrera.jyt.AppDriver.launch;
import static com.dalrera.jyt.AppDriver.send;
import static com.dalrera.jyt.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.dalrera.jyt.AppDriver;
import com.dalrera.jyt.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import server.FreightServer;

/** My fleet, from its screens: the seed's driver 13900139001 agrees to an invitation, 13900139002 refuses. */
@RunWith(RobolectricTestRunner.class)
public class FleetTest {

	private FreightServer server;
	private String userId;

	@Before
	public void login() throws Exception {
		server = FreightServer.start();
		userId = AppDriver.registerAndLogin(server, "13812345678").getUserId();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	@SuppressWarnings("unchecked")
	private List<Map<String, String>> fleet(String... filter) {
		String[] params = new String[filter.length + 2];
		params[0] = "userid";
		params[1] = userId;
		System.arraycopy(filter, 0, params, 2, filter.length);
		return (List<Map<String, String>>) send("freight.myTeams", params).getRsObj();
	}

	private String invite(String tel) {
		send("freight.joinTeam", "userid", userId, "tel", tel);
		List<Map<String, String>> fleet = fleet("userTel", tel);
		return fleet.get(0).get("id");
	}

	@Test
	public void invitedDriversJoinTheFleetAndAWrongPhoneIsRefused() {
		InviteCarsActivity screen = launch(InviteCarsActivity.class);
		EditText tel = (EditText) screen.findViewById(R.id.edt_invite_tel);
		screen.findViewById(R.id.layout_editok).performClick();
		assertEquals("请输入联系人电话", ShadowToast.getTextOfLatestToast());
		tel.setText("1390013900");
		screen.findViewById(R.id.layout_editok).performClick();
		assertEquals("联系人电话格式不正确", ShadowToast.getTextOfLatestToast());
		assertTrue(fleet().isEmpty());

		for (String phone : new String[] {"13900139001", "13900139003"}) {
			tel.setText(phone);
			screen.findViewById(R.id.layout_editok).performClick();
			waitFor(() -> ShadowAlertDialog.getLatestDialog() != null);
			ShadowAlertDialog.reset();
		}

		List<Map<String, String>> fleet = fleet();
		assertEquals(2, fleet.size());
		assertEquals("李师傅 2 粤A12345", fleet.get(0).get("userName") + " " + fleet.get(0).get("status") + " " + fleet.get(0).get("truckPlate"));
		assertEquals("13900139003 1", fleet.get(1).get("userTel") + " " + fleet.get(1).get("status"));
	}

	@Test
	public void theTeamNameChosenForAMemberFiltersTheFleet() {
		String member = invite("13900139001");
		invite("13900139002");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyTeamActivity.class);
		intent.putExtra("team", "未归队");
		intent.putExtra("id", member);
		MyTeamActivity screen = launch(MyTeamActivity.class, intent);
		Spinner teams = (Spinner) screen.findViewById(R.id.myteam_sp_team);
		waitFor(() -> teams.getAdapter() != null);
		assertEquals(2, teams.getCount());

		teams.setSelection(1);
		screen.findViewById(R.id.myteam_sure).performClick();
		waitFor(screen::isFinishing);

		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		assertEquals("二车队", shadowOf(screen).getResultIntent().getStringExtra("team"));
		assertEquals("李师傅", fleet("teamName", "二车队").get(0).get("userName"));
		assertEquals("赵师傅", fleet("teamName", "0").get(0).get("userName"));
		assertEquals(1, fleet("teamName", "0").size());
	}

	@Test
	public void theFilterScreenSendsTheChosenTeamNameAndPhone() {
		MyFleetScreenActivity screen = launch(MyFleetScreenActivity.class);
		Spinner teams = (Spinner) screen.findViewById(R.id.my_fleet_screen_team);
		waitFor(() -> teams.getAdapter() != null);
		assertEquals("[未选择, 未归队, 一车队, 二车队]", screen.teamNames.toString());

		teams.setSelection(1);
		((EditText) screen.findViewById(R.id.my_fleet_screen_member_name)).setText("李");
		((EditText) screen.findViewById(R.id.my_fleet_screen_member_tel)).setText("139");
		screen.findViewById(R.id.my_fleet_screen_btn_sure).performClick();

		Intent search = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
		assertEquals("myFleetSearch 0 李 139", search.getAction() + " " + search.getStringExtra("team") + " "
				+ search.getStringExtra("name") + " " + search.getStringExtra("tel"));
		assertTrue(screen.isFinishing());
	}

	@Test
	public void aDriverWhoAgreedIsPickedForAnOrder() {
		FleetSelectActivity empty = launch(FleetSelectActivity.class);
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("我的车队无同意邀请用户", ShadowToast.getTextOfLatestToast());

		invite("13900139001");
		invite("13900139002");
		invite("13900139003");
		FleetSelectActivity screen = launch(FleetSelectActivity.class);
		final ListView list = (ListView) screen.findViewById(R.id.list_fleet);
		waitFor(() -> list.getAdapter() != null);
		assertEquals(1, list.getCount());
		shadowOf(list).populateItems();
		assertEquals("李师傅\n13900139001\n粤A12345\n", AppDriver.texts(list.getChildAt(0)));

		list.performItemClick(list.getChildAt(0), 0, 0);

		Intent driver = shadowOf(screen).getResultIntent();
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		assertEquals("2001 李师傅 13900139001 粤A12345", driver.getStringExtra("driverId") + " " + driver.getStringExtra("driverName")
				+ " " + driver.getStringExtra("driverTel") + " " + driver.getStringExtra("truckPlate"));
		assertTrue(screen.isFinishing());
	}

	@Test
	public void memberCommandsRefuseAnotherUsersMember() {
		String member = invite("13900139001");
		String other = AppDriver.registerAndLogin(server, "13812345679").getUserId();

		assertEquals("2", send("freight.teamMemberInfo", "userid", other, "id", member).getResult());
		assertEquals("2", send("freight.editTeamName", "userid", other, "id", member, "newName", "一车队").getResult());
		assertEquals("2", send("freight.removeTeamMember", "userid", other, "id", member).getResult());
		assertEquals("1", send("freight.removeTeamMember", "userid", userId, "id", member).getResult());
		assertTrue(fleet().isEmpty());
	}
}
