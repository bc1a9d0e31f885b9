/*
 * Fills the user's collections by five routes: three server requests sent directly, then the
 * collect box on a park page and on a company page. After each of the last two it waits for the
 * server's collections table to grow. The collections screen is then walked tab by tab, checking
 * each list's rows and the extra a click passes to the detail screen. Finally the parks tab is
 * emptied by a long-press delete and by uncollecting the park from its own page. Later steps
 * depend on the counts earlier ones leave.
 */
package com.dalrera.jyt.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.dalrera.jyt.AppDriver;
import com.dalrera.jyt.ServerTestBase;
import com.dalrera.jyt.R;
import com.dalrera.jyt.adapter.BackhaulCSAdapter;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** My collections: the four tabs list what the user collected, and an item opens its details. */
public class MyCollectActivityTest extends ServerTestBase {

	private String userId;

	@Before
	public void startServer() throws Exception {
		userId = AppDriver.registerAndLogin(server, "13800000023").getUserId();
	}

	/**
	 * Selects the page before looking up its list, and reads the list from that page's fragment
	 * view rather than from the activity.
	 */
	private ListView tab(MyCollectActivity screen, int page, int id) {
		((ViewPager) screen.findViewById(R.id.vPager)).setCurrentItem(page);
		return (ListView) screen.fragments.get(page).getView().findViewById(id);
	}

	/** Clicks a collect box and waits until the server holds count collections. */
	private void toggle(android.widget.CheckBox box, final int count) {
		box.performClick();
		// Clicking only starts the request, so the wait ends when the server's table reaches the
		// expected total, not when the box changes.
		AppDriver.waitFor(() -> server.store.table("collections").size() == count);
	}

	@Test
	public void theTabsListWhatTheUserCollectedAndOpenItsDetails() {
		AppDriver.send("freight.collectTruck", "userid", userId, "truckId", "2");
		AppDriver.send("freight.collectTruckSource", "userid", userId, "ylid", "1");
		AppDriver.send("freight.collectCargoSource", "userid", userId, "gid", "2");
		final ParkInfoActivity park = AppDriver.launch(ParkInfoActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), ParkInfoActivity.class).putExtra("pid", "2"));
		AppDriver.waitFor(() -> park.parkData != null);
		// Three collections already exist, so the park makes four and the company five.
		toggle(park.collectCheckBox, 4);
		final CompanyPageInfoActivity company = AppDriver.launch(CompanyPageInfoActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), CompanyPageInfoActivity.class).putExtra("cpid", "1"));
		AppDriver.waitFor(() -> company.nameText.length() > 0);
		toggle(company.titleCheckBox, 5);

		MyCollectActivity screen = AppDriver.launch(MyCollectActivity.class);
		final ListView trucks = tab(screen, 0, R.id.lv_online_park_resource);
		AppDriver.waitFor(() -> trucks.getAdapter() != null && OnLineParkActivityTest.trucks(trucks).getCount() == 1);
		assertEquals("湘A54321", OnLineParkActivityTest.plate(trucks, 0));
		// Position 1 is the first collected row. The list counts rows beyond the wrapped adapter,
		// as the count of three for a single truck source below shows.
		trucks.performItemClick(null, 1, 1);
		assertEquals("2", AppDriver.waitForStarted(screen).getStringExtra("truckId"));

		final ListView sources = tab(screen, 1, R.id.bh_car_sourse_lv_car);
		AppDriver.waitFor(() -> sources.getAdapter() != null && sources.getAdapter().getCount() == 3);
		BackhaulCSAdapter rows = (BackhaulCSAdapter) ((HeaderViewListAdapter) sources.getAdapter()).getWrappedAdapter();
		assertEquals("李师傅", rows.getItemMap(0).get("contactName"));
		sources.performItemClick(null, 1, 1);
		Intent source = AppDriver.waitForStarted(screen);
		assertEquals(CarSourseInfoActivity.class.getName(), source.getComponent().getClassName());
		assertEquals("1", source.getStringExtra("ylId"));

		final ListView cargos = tab(screen, 2, R.id.lv_my_good_source);
		AppDriver.waitFor(() -> cargos.getAdapter() != null && cargos.getAdapter().getCount() == 3);
		cargos.performItemClick(null, 1, 1);
		Intent cargo = AppDriver.waitForStarted(screen);
		assertEquals(GoodSourseInfoActivity.class.getName(), cargo.getComponent().getClassName());
		assertEquals("2", cargo.getStringExtra("gid"));

		final ListView parks = tab(screen, 3, R.id.list_park);
		// The parks tab holds both the collected park and the collected company, park first.
		AppDriver.waitFor(() -> YellowPagesActivityTest.rows(parks, "PNAME").equals("南山配货中心\n广州顺达物流有限公司\n"));
		parks.performItemClick(null, 1, 1);
		assertEquals("2", AppDriver.waitForStarted(screen).getStringExtra("pid"));
		parks.performItemClick(null, 2, 2);
		Intent opened = AppDriver.waitForStarted(screen);
		assertEquals(CompanyPageInfoActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals("1", opened.getStringExtra("cpid"));
		final CompanyPageInfoActivity collected = AppDriver.launch(CompanyPageInfoActivity.class, opened);
		AppDriver.waitFor(() -> collected.nameText.length() > 0);
		assertTrue(collected.titleCheckBox.isChecked());

		// Long-pressing position 2, the company, and confirming removes it from the server and
		// from the list.
		parks.getOnItemLongClickListener().onItemLongClick(parks, null, 2, 2);
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		popup.getContentView().findViewById(R.id.popup_rl_operate).performClick();
		AppDriver.waitFor(() -> YellowPagesActivityTest.rows(parks, "PNAME").equals("南山配货中心\n"));
		// Uncollecting the park on its still-open page leaves three collections, and the tab's
		// list must then be empty.
		toggle(park.collectCheckBox, 3);
		AppDriver.waitFor(() -> YellowPagesActivityTest.rows(parks, "PNAME").isEmpty());
	}
}
