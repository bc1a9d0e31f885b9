package server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's server: the recommendations, others' published truck sources that fit
 * one of the user's cargo and others' published cargo that fits one of the user's truck sources,
 * newest first. A pair fits when both routes lie in or around each other, the truck is of the type
 * the cargo asks and at least as long.
 */
class RecommendCommands {

	static void register(FreightServer server) {
		server.on("freight.recommendTruck", RecommendCommands::trucks);
		server.on("freight.recommendCargo", RecommendCommands::cargos);
	}

	static Object trucks(Call c) {
		String viewer = c.user().get("userId");
		Map<String, String> cargo = mine(c, "cargos", "gid", c.get("gid"), "货源不存在");
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		for (Map<String, String> truck : others(c, "truckSources", viewer)) {
			if (fits(truck, cargo)) {
				rows.add(TruckSourceCommands.row(c, truck, viewer));
			}
		}
		return rows;
	}

	static Object cargos(Call c) {
		String viewer = c.user().get("userId");
		Map<String, String> truck = mine(c, "truckSources", "ylId", c.get("ylid"), "车源不存在");
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		for (Map<String, String> cargo : others(c, "cargos", viewer)) {
			if (fits(truck, cargo)) {
				Map<String, String> row = CargoCommands.row(c, cargo);
				String[] keys = {"GFROM", "source", "GTO", "dest", "G_TYPE", "gType", "G_SIZE", "gSize", "G_SIZE_TYPE", "gSizeType",
						"C_LENGTH", "truckLength", "C_TYPE", "truckType", "RELEASE_DATE", "pubDate", "AUTH_FLAG", "authFlag"};
				for (int i = 0; i < keys.length; i += 2) {
					row.put(keys[i], row.remove(keys[i + 1]));
				}
				rows.add(row);
			}
		}
		return rows;
	}

	private static Map<String, String> mine(Call c, String table, String key, String id, String missing) {
		Map<String, String> row = c.store.find(table, key, id);
		if (row == null || "Y".equals(row.get("deleted")) || !c.user().get("userId").equals(row.get("userId"))) {
			throw new Call.Refused(missing);
		}
		return row;
	}

	/** The published rows of table that others own, newest first. */
	private static List<Map<String, String>> others(Call c, String table, String viewer) {
		List<Map<String, String>> found = new ArrayList<Map<String, String>>();
		for (Map<String, String> row : c.store.table(table)) {
			if (!"Y".equals(row.get("deleted")) && !viewer.equals(row.get("userId"))) {
				found.add(0, row);
			}
		}
		return found;
	}

	static boolean fits(Map<String, String> truck, Map<String, String> cargo) {
		String type = cargo.get("truckType") == null ? "" : cargo.get("truckType");
		String length = cargo.get("truckLength") == null ? "" : cargo.get("truckLength");
		return TruckSourceCommands.overlaps(truck.get("source"), cargo.get("source"))
				&& TruckSourceCommands.overlaps(truck.get("dest"), cargo.get("dest"))
				&& (type.isEmpty() || type.equals(truck.get("truckType")))
				&& TruckSourceCommands.atLeast(truck.get("truckLength"), length);
	}
}
