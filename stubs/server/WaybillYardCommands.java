package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the app's server: the waybill client's carriers, my card and credit, and its
 * version check (hzService.*). The carriers are the waybill drivers ("waybillDrivers", single
 * trucks, driver type "1") and the teams of the seed's "waybillTeams" (type "2", with the size,
 * lead truck and record that other parties entered). A driver's waybills ("wayBills") make his
 * record: their number, the kilometres of those delivered, and whether one is in transit; his
 * score is his credit. A shipper's record is his waybills, the cargo he published and the mean of
 * the ratings the drivers of his delivered waybills gave him. A party is checked when the account
 * under its phone passed the identity verification.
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

	/** The user's credit as a shipper, with the company verification. */
	static Object creditAuth(Call c) {
		Map<String, String> user = c.user();
		Map<String, String> credit = shipper(c, user);
		credit.put("name", user.get("userName"));
		credit.put("tel", user.get("tel"));
		credit.put("headpic", user.get("picPath") == null ? "" : user.get("picPath"));
		credit.put("auth", auth(c, user.get("tel")));
		credit.put("companyauth", "Y".equals(user.get("companyAuthStatus")) ? "Y" : "N");
		List<Map<String, String>> companies = c.store.select("companyAuths", "userId", user.get("userId"));
		credit.put("company", companies.isEmpty() ? "" : companies.get(companies.size() - 1).get("companyName"));
		return credit;
	}

	/** The user's card: a driver's record and plate when the user's phone is a driver's, else the shipper's. */
	static Object login(Call c) {
		Map<String, String> user = c.user();
		Map<String, String> driver = c.store.find("waybillDrivers", "tel", user.get("tel"));
		Map<String, String> card = driver == null ? shipper(c, user) : driver(c, driver);
		card.put("name", user.get("userName"));
		card.put("plate", driver == null ? "" : driver.get("truckPlate"));
		return card;
	}

	/** Every carrier as the client reads it: the drivers, then the teams. */
	private static List<Map<String, String>> carriers(Call c) {
		List<Map<String, String>> carriers = new ArrayList<Map<String, String>>();
		for (Map<String, String> driver : c.store.table("waybillDrivers")) {
			carriers.add(driver(c, driver));
		}
		for (Map<String, String> team : c.store.table("waybillTeams")) {
			Map<String, String> carrier = carrier(c, team.get("teamId"), "2", team);
			carrier.put("carnum", team.get("carNum"));
			carrier.put("ordernum", team.get("orderNum"));
			carrier.put("goodnum", team.get("goodNum"));
			carrier.put("km", team.get("km"));
			carrier.put("score", team.get("score"));
			carriers.add(carrier);
		}
		return carriers;
	}

	/** A driver with the record of his waybills. */
	private static Map<String, String> driver(Call c, Map<String, String> driver) {
		Map<String, String> carrier = carrier(c, driver.get("userId"), "1", driver);
		List<Map<String, String>> bills = c.store.select("wayBills", "driverId", driver.get("userId"));
		int km = 0;
		for (Map<String, String> bill : bills) {
			if ("1".equals(bill.get("status"))) {
				carrier.put("status", "1");
			} else if ("23".contains(bill.get("status"))) {
				km += Integer.parseInt(c.store.find("waybillCargos", "cargoId", bill.get("orderId")).get("distance"));
			}
		}
		carrier.put("carnum", "1");
		carrier.put("ordernum", String.valueOf(bills.size()));
		carrier.put("goodnum", String.valueOf(bills.size()));
		carrier.put("km", String.valueOf(km));
		carrier.put("score", driver.get("score"));
		return carrier;
	}

	private static Map<String, String> carrier(Call c, String id, String type, Map<String, String> row) {
		Map<String, String> carrier = new LinkedHashMap<String, String>();
		carrier.put("driverid", id);
		carrier.put("drivertype", type);
		carrier.put("name", row.get("name"));
		carrier.put("tel", row.get("tel"));
		carrier.put("plate", row.get("truckPlate"));
		carrier.put("trucktype", row.get("truckType"));
		carrier.put("trucklength", row.get("truckLength"));
		carrier.put("auth", auth(c, row.get("tel")));
		carrier.put("status", "0");
		return carrier;
	}

	/** A shipper's record: his waybills, the cargo he published and his mean rating. */
	private static Map<String, String> shipper(Call c, Map<String, String> user) {
		List<Map<String, String>> bills = c.store.select("wayBills", "userId", user.get("userId"));
		double ratings = 0;
		int rated = 0;
		for (Map<String, String> bill : bills) {
			if ("23".contains(bill.get("status"))) {
				ratings += Double.parseDouble(c.store.find("waybillDrivers", "userId", bill.get("driverId")).get("rating"));
				rated++;
			}
		}
		int goods = c.store.select("waybillCargos", "userId", user.get("userId")).size()
				+ c.store.select("cargos", "userId", user.get("userId")).size();
		Map<String, String> shipper = new LinkedHashMap<String, String>();
		shipper.put("ordernum", String.valueOf(bills.size()));
		shipper.put("goodnum", String.valueOf(goods));
		shipper.put("score", String.format(Locale.ROOT, "%.1f", rated == 0 ? 0 : ratings / rated));
		return shipper;
	}

	/** "Y" when the account under phone tel passed the identity verification. */
	private static String auth(Call c, String tel) {
		Map<String, String> user = c.store.find("users", "tel", tel);
		return user != null && "Y".equals(user.get("userAuthStatus")) ? "Y" : "N";
	}
}
