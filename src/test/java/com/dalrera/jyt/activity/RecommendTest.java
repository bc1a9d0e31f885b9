/*
 * Publishes one truck source and four cargos for another user, then a cargo and a truck source for
 * the logged-in user, all through direct server requests. It then opens the recommendation screens
 * with the ids a recommendation message carries. Expected rows are compared as rendered text, and
 * clicked rows are checked against ids read back from the server's own lists.
 */
package com.dalrera.jyt.activity;

import static com.dalrera.jyt.AppDriver.send;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.ListView;

import com.dalrera.jyt.AppDriver;
import com.dalrera.jyt.ServerTestBase;
import com.dalrera.jyt.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Recommendations, opened as a recommendation message opens them: the seed's trucks and another
 * user's truck and cargo against the logged-in user's cargo and truck source.
 */
public class RecommendTest extends ServerTestBase {

	private String other;
	private String me;

	/**
	 * Order matters: setUp ends logged in as the second registered user, so the screens recommend
	 * for that user's cargo and truck source.
	 */
	@Before
	public void publish() throws Exception {
		other = AppDriver.registerAndLogin(server, "13900000002").getUserId();
		truck(other, "440000", "430000", "平板车", "13");
		cargo(other, "430104", "440304", "", "");
		cargo(other, "440100", "430100", "", "");
		cargo(other, "430100", "440300", "平板车", "");
		cargo(other, "430000", "440000", "厢式车", "9.6");
		me = AppDriver.registerAndLogin(server, "13812345678").getUserId();
		cargo(me, "440100", "430100", "", "");
		truck(me, "430100", "440300", "厢式车", "9.6");
	}

	/**
	 * Publishes a truck source with the fixed contact 王师傅, whose name and phone the detail screen
	 * must show.
	 */
	private void truck(String userId, String source, String dest, String type, String length) {
		send("freight.pubTruckSource", "userid", userId, "source", source, "dest", dest, "truckType", type, "truckLength", length,
				"contact", "王师傅", "contactTel", "13700000000");
	}

	/**
	 * Every cargo carries the same goods, 钢材 and 10吨, which rows render as 钢材10吨.
	 */
	private void cargo(String userId, String source, String dest, String type, String length) {
		send("freight.pubCargo", "userid", userId, "source", source, "dest", dest, "gType", "钢材", "gSize", "10吨",
				"truckType", type, "truckLength", length, "contact", "陈先生", "contactTel", "13700000001");
	}

	/** The key of each of the user's rows that command lists, newest first. */
	@SuppressWarnings("unchecked")
	private List<String> mine(String command, String userId, String key) {
		List<String> ids = new ArrayList<String>();
		// Asks for the first page of up to ten rows and reads the given key from each map; the
		// result is cast unchecked.
		for (Map<String, String> row : (List<Map<String, String>>) send(command, "userid", userId, "pNum", "10", "pageNum", "1").getRsObj()) {
			ids.add(row.get(key));
		}
		return ids;
	}

	/**
	 * Launches the screen with the id in the given extra and waits until its list has an adapter.
	 */
	private ListView recommended(Class<? extends Activity> screen, String extra, String id, int list) {
		Activity activity = AppDriver.launch(screen, new Intent(RuntimeEnvironment.getApplication(), screen).putExtra(extra, id));
		ListView view = (ListView) activity.findViewById(list);
		AppDriver.waitFor(() -> view.getAdapter() != null);
		return view;
	}

	@Test
	public void trucksFitMyCargoAndOneOpensItsDetail() {
		ListView list = recommended(RecommendCarActivity.class, "gid", mine("freight.myCargoList", me, "gid").get(0), R.id.list_recommend_car);
		// Lines of the form HH:mm are stripped first, so the comparison does not depend on publish
		// times.
		assertEquals("广东省 → 湖南省\n13米   平板车\n广东省广州市天河区 → 湖南省长沙市岳麓区\n9.6米   厢式车\n12-01\n广东省广州市天河区\n",
				AppDriver.texts(list).replaceAll("\\d\\d:\\d\\d\n", ""));

		list.performItemClick(list.getChildAt(0), 0, 0);
		Intent detail = AppDriver.waitForStarted((Activity) list.getContext());
		assertEquals(CarSourseInfoActivity.class.getName(), detail.getComponent().getClassName());
		// Row 0 is the other user's truck source, the only one that user published.
		assertEquals(mine("freight.getMyTruckSourceList", other, "YL_ID").get(0), detail.getStringExtra("ylId"));
		CarSourseInfoActivity info = AppDriver.launch(CarSourseInfoActivity.class, detail);
		AppDriver.waitFor(() -> AppDriver.texts(info.getWindow().getDecorView()).contains("王师傅\n13700000000\n"));
		assertTrue(AppDriver.texts(info.getWindow().getDecorView()).startsWith("广东省\n湖南省\n加入收藏\n平板车\n13\n"));
		assertNotNull(((ImageView) info.findViewById(R.id.cs_info_user_img)).getDrawable());
	}

	@Test
	public void cargoFitsMyTruckAndOneOpensItsDetail() {
		ListView list = recommended(RecommendGoodsActivity.class, "ylid", mine("freight.getMyTruckSourceList", me, "YL_ID").get(0), R.id.list_recommend);
		// Two of the other user's cargos are expected, with the one asking for a 9.6 厢式车 first.
		assertEquals("湖南省 至  广东省\n钢材10吨,求9.6厢式车\n湖南省长沙市岳麓区 至  广东省深圳市福田区\n钢材10吨,求\n", AppDriver.texts(list).replaceAll("\\d\\d:\\d\\d\n", ""));

		list.performItemClick(list.getChildAt(1), 1, 1);
		Intent detail = AppDriver.waitForStarted((Activity) list.getContext());
		assertEquals(GoodSourseInfoActivity.class.getName(), detail.getComponent().getClassName());
		// The clicked row is the other user's oldest cargo: that list is newest first, so index 3
		// is the first one published.
		assertEquals(mine("freight.myCargoList", other, "gid").get(3), detail.getStringExtra("gid"));
	}

	@Test
	public void anotherUsersCargoHasNoRecommendations() {
		// Cargo that belongs to another user yields the toast 货源不存在 and no adapter at all.
		Activity activity = AppDriver.launch(RecommendCarActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), RecommendCarActivity.class).putExtra("gid", mine("freight.myCargoList", other, "gid").get(0)));
		AppDriver.waitFor(() -> "货源不存在".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(null, ((ListView) activity.findViewById(R.id.list_recommend_car)).getAdapter());
	}
}
