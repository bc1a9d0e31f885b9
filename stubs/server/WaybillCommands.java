package server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the waybill client's server: its cargo, waybill and service-code commands. Cargo
 * ("waybillCargos"), drivers ("waybillDrivers", with the rating each gives the shippers he carries
 * for) and the positions the drivers' app reports ("waybillTracks") are what other parties enter,
 * from the seed. A driver's service code binds him to a shipper ("serviceDrivers"). A waybill
 * ("wayBills") is one cargo given to one driver: generating it leaves it unconfirmed (0), the same
 * call again confirms it (1, in transit), and detailWayBill with STATUS moves it on to delivered
 * (2) and finished (3, with the shipper's SCORE for the driver). Values are strings, and nested
 * objects JSON text, as the client parses them.
 */
class WaybillCommands {

	static void register(FreightServer server) {
		server.on("driver.joinShipperService", WaybillCommands::joinShipperService);
		server.on("hzService.detailCargo", WaybillCommands::detailCargo);
		server.on("hzService.generateOrder", WaybillCommands::generateOrder);
		server.on("hzService.detailWayBill", WaybillCommands::detailWayBill);
	}

	static Object joinShipperService(Call c) {
		if (c.store.find("users", "userId", c.get("SHIPPERID")) == null) {
			throw new Call.Refused("用户不存在，请重新登录");
		}
		String shipper = c.get("SHIPPERID");
		if (c.store.find("waybillDrivers", "userId", c.get("DRIVERID")) == null) {
			throw new Call.Refused("99999", "承运人不存在");
		}
		String driver = driver(c, c.get("DRIVERID")).get("userId");
		for (Map<String, String> row : c.store.select("serviceDrivers", "driverId", driver)) {
			if (shipper.equals(row.get("shipperId"))) {
				throw new Call.Refused("99999", "该服务码已绑定");
			}
		}
		Map<String, String> row = new LinkedHashMap<String, String>();
		row.put("shipperId", shipper);
		row.put("driverId", driver);
		row.put("bindDate", now());
		c.store.table("serviceDrivers").add(row);
		return null;
	}

	/** The cargo, with the drivers bound to the user to give it to. */
	static Object detailCargo(Call c) {
		String user = c.user().get("userId");
		Map<String, String> detail = cargoDetail(cargo(c, c.get("CARGOID")));
		List<Map<String, String>> drivers = new ArrayList<Map<String, String>>();
		for (Map<String, String> row : c.store.select("serviceDrivers", "shipperId", user)) {
			Map<String, String> driver = driver(c, row.get("driverId"));
			Map<String, String> shown = new LinkedHashMap<String, String>();
			shown.put("DRIVERID", driver.get("userId"));
			shown.put("NAME", driver.get("name"));
			shown.put("TEL", driver.get("tel"));
			shown.put("TRUCKPLATE", driver.get("truckPlate"));
			shown.put("CARINFO", driver.get("truckLength") + "米 " + driver.get("truckType"));
			drivers.add(shown);
		}
		detail.put("drivers", FreightServer.GSON.toJson(drivers));
		return detail;
	}

	static Object generateOrder(Call c) {
		String user = c.user().get("userId");
		if (user.equals(c.get("DRIVERID"))) {
			throw new Call.Refused("同一个账号无法生成运单");
		}
		Map<String, String> cargo = cargo(c, c.get("ORDERID"));
		String driver = driver(c, c.get("DRIVERID")).get("userId");
		Map<String, String> bill = c.store.find("wayBills", "orderId", cargo.get("cargoId"));
		if (bill == null) {
			if (cargo.get("endTime").compareTo(now()) < 0) {
				throw new Call.Refused("99996", "该货源已过期");
			}
			bill = new LinkedHashMap<String, String>();
			bill.put("orderId", cargo.get("cargoId"));
			bill.put("orderNo", "YD" + c.store.newId());
			bill.put("userId", user);
			bill.put("driverId", driver);
			bill.put("status", "0");
			bill.put("createDate", now());
			c.store.table("wayBills").add(bill);
		} else if ("0".equals(bill.get("status")) && user.equals(bill.get("userId")) && driver.equals(bill.get("driverId"))) {
			bill.put("status", "1");
			bill.put("confirmDate", now());
		} else {
			throw new Call.Refused("99996", "该货主运单已生成承运人运单");
		}
		return Store.cut(bill, "orderId", "orderNo", "status");
	}

	/** The user's waybill; STATUS, when sent, moves it on one step first. */
	static Object detailWayBill(Call c) {
		Map<String, String> bill = c.store.find("wayBills", "orderId", c.get("ORDERID"));
		if (bill == null || !bill.get("userId").equals(c.user().get("userId"))) {
			throw new Call.Refused("运单不存在");
		}
		if (c.has("STATUS")) {
			int status = Integer.parseInt(bill.get("status"));
			if (!c.get("STATUS").equals(String.valueOf(status + 1)) || status < 1) {
				throw new Call.Refused("运单状态已变更，请刷新");
			}
			if (status == 1) {
				bill.put("deliverDate", now());
			} else {
				bill.put("driverScore", c.need("SCORE", "请为司机评分"));
				bill.put("finishDate", now());
			}
			bill.put("status", c.get("STATUS"));
		}
		Map<String, String> cargo = cargo(c, bill.get("orderId"));
		Map<String, String> driver = driver(c, bill.get("driverId"));
		Map<String, String> detail = cargoDetail(cargo);
		detail.put("ordername", bill.get("orderNo"));
		detail.put("status", bill.get("status"));
		detail.put("driverid", driver.get("userId"));
		detail.put("drivername", driver.get("name"));
		detail.put("drivertel", driver.get("tel"));
		detail.put("truckplate", driver.get("truckPlate"));
		detail.put("credit", driver.get("score"));
		detail.put("ordertime", bill.get("createDate"));
		detail.put("arrivaltime", bill.containsKey("deliverDate") ? bill.get("deliverDate") : "");
		detail.put("driverscore", bill.containsKey("driverScore") ? bill.get("driverScore") : "");
		// The driver rates the shipper once the cargo is delivered.
		boolean delivered = bill.containsKey("deliverDate");
		detail.put("rating", delivered ? driver.get("rating") : "");
		detail.put("evaluate", delivered ? driver.get("evaluate") : "");
		List<Map<String, String>> points = new ArrayList<Map<String, String>>();
		points.add(point(cargo.get("sourceLat"), cargo.get("sourceLng")));
		if (!"0".equals(bill.get("status"))) {
			for (Map<String, String> track : c.store.select("waybillTracks", "driverId", driver.get("userId"))) {
				points.add(point(track.get("LAT"), track.get("LNG")));
			}
		}
		if (delivered) {
			points.add(point(cargo.get("targetLat"), cargo.get("targetLng")));
		}
		detail.put("points", FreightServer.GSON.toJson(points));
		return detail;
	}

	private static Map<String, String> cargoDetail(Map<String, String> cargo) {
		Map<String, String> detail = new LinkedHashMap<String, String>();
		detail.put("orderid", cargo.get("cargoId"));
		detail.put("userid", cargo.get("userId"));
		detail.put("time", cargo.get("pubDate"));
		detail.put("endtime", cargo.get("endTime"));
		detail.put("title", cargo.get("title"));
		detail.put("goodtypeinfo", cargo.get("goodType"));
		detail.put("weightinfo", cargo.get("weight") + cargo.get("weightUnit"));
		detail.put("carlengthinfo", cargo.get("truckLength") + "米");
		detail.put("carinfo", cargo.get("truckLength") + "米 " + cargo.get("truckType"));
		detail.put("fixinfos", FreightServer.GSON.toJson(Collections.singletonList(Collections.singletonMap("info", cargo.get("company")))));
		Map<String, String> source = new LinkedHashMap<String, String>();
		source.put("NAME", cargo.get("contact"));
		source.put("TEL", cargo.get("contactTel"));
		source.put("CITY", cargo.get("source"));
		detail.put("source", FreightServer.GSON.toJson(source));
		Map<String, String> target = new LinkedHashMap<String, String>();
		target.put("touserinfo", cargo.get("receiverTel") + ", " + cargo.get("receiver"));
		target.put("CITY", cargo.get("target"));
		detail.put("target", FreightServer.GSON.toJson(target));
		detail.put("requirement", FreightServer.GSON.toJson(Collections.singletonMap("distanceinfo", cargo.get("distance") + "公里")));
		return detail;
	}

	private static Map<String, String> cargo(Call c, String id) {
		Map<String, String> cargo = c.store.find("waybillCargos", "cargoId", id);
		if (cargo == null) {
			throw new Call.Refused("货源不存在");
		}
		return cargo;
	}

	private static Map<String, String> driver(Call c, String id) {
		Map<String, String> driver = c.store.find("waybillDrivers", "userId", id);
		if (driver == null) {
			throw new Call.Refused("承运人不存在");
		}
		return driver;
	}

	private static Map<String, String> point(String lat, String lng) {
		Map<String, String> point = new LinkedHashMap<String, String>();
		point.put("LAT", lat);
		point.put("LNG", lng);
		return point;
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}
}
