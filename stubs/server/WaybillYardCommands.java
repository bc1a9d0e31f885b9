package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the app's server: the waybill client's carriers, my card and credit, and its
 * version check (hzService.*). A carrier ("carriers") is a single truck (driverType "1") of a seed
 * driver ("drivers", its truck in "trucks" by phone) or a team ("2") with its own name, phone,
 * size and lead truck. What a party's finished waybills left on the platform is the seed's
 * "waybillRecords", one a waybill, by phone: the score it was given, the kilometres and the goods.
 * A carrier is carrying while a transport order given to it is under way (accepted, on the way or
 * arrived).
 */
class WaybillYardCommands {

	static void register(FreightServer server) {
		server.on("hzService.driverList", WaybillYardCommands::driverList);
		server.on("hzService.driverDetailInfo", WaybillYardCommands::driverDetailInfo);
		server.on("hzService.creditAuth", WaybillYardCommands::creditAuth);
		server.on("hzService.login", WaybillYardCommands::login);
		server.on("hzService.findVersion", c -> c.store.last("version"));
	}

	/** The carriers of DRIVERTYPE ("" all) whose name, plate or phone holds KEY, page PAGESTART of PAGENUM. */
	static Object driverList(Call c) {
		c.user();
		String key = c.get("KEY").trim();
		List<Map<String, String>> found = new ArrayList<Map<String, String>>();
		for (Map<String, String> carrier : carriers(c)) {
			boolean ofType = c.get("DRIVERTYPE").isEmpty() || c.get("DRIVERTYPE").equals(carrier.get("drivertype"));
			if (ofType && (carrier.get("name").contains(key) || carrier.get("plate").contains(key) || carrier.get("tel").contains(key))) {
				found.add(carrier);
			}
		}
		int size = Integer.parseInt(c.need("PAGENUM", "请求参数错误"));
		int from = Math.min((Integer.parseInt(c.need("PAGESTART", "请求参数错误")) - 1) * size, found.size());
		return new ArrayList<Map<String, String>>(found.subList(from, Math.min(from + size, found.size())));
	}

	/** The carrier DRIVERID, with the share of carriers whose score is below its own. */
	static Object driverDetailInfo(Call c) {
		c.user();
		List<Map<String, String>> carriers = carriers(c);
		for (Map<String, String> carrier : carriers) {
			if (carrier.get("driverid").equals(c.get("DRIVERID"))) {
				int below = 0;
				for (Map<String, String> other : carriers) {
					if (Double.parseDouble(other.get("score")) < Double.parseDouble(carrier.get("score"))) {
						below++;
					}
				}
				carrier.put("percent", String.valueOf(Math.round(100.0 * below / carriers.size())));
				return carrier;
			}
		}
		throw new Call.Refused("承运商不存在");
	}

	/** The user's credit: verifications, waybills, goods and score. */
	static Object creditAuth(Call c) {
		Map<String, String> user = c.user();
		Map<String, String> credit = records(c, user.get("tel"));
		credit.put("name", user.get("userName"));
		credit.put("tel", user.get("tel"));
		credit.put("headpic", user.get("picPath") == null ? "" : user.get("picPath"));
		credit.put("auth", "Y".equals(user.get("userAuthStatus")) ? "Y" : "N");
		credit.put("companyauth", "Y".equals(user.get("companyAuthStatus")) ? "Y" : "N");
		List<Map<String, String>> companies = c.store.select("companyAuths", "userId", user.get("userId"));
		credit.put("company", companies.isEmpty() ? "" : companies.get(companies.size() - 1).get("companyName"));
		return credit;
	}

	/** The user's card: name, the plate of the truck under the user's phone, waybills, goods and score. */
	static Object login(Call c) {
		Map<String, String> user = c.user();
		Map<String, String> card = records(c, user.get("tel"));
		Map<String, String> truck = c.store.find("trucks", "contactTel", user.get("tel"));
		card.put("name", user.get("userName"));
		card.put("plate", truck == null ? "" : truck.get("truckPlate"));
		return card;
	}

	/** Every carrier as the client reads it, in the seed's order. */
	private static List<Map<String, String>> carriers(Call c) {
		List<Map<String, String>> carriers = new ArrayList<Map<String, String>>();
		for (Map<String, String> row : c.store.table("carriers")) {
			Map<String, String> carrier = new LinkedHashMap<String, String>();
			carrier.put("driverid", row.get("driverId"));
			carrier.put("drivertype", row.get("driverType"));
			Map<String, String> driver = c.store.find("drivers", "userId", row.get("driverId"));
			Map<String, String> truck = driver == null ? row : c.store.find("trucks", "contactTel", driver.get("tel"));
			carrier.put("name", driver == null ? row.get("name") : truck.get("contact"));
			carrier.put("tel", driver == null ? row.get("tel") : driver.get("tel"));
			carrier.put("carnum", driver == null ? row.get("carNum") : "1");
			carrier.put("plate", truck.get("truckPlate"));
			carrier.put("trucktype", truck.get("truckType"));
			carrier.put("trucklength", truck.get("truckLength"));
			carrier.put("auth", row.get("auth"));
			carrier.put("status", "0");
			for (Map<String, String> order : c.store.select("transportOrders", "driverId", row.get("driverId"))) {
				if ("134".contains(order.get("status"))) {
					carrier.put("status", "1");
				}
			}
			carrier.putAll(records(c, carrier.get("tel")));
			carriers.add(carrier);
		}
		return carriers;
	}

	/** What the finished waybills of the party with phone tel left: their number, goods, kilometres and mean score. */
	private static Map<String, String> records(Call c, String tel) {
		List<Map<String, String>> waybills = c.store.select("waybillRecords", "tel", tel);
		double score = 0;
		int km = 0;
		int goods = 0;
		for (Map<String, String> waybill : waybills) {
			score += Double.parseDouble(waybill.get("score"));
			km += Integer.parseInt(waybill.get("km"));
			goods += Integer.parseInt(waybill.get("goods"));
		}
		Map<String, String> records = new LinkedHashMap<String, String>();
		records.put("ordernum", String.valueOf(waybills.size()));
		records.put("goodnum", String.valueOf(goods));
		records.put("km", String.valueOf(km));
		records.put("score", String.format(Locale.ROOT, "%.1f", waybills.isEmpty() ? 0 : score / waybills.size()));
		return records;
	}
}
