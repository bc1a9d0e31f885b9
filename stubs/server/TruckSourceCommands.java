package server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's server: the truck-source commands (publish, the lists with the search's
 * filters, details, delete) and their collections. A source's area names come from the area table,
 * its position from the seeded truck of the same plate, its picture and certification flags from
 * its owner.
 */
class TruckSourceCommands {

	static void register(FreightServer server) {
		server.on("freight.pubTruckSource", TruckSourceCommands::publish);
		server.on("freight.getTruckSourceList", c -> list(c, null));
		server.on("freight.getMyTruckSourceList", c -> list(c, c.user().get("userId")));
		server.on("freight.truckSourceInfo", c -> info(c, false));
		server.on("freight.myTruckSourceInfo", c -> info(c, true));
		server.on("freight.delTruckSource", TruckSourceCommands::delete);
		server.on("freight.collectTruckSource", TruckSourceCommands::collect);
		server.on("freight.unCollectTruckSource", TruckSourceCommands::uncollect);
		server.on("freight.collectTruckSourceList", TruckSourceCommands::collected);
	}

	static Object publish(Call c) {
		Map<String, String> source = new LinkedHashMap<String, String>();
		source.put("ylId", c.store.newId());
		source.put("userId", c.user().get("userId"));
		source.put("source", c.need("source", "出发地不能为空"));
		source.put("dest", c.need("dest", "目的地不能为空"));
		names(c, source.get("source") + "," + source.get("dest"));
		source.put("truckType", c.need("truckType", "车辆类型不能为空"));
		source.put("truckLength", c.need("truckLength", "车辆长度不能为空"));
		source.put("contactName", c.need("contact", "联系人不能为空"));
		source.put("contactTel", c.need("contactTel", "联系电话不能为空"));
		for (String key : new String[] {"truckLoad", "plateColor", "truckPlate", "isRecommend"}) {
			source.put(key, c.get(key));
		}
		source.put("pubDate", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
		c.store.table("truckSources").add(source);
		return null;
	}

	/** Newest first, as the filters and the page (pNum rows, pageNum from 1) ask; owner's only when given. */
	static Object list(Call c, String owner) {
		String viewer = c.user().get("userId");
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		List<Map<String, String>> sources = c.store.table("truckSources");
		for (int i = sources.size() - 1; i >= 0; i--) {
			Map<String, String> source = sources.get(i);
			if (!"Y".equals(source.get("deleted")) && (owner == null || owner.equals(source.get("userId"))) && matches(c, source)) {
				rows.add(row(c, source, viewer));
			}
		}
		if (c.get("pNum").isEmpty()) {
			return rows;
		}
		int size = Integer.parseInt(c.get("pNum"));
		int from = Math.min(rows.size(), (Integer.parseInt(c.get("pageNum")) - 1) * size);
		return rows.subList(from, Math.min(rows.size(), from + size));
	}

	/** The search: areas within each other, the type, at least the length and load, published by the date, a known position. */
	static boolean matches(Call c, Map<String, String> source) {
		return overlaps(source.get("source"), c.get("source")) && overlaps(source.get("dest"), c.get("dest"))
				&& (c.get("truckType").isEmpty() || c.get("truckType").equals(source.get("truckType")))
				&& atLeast(source.get("truckLength"), c.get("truckLength")) && atLeast(source.get("truckLoad"), c.get("truckLoad"))
				&& (c.get("pubDate").isEmpty() || source.get("pubDate").substring(0, 10).compareTo(c.get("pubDate")) <= 0)
				&& (!"Y".equals(c.get("isLocation")) || !position(c, source).get("location").isEmpty());
	}

	/** Whether one of the codes lies in or around one of the wanted codes; none wanted, or a code without levels, takes all. */
	static boolean overlaps(String codes, String wanted) {
		if (wanted.isEmpty()) {
			return true;
		}
		for (String code : codes.split(",")) {
			for (String want : wanted.split(",")) {
				String a = code.replaceAll("(00)+$", ""), b = want.replaceAll("(00)+$", "");
				if (!a.matches("\\d+") || !b.matches("\\d+") || a.startsWith(b) || b.startsWith(a)) {
					return true;
				}
			}
		}
		return false;
	}

	static boolean atLeast(String value, String wanted) {
		if (wanted.isEmpty()) {
			return true;
		}
		try {
			return Double.parseDouble(value) >= Double.parseDouble(wanted);
		} catch (NumberFormatException e) {
			return false;
		}
	}

	/** The row of the lists, with the keys the list adapter reads. */
	static Map<String, String> row(Call c, Map<String, String> source, String viewer) {
		Map<String, String> owner = c.store.find("users", "userId", source.get("userId"));
		Map<String, String> collect = collection(c, viewer, source.get("ylId"));
		int authFlag = owner == null ? 0 : ("Y".equals(owner.get("userAuthStatus")) ? 2 : 0) | ("Y".equals(owner.get("companyAuthStatus")) ? 4 : 0);
		Map<String, String> row = Store.cut(source, "contactName", "truckLength", "truckType", "pubDate");
		row.put("YL_ID", source.get("ylId"));
		row.put("COLLECTID", collect == null ? "" : collect.get("collectId"));
		row.put("pic", owner == null || owner.get("picPath") == null ? "" : owner.get("picPath"));
		row.put("source", names(c, source.get("source")));
		row.put("dest", names(c, source.get("dest")));
		row.put("LOCATION", position(c, source).get("location"));
		row.put("AUTHFLAG", String.valueOf(authFlag));
		return row;
	}

	/** The detail; mine adds the plate colour and is the owner's only. */
	static Object info(Call c, boolean mine) {
		String viewer = c.user().get("userId");
		Map<String, String> source = find(c);
		if (mine && !viewer.equals(source.get("userId"))) {
			throw new Call.Refused("车源不存在");
		}
		Map<String, String> row = row(c, source, viewer);
		Map<String, String> info = Store.cut(source, "truckPlate", "truckType", "truckLength", "truckLoad", "pubDate", "contactName", "contactTel");
		info.put("pic", row.get("pic"));
		info.put("source", row.get("source"));
		info.put("dest", row.get("dest"));
		info.putAll(position(c, source));
		info.put("isCollect", row.get("COLLECTID").isEmpty() ? "N" : "Y");
		if (mine) {
			info.put("plateColor", source.get("plateColor"));
		}
		return info;
	}

	static Object delete(Call c) {
		Map<String, String> source = find(c);
		if (!c.user().get("userId").equals(source.get("userId"))) {
			throw new Call.Refused("只能删除自己发布的车源");
		}
		source.put("deleted", "Y");
		return null;
	}

	static Object collect(Call c) {
		String viewer = c.user().get("userId");
		String ylId = find(c).get("ylId");
		if (collection(c, viewer, ylId) == null) {
			Map<String, String> collect = new LinkedHashMap<String, String>();
			collect.put("collectId", c.store.newId());
			collect.put("userId", viewer);
			collect.put("kind", "truckSource");
			collect.put("targetId", ylId);
			c.store.table("collections").add(collect);
		}
		return null;
	}

	static Object uncollect(Call c) {
		c.store.table("collections").remove(collection(c, c.user().get("userId"), c.get("ylid")));
		return null;
	}

	/** The user's collected sources still published, newest collection first. */
	static Object collected(Call c) {
		String viewer = c.user().get("userId");
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		for (Map<String, String> collect : c.store.select("collections", "userId", viewer)) {
			Map<String, String> source = c.store.find("truckSources", "ylId", collect.get("targetId"));
			if ("truckSource".equals(collect.get("kind")) && source != null && !"Y".equals(source.get("deleted"))) {
				rows.add(0, row(c, source, viewer));
			}
		}
		return rows;
	}

	private static Map<String, String> find(Call c) {
		Map<String, String> source = c.store.find("truckSources", "ylId", c.get("ylid"));
		if (source == null || "Y".equals(source.get("deleted"))) {
			throw new Call.Refused("车源不存在");
		}
		return source;
	}

	private static Map<String, String> collection(Call c, String userId, String ylId) {
		for (Map<String, String> collect : c.store.select("collections", "userId", userId)) {
			if ("truckSource".equals(collect.get("kind")) && collect.get("targetId").equals(ylId)) {
				return collect;
			}
		}
		return null;
	}

	/** The last known position of the seeded truck with the source's plate; empty fields when none. */
	static Map<String, String> position(Call c, Map<String, String> source) {
		String plate = source.get("truckPlate");
		Map<String, String> truck = plate == null || plate.isEmpty() ? null : c.store.find("trucks", "truckPlate", plate);
		return Store.cut(truck == null ? new LinkedHashMap<String, String>() : truck, "location", "lat", "lng", "locType", "locTime");
	}

	/** The full names of a comma list of area codes, each after its parents' ("广东省广州市天河区"). */
	static String names(Call c, String codes) {
		StringBuilder names = new StringBuilder();
		for (String code : codes.split(",")) {
			Map<String, String> area = c.store.find("areas", "CODE", code);
			if (area == null) {
				throw new Call.Refused("地区不存在：" + code);
			}
			String name = "";
			for (; area != null; area = c.store.find("areas", "CODE", area.get("parent"))) {
				name = name.startsWith(area.get("TEXT")) ? name : area.get("TEXT") + name;
			}
			names.append(names.length() == 0 ? "" : ",").append(name);
		}
		return names.toString();
	}
}
