package server;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's server: the online trucks (drivers' trucks, from the seed), the yellow
 * pages (parks and companies, from the seed) and each user's collections of them. Lists page by
 * pNum (rows a page) and pageNum (from 1); an empty pNum answers every row.
 */
class OnLineParkCommands {

	private static final String[] TRUCK_ROW = {"truckId", "truckPlate", "truckLength", "truckType", "contact",
			"contactTel", "location", "locTime"};
	private static final String[] COLLECTED_TRUCK_ROW = {"truckId", "ylid", "truckPlate", "truckLength", "truckType",
			"contact", "contactTel", "location", "locTime"};

	static void register(FreightServer server) {
		server.on("freight.onlineTruckList", c -> page(c, trucks(c, c.store.table("trucks"), TRUCK_ROW)));
		server.on("freight.collectTruckList", c -> page(c, trucks(c, collected(c, "truck", "trucks", "truckId"),
				COLLECTED_TRUCK_ROW)));
		server.on("freight.truckInfo", OnLineParkCommands::truckInfo);
		server.on("freight.collectTruck", c -> collect(c, "truck", "trucks", "truckId", "truckId", true));
		server.on("freight.unCollectTruck", c -> collect(c, "truck", "trucks", "truckId", "truckId", false));
		server.on("freight.getParkSourseList", OnLineParkCommands::parkList);
		server.on("freight.getParkInfo", OnLineParkCommands::parkInfo);
		server.on("freight.collectPark", c -> collect(c, "park", "parks", "PID", "pid", true));
		server.on("freight.unCollectPark", c -> collect(c, "park", "parks", "PID", "pid", false));
		server.on("freight.companyList", OnLineParkCommands::companyList);
		server.on("freight.companyInfo", OnLineParkCommands::companyInfo);
		server.on("freight.collectCompany", c -> collect(c, "company", "companies", "CPID", "cpid", true));
		server.on("freight.unCollectCompany", c -> collect(c, "company", "companies", "CPID", "cpid", false));
		server.on("freight.collectParkList", OnLineParkCommands::collectParkList);
	}

	/**
	 * The trucks that pass the search: the same type, the same length, at least the load, a plate
	 * from the plate area (a prefix such as 粤B) holding the plate text, the location within the
	 * area's name and the same way of locating.
	 */
	static List<Map<String, String>> trucks(Call c, List<Map<String, String>> trucks, String[] fields) {
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		for (Map<String, String> truck : trucks) {
			String plate = truck.get("truckPlate");
			if (same(c, "truckType", truck) && compare(c, "truckLength", truck) == 0 && compare(c, "truckTon", truck) >= 0
					&& plate.startsWith(c.get("truckArea")) && plate.contains(c.get("truckPlate").toUpperCase())
					&& truck.get("location").contains(c.get("locArea")) && same(c, "locMethod", truck)) {
				rows.add(Store.cut(truck, fields));
			}
		}
		return rows;
	}

	static Object truckInfo(Call c) {
		Map<String, String> truck = target(c, "trucks", "truckId", "truckId");
		Map<String, String> info = Store.cut(truck, "placeInfo", "truckPlate", "location", "locTime", "truckType",
				"contact", "contactTel", "lat", "lng", "locType");
		info.put("TRUCKLENGTH", truck.get("truckLength"));
		info.put("TRUCKTON", truck.get("truckTon"));
		info.put("isCollect", flag(c, "truck", truck.get("truckId")));
		return info;
	}

	/** Parks in the area (every park for no area or a region such as 全国) whose name holds pName. */
	static Object parkList(Call c) {
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		for (Map<String, String> park : c.store.table("parks")) {
			if (inArea(park, c.get("areaCode")) && park.get("PNAME").contains(c.get("pName"))) {
				rows.add(parkRow(park));
			}
		}
		return page(c, rows);
	}

	static Object parkInfo(Call c) {
		Map<String, String> park = target(c, "parks", "PID", "pid");
		Map<String, Object> info = new LinkedHashMap<String, Object>(Store.cut(park, "PNAME", "ADDR", "TEL", "parkPic",
				"PDESC", "PLOT", "NOTIF", "ROOMS", "lat", "lng", "SERVCODE", "RESERVATION_PHONE_2", "RESERVATION_PHONE_4",
				"RESERVATION_PHONE_8", "RESERVATION_PHONE_16"));
		info.put("isCollect", flag(c, "park", park.get("PID")));
		List<Map<String, String>> companies = new ArrayList<Map<String, String>>();
		for (Map<String, String> company : c.store.select("companies", "pid", park.get("PID"))) {
			Map<String, String> row = new LinkedHashMap<String, String>();
			row.put("company_name", company.get("companyName"));
			row.put("owner_name", company.get("name"));
			row.put("owner_mobile", company.get("tel"));
			companies.add(row);
		}
		info.put("COMPANYS", companies);
		return info;
	}

	static Object companyList(Call c) {
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		for (Map<String, String> company : c.store.table("companies")) {
			if (company.get("companyName").contains(c.get("companyName"))) {
				Map<String, String> row = Store.cut(company, "CPID", "name");
				row.put("COMPANYNAME", company.get("companyName"));
				row.put("ADDR", company.get("addr"));
				row.put("TEL", company.get("tel"));
				rows.add(row);
			}
		}
		return page(c, rows);
	}

	static Object companyInfo(Call c) {
		Map<String, String> company = target(c, "companies", "CPID", "cpid");
		Map<String, String> info = Store.cut(company, "companyName", "businessscope", "businesslines", "name", "tel",
				"addr", "regAuthority", "businessRegNumber", "legalPerson", "fax", "telephone", "website", "email",
				"transportCapacity", "desc");
		info.put("parkCame", company.get("parkName"));
		info.put("isCollect", flag(c, "company", company.get("CPID")));
		return info;
	}

	/** The collected parks (TYPE 4), then companies (TYPE 5), in the area, newest first, as park rows. */
	static Object collectParkList(Call c) {
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		for (Map<String, String> park : collected(c, "park", "parks", "PID")) {
			if (inArea(park, c.get("areaCode"))) {
				Map<String, String> row = parkRow(park);
				row.put("TYPE", "4");
				rows.add(row);
			}
		}
		for (Map<String, String> company : collected(c, "company", "companies", "CPID")) {
			if (inArea(company, c.get("areaCode"))) {
				Map<String, String> row = new LinkedHashMap<String, String>();
				row.put("PID", company.get("CPID"));
				row.put("TYPE", "5");
				row.put("PNAME", company.get("companyName"));
				row.put("ADDR", company.get("addr"));
				row.put("ISFREE", "0");
				row.put("parkPic", "");
				row.put("Tel", company.get("tel"));
				rows.add(row);
			}
		}
		return page(c, rows);
	}

	private static Map<String, String> parkRow(Map<String, String> park) {
		Map<String, String> row = Store.cut(park, "PID", "PNAME", "ADDR", "ISFREE", "parkPic");
		row.put("Tel", park.get("TEL"));
		return row;
	}

	/** Adds (on) or removes the user's collection of the row of table named by the body's param. */
	static Object collect(Call c, String kind, String table, String key, String param, boolean on) {
		String id = target(c, table, key, param).get(key);
		Map<String, String> row = collection(c, kind, id);
		if (on && row == null) {
			row = new LinkedHashMap<String, String>();
			row.put("collectId", c.store.newId());
			row.put("userId", c.user().get("userId"));
			row.put("kind", kind);
			row.put("targetId", id);
			c.store.table("collections").add(row);
		} else if (!on && row != null) {
			c.store.table("collections").remove(row);
		}
		return null;
	}

	/** The rows of table that the user collected as kind, newest first. */
	static List<Map<String, String>> collected(Call c, String kind, String table, String key) {
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		for (Map<String, String> row : c.store.select("collections", "userId", c.user().get("userId"))) {
			if (kind.equals(row.get("kind"))) {
				rows.add(0, c.store.find(table, key, row.get("targetId")));
			}
		}
		return rows;
	}

	private static Map<String, String> collection(Call c, String kind, String id) {
		for (Map<String, String> row : c.store.select("collections", "userId", c.user().get("userId"))) {
			if (kind.equals(row.get("kind")) && id.equals(row.get("targetId"))) {
				return row;
			}
		}
		return null;
	}

	private static String flag(Call c, String kind, String id) {
		return collection(c, kind, id) == null ? "N" : "Y";
	}

	/** The row of table whose key holds the body's param, refused when there is none. */
	private static Map<String, String> target(Call c, String table, String key, String param) {
		Map<String, String> row = c.store.find(table, key, c.need(param, "参数不能为空"));
		if (row == null) {
			throw new Call.Refused("该信息不存在或已删除");
		}
		return row;
	}

	/** Within the area code: a province (PP0000) or a city (PPCC00) holds the codes below it. */
	private static boolean inArea(Map<String, String> row, String area) {
		return !area.matches("\\d{6}") || row.get("areaCode").startsWith(area.replaceAll("(00)+$", ""));
	}

	private static boolean same(Call c, String key, Map<String, String> row) {
		return c.get(key).isEmpty() || c.get(key).equals(row.get(key));
	}

	/** The row's number against the search's: 0 also when the search leaves it empty. */
	private static int compare(Call c, String key, Map<String, String> row) {
		if (c.get(key).trim().isEmpty()) {
			return 0;
		}
		try {
			return new BigDecimal(row.get(key)).compareTo(new BigDecimal(c.get(key).trim()));
		} catch (NumberFormatException e) {
			throw new Call.Refused("请输入正确的数字");
		}
	}

	private static List<Map<String, String>> page(Call c, List<Map<String, String>> rows) {
		if (c.get("pNum").isEmpty()) {
			return rows;
		}
		int size = Integer.parseInt(c.get("pNum"));
		int from = Math.min((Integer.parseInt(c.get("pageNum")) - 1) * size, rows.size());
		return new ArrayList<Map<String, String>>(rows.subList(from, Math.min(from + size, rows.size())));
	}
}
