package server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's server: the cargo-source commands (publish, the lists with the search's
 * filters, details, delete) and their collections. A cargo's area names come from the area table,
 * its publisher's name, picture and certification flags from its owner.
 */
class CargoCommands {

	static void register(FreightServer server) {
		server.on("freight.pubCargo", CargoCommands::publish);
		server.on("freight.cargoList", c -> list(c, null));
		server.on("freight.myCargoList", c -> list(c, c.user().get("userId")));
		server.on("freight.cargoSourceInfo", CargoCommands::info);
		server.on("freight.delMyPubCargo", CargoCommands::delete);
		server.on("freight.collectCargoSource", CargoCommands::collect);
		server.on("freight.unCollectCargoSource", CargoCommands::uncollect);
		server.on("freight.collectCargoList", CargoCommands::collected);
	}

	/** gSize comes as the value and its unit together ("12吨"). */
	static Object publish(Call c) {
		Map<String, String> cargo = new LinkedHashMap<String, String>();
		cargo.put("gid", c.store.newId());
		cargo.put("userId", c.user().get("userId"));
		cargo.put("source", c.need("source", "出发地不能为空"));
		cargo.put("dest", c.need("dest", "目的地不能为空"));
		TruckSourceCommands.names(c, cargo.get("source") + "," + cargo.get("dest"));
		cargo.put("gType", c.need("gType", "货物名称不能为空"));
		String size = c.need("gSize", "货物规格不能为空");
		cargo.put("gSize", size.replaceAll("[^\\d.]+$", ""));
		cargo.put("gSizeType", size.substring(cargo.get("gSize").length()));
		cargo.put("contact", c.need("contact", "联系人不能为空"));
		cargo.put("contactTel", c.need("contactTel", "联系人电话不能为空"));
		for (String key : new String[] {"truckLength", "truckType", "company", "isRecommend"}) {
			cargo.put(key, c.get(key));
		}
		cargo.put("pubDate", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
		c.store.table("cargos").add(cargo);
		return null;
	}

	/** Newest first, as the filters and the page (pNum rows, pageNum from 1) ask; owner's only when given. */
	static Object list(Call c, String owner) {
		String viewer = c.user().get("userId");
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		List<Map<String, String>> cargos = c.store.table("cargos");
		for (int i = cargos.size() - 1; i >= 0; i--) {
			Map<String, String> cargo = cargos.get(i);
			if (!"Y".equals(cargo.get("deleted")) && (owner == null || owner.equals(cargo.get("userId"))) && matches(c, cargo)) {
				rows.add(row(c, cargo));
			}
		}
		return page(rows, c.get("pageNum"), c.get("pNum"));
	}

	/** The page of rows numbered number (from 1), size rows a page. */
	static <T> List<T> page(List<T> rows, String number, String size) {
		int from = Math.min(rows.size(), (Integer.parseInt(number) - 1) * Integer.parseInt(size));
		return rows.subList(from, Math.min(rows.size(), from + Integer.parseInt(size)));
	}

	/**
	 * The search: areas within each other, the cargo name and size (a size without a unit in any
	 * unit), the truck's type and length, a word anywhere.
	 */
	static boolean matches(Call c, Map<String, String> cargo) {
		String key = c.get("searchKey");
		return TruckSourceCommands.overlaps(cargo.get("source"), c.get("source"))
				&& TruckSourceCommands.overlaps(cargo.get("dest"), c.get("dest"))
				&& (c.get("gType").isEmpty() || c.get("gType").equals(cargo.get("gType")))
				&& (c.get("gSize").isEmpty() || c.get("gSize").equals(cargo.get("gSize"))
						|| c.get("gSize").equals(cargo.get("gSize") + cargo.get("gSizeType")))
				&& (c.get("truckType").isEmpty() || c.get("truckType").equals(cargo.get("truckType")))
				&& (c.get("truckLength").isEmpty() || TruckSourceCommands.atLeast(cargo.get("truckLength"), c.get("truckLength"))
						&& TruckSourceCommands.atLeast(c.get("truckLength"), cargo.get("truckLength")))
				&& (key.isEmpty() || cargo.values().toString().contains(key));
	}

	/** The row of the lists and the detail, with the keys the adapter and the detail screen read. */
	static Map<String, String> row(Call c, Map<String, String> cargo) {
		Map<String, String> owner = c.store.find("users", "userId", cargo.get("userId"));
		Map<String, String> row = Store.cut(cargo, "gid", "gType", "gSize", "gSizeType", "truckLength", "truckType",
				"pubDate", "contact", "contactTel", "company");
		row.put("source", TruckSourceCommands.names(c, cargo.get("source")));
		row.put("dest", TruckSourceCommands.names(c, cargo.get("dest")));
		row.put("publicMan", owner == null ? cargo.get("contact") : owner.get("userName"));
		row.put("pic", owner == null || owner.get("picPath") == null ? "" : owner.get("picPath"));
		row.put("authFlag", owner == null ? "0"
				: String.valueOf(("Y".equals(owner.get("userAuthStatus")) ? 2 : 0) | ("Y".equals(owner.get("companyAuthStatus")) ? 4 : 0)));
		return row;
	}

	/** A cargo's detail; a viewer other than its owner counts as one more view. */
	static Object info(Call c) {
		Map<String, String> cargo = find(c);
		if (!c.user().get("userId").equals(cargo.get("userId"))) {
			cargo.put("views", String.valueOf(cargo.get("views") == null ? 1 : Integer.parseInt(cargo.get("views")) + 1));
		}
		Map<String, String> row = row(c, cargo);
		row.put("isCollect", collection(c, c.user().get("userId"), row.get("gid")) == null ? "N" : "Y");
		return row;
	}

	static Object delete(Call c) {
		Map<String, String> cargo = find(c);
		if (!c.user().get("userId").equals(cargo.get("userId"))) {
			throw new Call.Refused("只能删除自己发布的货源");
		}
		cargo.put("deleted", "Y");
		return null;
	}

	static Object collect(Call c) {
		String viewer = c.user().get("userId");
		String gid = find(c).get("gid");
		if (collection(c, viewer, gid) == null) {
			Map<String, String> collect = new LinkedHashMap<String, String>();
			collect.put("collectId", c.store.newId());
			collect.put("userId", viewer);
			collect.put("kind", "cargo");
			collect.put("targetId", gid);
			c.store.table("collections").add(collect);
		}
		return null;
	}

	static Object uncollect(Call c) {
		c.store.table("collections").remove(collection(c, c.user().get("userId"), c.get("gid")));
		return null;
	}

	/** The user's collected cargo still published, newest collection first. */
	static Object collected(Call c) {
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		for (Map<String, String> collect : c.store.select("collections", "userId", c.user().get("userId"))) {
			Map<String, String> cargo = c.store.find("cargos", "gid", collect.get("targetId"));
			if ("cargo".equals(collect.get("kind")) && cargo != null && !"Y".equals(cargo.get("deleted"))) {
				rows.add(0, row(c, cargo));
			}
		}
		return rows;
	}

	private static Map<String, String> find(Call c) {
		Map<String, String> cargo = c.store.find("cargos", "gid", c.get("gid"));
		if (cargo == null || "Y".equals(cargo.get("deleted"))) {
			throw new Call.Refused("货源不存在");
		}
		return cargo;
	}

	private static Map<String, String> collection(Call c, String userId, String gid) {
		for (Map<String, String> collect : c.store.select("collections", "userId", userId)) {
			if ("cargo".equals(collect.get("kind")) && collect.get("targetId").equals(gid)) {
				return collect;
			}
		}
		return null;
	}
}
