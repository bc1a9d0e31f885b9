/*
 * Robolectric tests that drive the yellow pages screens against the ServerTestBase server after
 * logging a user in. Loads are asynchronous, so the tests poll AppDriver.waitFor on rows. rows
 * reads the item maps behind a list's header wrapper by key, not the rendered text. call taps a
 * phone view, collects the numbers from the latest call popup and checks that dialling the first
 * one starts a tel: intent. It then dismisses the popup before the next call.
 */
package com.dalrera.jyt.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalrera.jyt.AppDriver;
import com.dalrera.jyt.ServerTestBase;
import com.dalrera.jyt.R;
import com.dalrera.jyt.adapter.BaseListAdapter;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** The yellow pages: parks by area and by name, a park and its services, companies and their details. */
public class YellowPagesActivityTest extends ServerTestBase {

	/**
	 * Each test runs logged in as 13800000022.
	 */
	@Before
	public void startServer() throws Exception {
		AppDriver.registerAndLogin(server, "13800000022");
	}

	static ListView list(View page, int id) {
		return (ListView) page.findViewById(id);
	}

	/** The rows' values of key, one a line. */
	static String rows(ListView list, String key) {
		StringBuilder rows = new StringBuilder();
		// A list with no adapter yet reads as "", so waitFor keeps polling instead of throwing.
		// The adapter is a HeaderViewListAdapter wrapping the app's BaseListAdapter, whose items
		// are maps.
		if (list.getAdapter() != null) {
			BaseListAdapter adapter = (BaseListAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
			for (int i = 0; i < adapter.getCount(); i++) {
				// A row missing the key adds the line "null".
				rows.append(adapter.getItem(i).get(key)).append('\n');
			}
		}
		return rows.toString();
	}

	/** Clicks view and answers the numbers of the call popup it opens, dialling the first one. */
	static String call(Activity screen, View view) {
		view.performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView calls = (ListView) popup.getContentView().findViewById(R.id.call_pop_list);
		StringBuilder numbers = new StringBuilder();
		// Numbers are joined with a trailing space each, so the first one is split off for the
		// dial check and the end is trimmed on return.
		for (int i = 0; i < calls.getAdapter().getCount(); i++) {
			numbers.append(((Map) calls.getAdapter().getItem(i)).get("tel")).append(' ');
		}
		calls.getAdapter().getView(0, null, calls).findViewById(R.id.call_item_iv_tel).performClick();
		assertEquals("tel:" + numbers.toString().split(" ")[0], AppDriver.waitForStarted(screen).getDataString());
		// Dismissing keeps this popup from being read again by the next call.
		popup.dismiss();
		return numbers.toString().trim();
	}

	@Test
	public void parksAreListedByAreaAndByName() {
		YellowPagesActivity screen = AppDriver.launch(YellowPagesActivity.class);
		final ListView parks = list(screen.fragments.get(0).getView(), R.id.list_park);
		// Unfiltered, both seeded parks are listed.
		AppDriver.waitFor(() -> rows(parks, "PNAME").equals("天河物流园\n南山配货中心\n"));

		// Picking 广东省 then 深圳市 narrows the list to 南山配货中心, and picking 全国 restores both parks.
		AppDriver.pickArea(screen, R.id.title_bar_action, "广东省", "深圳市");
		AppDriver.waitFor(() -> rows(parks, "PNAME").equals("南山配货中心\n"));
		AppDriver.pickArea(screen, R.id.title_bar_action, "全国");
		AppDriver.waitFor(() -> rows(parks, "PNAME").equals("天河物流园\n南山配货中心\n"));

		// setQuery with submit true runs the name search; 机场 matches no park and leaves the list
		// empty.
		screen.searchView.setQuery("天河", true);
		AppDriver.waitFor(() -> rows(parks, "PNAME").equals("天河物流园\n"));
		screen.searchView.setQuery("机场", true);
		AppDriver.waitFor(() -> rows(parks, "PNAME").isEmpty());
	}

	@Test
	public void aParkShowsItsDetailsAndCallsEachOfItsServices() {
		YellowPagesActivity screen = AppDriver.launch(YellowPagesActivity.class);
		final ListView parks = list(screen.fragments.get(0).getView(), R.id.list_park);
		AppDriver.waitFor(() -> !rows(parks, "PNAME").isEmpty());
		// Position 1 skips the header and opens 天河物流园 through the intent the click started.
		parks.performItemClick(null, 1, 1);
		final ParkInfoActivity park = AppDriver.launch(ParkInfoActivity.class, AppDriver.waitForStarted(screen));
		AppDriver.waitFor(() -> park.parkData != null);
		assertEquals("天河物流园\n广州市天河区黄村路1号\n020-12345678\n120\n30\n货车停车、配货\n020-12345679\n020-12345680\n"
				+ "广州顺达物流有限公司\n王经理\n13800138001\n", AppDriver.texts(park.findViewById(android.R.id.content)));

		// Each service row offers only its own number, the phone icon offers all three park
		// numbers in order, and the company row offers its contact's mobile.
		assertEquals("020-12345678", call(park, park.findViewById(R.id.parkinfo_ll_tel)));
		assertEquals("020-12345679", call(park, park.findViewById(R.id.tv_park_service_live_title)));
		assertEquals("020-12345680", call(park, park.findViewById(R.id.tv_park_service_live1_title)));
		assertEquals("020-12345678 020-12345679 020-12345680", call(park, park.findViewById(R.id.parkinfo_iv_telphone)));
		assertEquals("13800138001", call(park, park.findViewById(R.id.parkinfo_item_ll_tel)));

		// The location row starts a map intent carrying the park's coordinates as string extras.
		park.findViewById(R.id.parkinfo_ll_location).performClick();
		Intent map = AppDriver.waitForStarted(park);
		assertEquals("23.1291", map.getStringExtra("lat"));
		assertEquals("113.3845", map.getStringExtra("lng"));
	}

	@Test
	public void companiesAreListedSearchedAndShown() {
		YellowPagesActivity screen = AppDriver.launch(YellowPagesActivity.class);
		((ViewPager) screen.findViewById(R.id.vPager)).setCurrentItem(1);
		// Pager page 1 holds the company list.
		final ListView companies = list(screen.fragments.get(1).getView(), R.id.list_companypage);
		AppDriver.waitFor(() -> rows(companies, "COMPANYNAME").equals("广州顺达物流有限公司\n深圳南山快运有限公司\n"));
		screen.searchView.setQuery("南山", true);
		AppDriver.waitFor(() -> rows(companies, "COMPANYNAME").equals("深圳南山快运有限公司\n"));

		// After the 南山 search, position 1 is the only company left.
		companies.performItemClick(null, 1, 1);
		final CompanyPageInfoActivity company = AppDriver.launch(CompanyPageInfoActivity.class, AppDriver.waitForStarted(screen));
		AppDriver.waitFor(() -> company.nameText.length() > 0);
		assertEquals("深圳南山快运有限公司\n零担运输\n深圳-北京\n陈经理\n13800138002\n深圳市南山区西丽路8号B座\n深圳市市场监督管理局\n"
				+ "440300000000002\n陈某\n0755-87654300\n8辆\n南山配货中心\n", AppDriver.texts(company.findViewById(android.R.id.content)));
		assertEquals("13800138002", call(company, company.telLayout));
	}

	@Test
	public void aCompanyThatCannotBeCollectedOrUncollectedKeepsItsCollectBox() {
		// Opens company 2 directly by its cpid extra.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CompanyPageInfoActivity.class).putExtra("cpid", "2");
		final CompanyPageInfoActivity company = AppDriver.launch(CompanyPageInfoActivity.class, intent);
		AppDriver.waitFor(() -> company.nameText.length() > 0);
		// With row index 1 of companies removed, collecting fails with 该信息不存在或已删除, the box stays
		// unchecked and no collection is stored. After the row is restored, collecting succeeds.
		// Removing the row again makes uncollecting fail, so the box stays checked and the one
		// collection remains.
		Map<String, String> removed = server.store.table("companies").remove(1);

		company.titleCheckBox.performClick();
		AppDriver.waitFor(() -> "该信息不存在或已删除".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(company.titleCheckBox.isChecked());
		assertEquals(0, server.store.table("collections").size());

		server.store.table("companies").add(1, removed);
		company.titleCheckBox.performClick();
		AppDriver.waitFor(() -> server.store.table("collections").size() == 1);
		server.store.table("companies").remove(1);
		company.titleCheckBox.performClick();
		AppDriver.waitFor(() -> company.titleCheckBox.isChecked());
		assertEquals(1, server.store.table("collections").size());
	}
}
