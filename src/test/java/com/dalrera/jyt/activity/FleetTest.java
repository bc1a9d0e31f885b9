/*
 * Drives the fleet screens against the test server. The seed drivers answer invitations in set
 * ways: 13900139003 has not answered, and only 13900139001 is selectable for an order. invite and
 * fleet talk to the server directly through send, so a test can set up members before opening a
 * screen. fleetList waits for the fleet list to load and lays it out. rows reads the member rows
 * between its header and footer entries. Screens started for a result get their answer back
 * through receiveResult.
 */
package com.dalrera.jyt.activity;

import static com.dalrera.jyt.AppDriver.launch;
import static com.dalrera.jyt.AppDriver.send;
import static com.dalrera.jyt.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.dalrera.jyt.AppDriver;
import com.dalrera.jyt.ServerTestBase;
import com.dalrera.jyt.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/** My fleet, from its screens: the seed's driver 13900139001 agrees to an invitation, 13900139002 refuses. */
public class FleetTest extends ServerTestBase {

	/**
	 * Id of the fleet owner logged in by setUp. It goes as userid in every direct fleet request.
	 */
	private String userId;

	@Before
	public void login() throws Exception {
		userId = AppDriver.registerAndLogin(server, "13812345678").getUserId();
	}

	/**
	 * The cast is unchecked because the server's rsObj arrives as an untyped object, which the
	 * tests treat as a list of string maps.
	 */
	@SuppressWarnings("unchecked")
	private List<Map<String, String>> fleet(String... filter) {
		// Builds userid plus the filter's name/value pairs. For example, fleet("userTel", "1")
		// gives four params: userid, id, userTel, 1.
		String[] params = new String[filter.length + 2];
		params[0] = "userid";
		params[1] = userId;
		System.arraycopy(filter, 0, params, 2, filter.length);
		return (List<Map<String, String>>) send("freight.myTeams", params).getRsObj();
	}

	private String invite(String tel) {
		// The joinTeam answer carries no member id, so the new member is looked up by phone. The
		// first match is taken, which assumes one membership per phone.
		send("freight.joinTeam", "userid", userId, "tel", tel);
		List<Map<String, String>> fleet = fleet("userTel", tel);
		return fleet.get(0).get("id");
	}

	private static ListView fleetList(MyFleetActivity screen, final int rows) {
		final ListView list = (ListView) screen.findViewById(R.id.list_myfleet);
		// The fleet adapter always has one header and one footer entry, so rows members means rows
		// + 2. populateItems then lays out the children, so getChildAt works.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows + 2);
		shadowOf(list).populateItems();
		return list;
	}

	private static Intent infoOf(String member) {
		// Opens the member detail screen directly by its fleet member id, without going through
		// the list.
		return new Intent(RuntimeEnvironment.getApplication(), MyFleetInfoActivity.class).putExtra("id", member);
	}

	/** The texts of the list's rows, header and footer left out. */
	private static String rows(ListView list) {
		StringBuilder rows = new StringBuilder();
		// Index 0 and the last index are the header and footer. Each row ends with '|', so an
		// empty fleet gives "".
		for (int i = 1; i < list.getAdapter().getCount() - 1; i++) {
			rows.append(AppDriver.texts(list.getAdapter().getView(i, null, list))).append('|');
		}
		return rows.toString();
	}

	@Test
	public void invitedDriversJoinTheFleetListAndAWrongPhoneIsRefused() {
		MyFleetActivity fleet = launch(MyFleetActivity.class);
		ListView list = fleetList(fleet, 0);
		fleet.rightButton.performClick();
		Intent started = shadowOf(fleet).getNextStartedActivity();
		InviteCarsActivity screen = launch(InviteCarsActivity.class, started);
		EditText tel = (EditText) screen.findViewById(R.id.edt_invite_tel);
		// The empty phone and then a ten-digit phone are both refused by toast, and the server's
		// fleet stays empty.
		screen.findViewById(R.id.layout_editok).performClick();
		assertEquals("请输入联系人电话", ShadowToast.getTextOfLatestToast());
		tel.setText("1390013900");
		screen.findViewById(R.id.layout_editok).performClick();
		assertEquals("联系人电话格式不正确", ShadowToast.getTextOfLatestToast());
		assertTrue(fleet().isEmpty());

		for (String phone : new String[] {"13900139001", "13900139003"}) {
			tel.setText(phone);
			screen.findViewById(R.id.layout_editok).performClick();
			// Each invitation's request must finish before the phone field is changed for the next
			// one.
			AppDriver.waitForRequests();
		}

		fleetList(fleet, 2);
		String rows = rows(list);
		// An agreeing driver's row shows the truck and location details. A driver who has not
		// answered shows only the phone and a pending status.
		assertTrue(rows, rows.startsWith("李\n李师傅\n13900139001\n粤A12345,9.6米,15吨\n广东省广州市天河区\n"));
		assertTrue(rows, rows.endsWith("|13900139003\n待司机同意\n|"));
	}

	@Test
	public void theTeamNameChosenForAMemberFiltersTheFleet() {
		invite("13900139002");
		MyFleetInfoActivity info = launch(MyFleetInfoActivity.class, infoOf(invite("13900139001")));
		// The detail loads asynchronously. Its status field reaching the agreed state marks the
		// load as done.
		waitFor(() -> "同意".equals(info.status));
		info.findViewById(R.id.myfleet_tv_team_name).performClick();
		Intent started = shadowOf(info).getNextStartedActivity();
		// A member without a team is passed to the team picker under the "not in team" label.
		assertEquals("未归队", started.getStringExtra("team"));
		MyTeamActivity screen = launch(MyTeamActivity.class, started);
		Spinner teams = (Spinner) screen.findViewById(R.id.myteam_sp_team);
		waitFor(() -> teams.getAdapter() != null);
		// Two entries in the team spinner. The assertions below show the chosen entry 1 is 二车队.
		assertEquals(2, teams.getCount());

		teams.setSelection(1);
		screen.findViewById(R.id.myteam_sure).performClick();
		waitFor(screen::isFinishing);
		// The team picker's result goes back by hand, and the detail screen shows the new team
		// name from it.
		shadowOf(info).receiveResult(started, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());

		assertEquals("二车队", ((TextView) info.findViewById(R.id.myfleet_tv_team_name)).getText().toString());
		assertEquals("李师傅", fleet("teamName", "二车队").get(0).get("userName"));
		// The filter value "0" selects members without a team, which is only the refusing driver
		// here.
		assertEquals("赵师傅", fleet("teamName", "0").get(0).get("userName"));
		assertEquals(1, fleet("teamName", "0").size());
	}

	@Test
	public void aDriverWhoAgreedIsPickedForAnOrder() {
		FleetSelectActivity empty = launch(FleetSelectActivity.class);
		// With an empty fleet, the screen answers with a toast, and the test waits for it.
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("我的车队无同意邀请用户", ShadowToast.getTextOfLatestToast());

		invite("13900139001");
		invite("13900139002");
		invite("13900139003");
		FleetSelectActivity screen = launch(FleetSelectActivity.class);
		final ListView list = (ListView) screen.findViewById(R.id.list_fleet);
		waitFor(() -> list.getAdapter() != null);
		// Of three invitations, only the driver who agreed can be picked, so the list has one item
		// and no header.
		assertEquals(1, list.getCount());
		shadowOf(list).populateItems();
		assertEquals("李师傅\n13900139001\n粤A12345\n", AppDriver.texts(list.getChildAt(0)));

		list.performItemClick(list.getChildAt(0), 0, 0);

		Intent driver = shadowOf(screen).getResultIntent();
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		// Picking returns RESULT_OK with the driver's id, name, phone and plate in four extras,
		// joined here in one string for a single comparison.
		assertEquals("2001 李师傅 13900139001 粤A12345", driver.getStringExtra("driverId") + " " + driver.getStringExtra("driverName")
				+ " " + driver.getStringExtra("driverTel") + " " + driver.getStringExtra("truckPlate"));
		assertTrue(screen.isFinishing());
	}

	@Test
	public void theFleetListIsFilteredByTeamNameAndPhone() {
		String li = invite("13900139001");
		invite("13900139002");
		invite("13900139003");
		send("freight.editTeamName", "userid", userId, "id", li, "newName", "一车队");
		MyFleetActivity fleet = launch(MyFleetActivity.class);
		ListView list = fleetList(fleet, 3);
		String rows = rows(list);
		// A refusing driver stays in the list, marked as refused.
		assertTrue(rows, rows.contains("|赵\n赵师傅\n13900139002\n司机已拒绝\n|"));

		fleet.searchButton.performClick();
		MyFleetScreenActivity screen = launch(MyFleetScreenActivity.class, shadowOf(fleet).getNextStartedActivity());
		Spinner teams = (Spinner) screen.findViewById(R.id.my_fleet_screen_team);
		waitFor(() -> teams.getAdapter() != null);
		// Position 2 of the team spinner selects 一车队. The list then has 1 member plus its header
		// and footer, which makes 3.
		teams.setSelection(2);
		screen.findViewById(R.id.my_fleet_screen_btn_sure).performClick();
		waitFor(() -> list.getAdapter().getCount() == 3);
		assertTrue(rows(list).startsWith("李\n李师傅\n13900139001\n粤A12345,9.6米,15吨\n广东省广州市天河区\n"));

		// A second filter screen is launched fresh rather than from the fleet screen's intent. The
		// result is checked on the same fleet list.
		screen = launch(MyFleetScreenActivity.class);
		Spinner noTeam = (Spinner) screen.findViewById(R.id.my_fleet_screen_team);
		waitFor(() -> noTeam.getAdapter() != null);
		noTeam.setSelection(1);
		((EditText) screen.findViewById(R.id.my_fleet_screen_member_tel)).setText("139003");
		screen.findViewById(R.id.my_fleet_screen_btn_sure).performClick();
		waitFor(() -> rows(list).equals("13900139003\n待司机同意\n|"));
	}

	@Test
	public void aMemberShowsTheirTruckPositionAndOrdersAndGetsCoarseLocation() {
		String li = invite("13900139001");
		MyFleetActivity fleet = launch(MyFleetActivity.class);
		ListView list = fleetList(fleet, 1);
		// Position 1 is the first member, after the header. The started intent must carry its
		// fleet member id.
		list.performItemClick(list.getChildAt(1), 1, 0);
		Intent started = shadowOf(fleet).getNextStartedActivity();
		assertEquals(li, started.getStringExtra("id"));
		MyFleetInfoActivity screen = launch(MyFleetInfoActivity.class, started);
		waitFor(() -> "同意".equals(screen.status));
		String texts = AppDriver.texts(screen.findViewById(android.R.id.content));
		// Member name and team, then the driver, truck, last location and time, followed by the
		// coarse-location and orders entries.
		assertTrue(texts, texts.startsWith("李\n李师傅\n13900139001\n未归队\n李师傅\n13900139001\n粤A12345\n厢式车、9.6米、15吨\n"
				+ "广东省广州市天河区\n2026-12-01 08:30\n开通粗定位\n查看运单\n"));

		screen.findViewById(R.id.myfleet_info_ll_call).performClick();
		PopupWindow call = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView numbers = (ListView) call.getContentView().findViewById(R.id.call_pop_list);
		shadowOf(numbers).populateItems();
		// The call popup's list is laid out with populateItems first, so its first child can be
		// clicked.
		numbers.getChildAt(0).findViewById(R.id.call_item_iv_tel).performClick();
		assertEquals("tel:13900139001", shadowOf(screen).getNextStartedActivity().getDataString());

		screen.findViewById(R.id.myfleet_location).performClick();
		Intent map = shadowOf(screen).getNextStartedActivity();
		MapView mapView = (MapView) launch(MapActivity.class, map).findViewById(R.id.bmapsView);
		LatLng position = ((Marker) mapView.getMap().getOverlays().get(0)).getPosition();
		// The map's first overlay is the truck marker. Its position is compared with a 0.02 degree
		// tolerance.
		assertEquals(23.1291, position.latitude, 0.02);
		assertEquals(113.3845, position.longitude, 0.02);
		screen.findViewById(R.id.myfleet_ll_task).performClick();
		Intent orders = shadowOf(screen).getNextStartedActivity();
		// getShortClassName is relative to the package. substring(10) removes the ".activity."
		// prefix of 10 characters before the class name.
		assertEquals("WorkOrderActivity 2001", orders.getComponent().getShortClassName().substring(10) + " " + orders.getStringExtra("driverId"));

		screen.findViewById(R.id.myfleet_ll_location).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> screen.locationText.getText().toString().equals("粗定位开通中"));
		// The member info map is turned into text, and the regex pulls out the POSITIONSTATUS
		// value, which must be "3" after opening.
		assertEquals("3", send("freight.teamMemberInfo", "userid", userId, "id", li).getRsObj().toString().replaceAll(".*POSITIONSTATUS=(\\w*).*", "$1"));
	}

	@Test
	public void aMemberWhoRefusedShowsTheReasonAndIsInvitedAgainOncePerMinute() {
		MyFleetInfoActivity screen = launch(MyFleetInfoActivity.class, infoOf(invite("13900139002")));
		waitFor(() -> "拒绝".equals(screen.status));
		assertTrue(AppDriver.texts(screen.findViewById(android.R.id.content)).contains("拒绝\n"));
		// A refusing member's detail shows the refusal reason and a re-invite control.
		assertTrue(AppDriver.texts(screen.findViewById(android.R.id.content)).contains("车辆已有长期货源\n重新邀请\n"));

		screen.findViewById(R.id.myfleet_ll_by).performClick();
		waitFor(() -> "邀请成功".equals(ShadowToast.getTextOfLatestToast()));
		// An immediate second re-invite is refused by toast, without the first one's success
		// toast.
		screen.findViewById(R.id.myfleet_ll_by).performClick();
		assertEquals("你已经邀请过了", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aRemovedMemberLeavesTheListAndTheServer() {
		invite("13900139001");
		invite("13900139003");
		MyFleetActivity fleet = launch(MyFleetActivity.class);
		ListView list = fleetList(fleet, 2);
		// The long-click goes to position 1, which is the first member; the remaining row shows
		// 13900139003 was second.
		list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(1), 1, 0);
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.popup_rl_operate).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

		waitFor(() -> list.getAdapter().getCount() == 3);
		assertEquals("13900139003\n待司机同意\n|", rows(list));
		assertEquals(1, fleet().size());
	}

	@Test
	public void memberCommandsRefuseAnotherUsersMember() {
		String member = invite("13900139001");
		String other = AppDriver.registerAndLogin(server, "13812345679").getUserId();

		// Another user's requests on this member each return "2". Only the owner's removal returns
		// "1" and empties the fleet.
		assertEquals("2", send("freight.teamMemberInfo", "userid", other, "id", member).getResult());
		assertEquals("2", send("freight.editTeamName", "userid", other, "id", member, "newName", "一车队").getResult());
		assertEquals("2", send("freight.removeTeamMember", "userid", other, "id", member).getResult());
		assertEquals("1", send("freight.removeTeamMember", "userid", userId, "id", member).getResult());
		assertTrue(fleet().isEmpty());
	}
}
