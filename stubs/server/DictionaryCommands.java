package server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's server: the start's commands (current version, banner ads) and the
 * dictionaries (areas, plate areas, truck and cargo types, team names), answered from the seed.
 */
class DictionaryCommands {

	static void register(FreightServer server) {
		server.on("freight.findVersion", c -> c.store.last("version"));
		server.on("freight.getAd", c -> c.store.select("ads", null, null, "pic", "website"));
		server.on("freight.getArea", DictionaryCommands::getArea);
		server.on("freight.getTruckPlateArea", c -> c.store.select("plateAreas", "parent", c.get("area"), "TEXT", "CPNAME"));
		server.on("dict.getTruckType", c -> c.store.select("truckTypes", null, null, "text", "code"));
		server.on("dict.getCargoType", c -> c.store.select("cargoTypes", null, null, "text", "code"));
		// The client parses this answer again from its text, so the list goes as a JSON string.
		server.on("dict.queryTeamName", c -> FreightServer.GSON.toJson(c.store.select("teamNames", null, null, "text")));
	}

	/** The children of parentCode; at the top, the regions too when showRegion is "Y". */
	static Object getArea(Call c) {
		List<Map<String, String>> areas = new ArrayList<Map<String, String>>();
		for (Map<String, String> area : c.store.select("areas", "parent", c.get("parentCode"))) {
			if (!"Y".equals(area.get("region")) || "Y".equals(c.get("showRegion"))) {
				areas.add(Store.cut(area, "TEXT", "CODE"));
			}
		}
		return areas;
	}
}
