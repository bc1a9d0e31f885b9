/*
 * Exercises the server's truck-source commands through AppDriver, as the registered user me. It
 * covers searching with area, size, date, position and paging filters, detail and deletion by the
 * owner only, collecting, and the checks on publishing. ids() turns a list answer into its YL_ID
 * values, comma-joined in answer order, and info() joins the result code with the message. Each
 * check is therefore one string comparison. Sources 1 and 2 are already on the server before any
 * test publishes.
 */
package com.dalrera.jyt.net;

import static com.dalrera.jyt.AppDriver.register;
import static com.dalrera.jyt.AppDriver.send;
import static com.dalrera.jyt.AppDriver.stop;
import static org.junit.Assert.assertEquals;

import com.dalrera.jyt.ServerTestBase;
import com.dalrera.jyt.pojo.HttpResult;

import org.junit.Before;
import org.junit.Test;

import java.util.List;
import java.util.Map;

/** The truck-source rules of the server stand-in, through the app's own HttpUtil. */
public class TruckSourceServerTest extends ServerTestBase {
	private String me;

	@Before
	public void startServer() throws Exception {
		// Runs before each test; me is the new user's id, sent as userid on every request.
		me = register(server, "13812345678", "secret1");
	}

	/** The ids of the list the command answers to the filters, comma-joined. */
	private String ids(String command, String... filters) {
		// userid and me fill the first two slots, and the filters follow as key, value pairs.
		String[] params = new String[filters.length + 2];
		params[0] = "userid";
		params[1] = me;
		System.arraycopy(filters, 0, params, 2, filters.length);
		StringBuilder ids = new StringBuilder();
		for (Object row : (List<?>) send(command, params).getRsObj()) {
			// The separator is skipped before the first id, so one row gives "1" and no rows give
			// "".
			ids.append(ids.length() == 0 ? "" : ",").append(((Map<?, ?>) row).get("YL_ID"));
		}
		return ids.toString();
	}

	private String info(HttpResult result) {
		return result.getResult() + " " + result.getInfo();
	}

	@Test
	public void searchTakesAreasWithinEachOtherAtLeastTheSizesTheDateAndAKnownPosition() {
		String list = "freight.getTruckSourceList";
		// With no filters both sources come back, 2 before 1.
		assertEquals("2,1", ids(list));
		assertEquals("1", ids(list, "source", "440000"));
		// Source QG gives the same two sources as no source filter at all.
		assertEquals("2,1", ids(list, "source", "QG"));
		assertEquals("2", ids(list, "dest", "440100,110105"));
		assertEquals("2", ids(list, "truckLoad", "20", "truckLength", "13"));
		assertEquals("1", ids(list, "truckType", "厢式车", "pubDate", "2026-12-01"));
		assertEquals("1", ids(list, "isLocation", "Y"));
		// With pNum 1, page 2 holds only source 1 and page 3 holds none, matching one row per page
		// of the order 2,1.
		assertEquals("1", ids(list, "pNum", "1", "pageNum", "2"));
		assertEquals("", ids(list, "pNum", "1", "pageNum", "3"));
	}

	@Test
	public void onlyTheOwnerSeesTheDetailOfHisOwnAndDeletesIt() {
		String other = register(server, "13900000001", "secret1");
		send("freight.pubTruckSource", "userid", other, "source", "440100", "dest", "430100", "truckType", "厢式车",
				"truckLength", "9.6", "contact", "王五", "contactTel", "13900000001", "plateColor", "蓝色");
		// The new source's ylId is read from the server's store, because the publish answer is not
		// used.
		String ylid = server.store.find("truckSources", "userId", other).get("ylId");
		assertEquals("1 操作成功", info(send("freight.collectTruckSource", "userid", me, "ylid", ylid)));
		// Another user may collect the source, yet myTruckSourceInfo answers him as if it did not
		// exist.
		assertEquals("2 车源不存在", info(send("freight.myTruckSourceInfo", "userid", me, "ylid", ylid)));
		assertEquals("2 只能删除自己发布的车源", info(send("freight.delTruckSource", "userid", me, "ylid", ylid)));

		assertEquals("蓝色", ((Map<?, ?>) send("freight.myTruckSourceInfo", "userid", other, "ylid", ylid).getRsObj()).get("plateColor"));
		assertEquals("1 操作成功", info(send("freight.delTruckSource", "userid", other, "ylid", ylid)));
		// Once the owner deletes it, the source is gone for everyone: the list is back to 2,1 and
		// me's collection is empty.
		assertEquals("2 车源不存在", info(send("freight.truckSourceInfo", "userid", me, "ylid", ylid)));
		assertEquals("2,1", ids("freight.getTruckSourceList"));
		assertEquals("", ids("freight.collectTruckSourceList"));
	}

	@Test
	public void aSecondCollectKeepsOneAndTheDetailAndListTellIt() {
		send("freight.collectTruckSource", "userid", me, "ylid", "2");
		// Collecting the same source twice leaves a single entry.
		send("freight.collectTruckSource", "userid", me, "ylid", "2");
		assertEquals("2", ids("freight.collectTruckSourceList"));
		assertEquals("Y", ((Map<?, ?>) send("freight.truckSourceInfo", "userid", me, "ylid", "2").getRsObj()).get("isCollect"));
		Map<?, ?> row = (Map<?, ?>) ((List<?>) send("freight.getTruckSourceList", "userid", me).getRsObj()).get(0);
		// The list row carries that collection's id as COLLECTID.
		assertEquals(server.store.find("collections", "targetId", "2").get("collectId"), row.get("COLLECTID"));
	}

	@Test
	public void publishRefusesAMissingFieldAndAnUnknownArea() {
		assertEquals("2 车辆类型不能为空", info(send("freight.pubTruckSource", "userid", me, "source", "440100", "dest", "430100",
				"truckLength", "9.6", "contact", "张三", "contactTel", "13812345678")));
		// One unknown code among the destinations refuses the whole publish.
		assertEquals("2 地区不存在：999999", info(send("freight.pubTruckSource", "userid", me, "source", "440100", "dest",
				"430100,999999", "truckType", "厢式车", "truckLength", "9.6", "contact", "张三", "contactTel", "13812345678")));
		// Neither refused publish left a source for me.
		assertEquals("", ids("freight.getMyTruckSourceList"));
	}
}
