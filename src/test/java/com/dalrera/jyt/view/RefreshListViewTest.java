/*
 * Checks that a RefreshListView with paging enabled sends each gesture to the right listener. A
 * pull at the top reaches the refresh listener, and scrolling to the last of 30 rows reaches the
 * page listener exactly once. Each listener only counts its calls.
 */
package com.dalrera.jyt.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.ArrayAdapter;

import java.util.Arrays;

import com.dalrera.jyt.AppDriver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RefreshListViewTest {
	private RefreshListView list;
	private int refreshes;
	private int pages;

	@Before
	public void showList() {
		// The list is shown in a started activity and the looper is idled, so it is laid out
		// before any drag.
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		list = new RefreshListView(activity);
		list.setOnRefreshListener(new OnRefreshListener() {
			public void onRefresh() {
				refreshes++;
			}
		});
		list.setQueryPageListener(new OnQueryPageListener() {
			public void onQueryPage() {
				pages++;
			}
		});
		list.enablePaged();
		String[] rows = new String[30];
		Arrays.fill(rows, "row");
		list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, rows));
		activity.setContentView(list);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void pullDownReachesTheRefreshListener() {
		// This drag must reach only the refresh listener, and it leaves the list in REFRESHING.
		AppDriver.drag(list, 10, 1500);

		assertEquals(1, refreshes);
		assertEquals(0, pages);
		assertEquals(RefreshListView.REFRESHING, list.getState());
	}

	@Test
	public void scrollToTheEndReachesThePageListener() {
		// The first drag alone must not ask for a page.
		AppDriver.drag(list, 400, 50);
		assertEquals(0, pages);

		// Drags at most 10 more times, stopping once the last row is visible; one page query is
		// expected, not one per drag.
		for (int i = 0; i < 10 && list.getLastVisiblePosition() < list.getCount() - 1; i++) {
			AppDriver.drag(list, 400, 50);
		}

		assertEquals(1, pages);
		assertEquals(0, refreshes);
	}
}
