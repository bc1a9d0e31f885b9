package server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's server: the fleet commands. A member is a driver invited by phone into
 * the user's fleet ("teamMembers"); the driver answers from the driver app, which here is the seed's
 * "drivers" table (answer "2" agrees, "3" refuses with a reason, none leaves the invitation
 * waiting). A member's truck and position are the seed truck ("trucks") with the driver's phone.
 */
class FleetCommands {

	static void register(FreightServer server) {
		server.on("freight.joinTeam", FleetCommands::joinTeam);
		server.on("freight.myTeams", FleetCommands::myTeams);
		server.on("freight.teamMemberInfo", FleetCommands::teamMemberInfo);
		server.on("freight.removeTeamMember", FleetCommands::removeTeamMember);
		server.on("freight.editTeamName", FleetCommands::editTeamName);
		server.on("freight.queryUserByTeam", FleetCommands::queryUserByTeam);
	}

	/** Invites tel again when it is already a member: the invitation starts over. */
	static Object joinTeam(Call c) {
		String owner = c.user().get("userId");
		String tel = c.need("tel", "请输入联系人电话");
		Map<String, String> member = null;
		for (Map<String, String> row : c.store.select("teamMembers", "tel", tel)) {
			if (owner.equals(row.get("ownerId"))) {
				member = row;
			}
		}
		if (member == null) {
			member = new LinkedHashMap<String, String>();
			member.put("id", c.store.newId());
			member.put("ownerId", owner);
			member.put("tel", tel);
			member.put("teamName", "");
			c.store.table("teamMembers").add(member);
		}
		String now = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
		Map<String, String> driver = c.store.find("drivers", "tel", tel);
		boolean answered = driver != null && !driver.get("answer").isEmpty();
		member.put("status", answered ? driver.get("answer") : "1");
		member.put("reason", answered ? driver.get("reason") : "");
		member.put("inviteDate", now);
		member.put("replyDate", answered ? now : "");
		return null;
	}

	/** teamName "" is every team, "0" the members in none; userName and userTel match in part. */
	static Object myTeams(Call c) {
		String owner = c.user().get("userId");
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		String team = c.get("teamName");
		for (Map<String, String> member : c.store.select("teamMembers", "ownerId", owner)) {
			Map<String, String> truck = truck(c, member);
			boolean inTeam = team.isEmpty() || member.get("teamName").equals(team.equals("0") ? "" : team);
			if (inTeam && truck.get("contact").contains(c.get("userName")) && member.get("tel").contains(c.get("userTel"))) {
				Map<String, String> row = new LinkedHashMap<String, String>();
				row.put("id", member.get("id"));
				row.put("userName", truck.get("contact"));
				row.put("userTel", member.get("tel"));
				row.put("status", member.get("status"));
				row.put("locAddr", truck.get("location"));
				row.put("locTime", truck.get("locTime"));
				row.put("truckPlate", truck.get("truckPlate"));
				row.put("truckLength", truck.get("truckLength"));
				row.put("truckLoad", truck.get("truckTon"));
				rows.add(row);
			}
		}
		return rows;
	}

	/** A list of the one member, as the client reads it. */
	static Object teamMemberInfo(Call c) {
		Map<String, String> member = member(c);
		Map<String, String> truck = truck(c, member);
		Map<String, String> driver = c.store.find("drivers", "tel", member.get("tel"));
		Map<String, String> position = null;
		for (Map<String, String> row : c.store.select("coarsePositions", "phone", member.get("tel"))) {
			if (member.get("ownerId").equals(row.get("ownerId"))) {
				position = row;
			}
		}
		Map<String, String> info = new LinkedHashMap<String, String>();
		info.put("user_id", driver == null ? "" : driver.get("userId"));
		info.put("username", truck.get("contact"));
		info.put("usertel", member.get("tel"));
		info.put("teamname", member.get("teamName"));
		info.put("truckplate", truck.get("truckPlate"));
		info.put("trucktype", truck.get("truckType"));
		info.put("trucklength", truck.get("truckLength"));
		info.put("truckload", truck.get("truckTon"));
		info.put("locaddr", truck.get("location"));
		info.put("loctime", truck.get("locTime"));
		info.put("loclat", truck.get("lat"));
		info.put("loclng", truck.get("lng"));
		info.put("loctype", truck.get("locType"));
		info.put("reason", member.get("reason"));
		info.put("status", member.get("status"));
		info.put("invitedate", member.get("inviteDate"));
		info.put("replydate", member.get("replyDate"));
		info.put("POSITIONSTATUS", position == null ? "" : position.get("status"));
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		list.add(info);
		return list;
	}

	static Object editTeamName(Call c) {
		member(c).put("teamName", c.get("newName"));
		return null;
	}

	static Object removeTeamMember(Call c) {
		c.store.table("teamMembers").remove(member(c));
		return null;
	}

	/** The members who agreed, as drivers for an order; "" when there are none. */
	static Object queryUserByTeam(Call c) {
		String owner = c.user().get("userId");
		List<Map<String, String>> drivers = new ArrayList<Map<String, String>>();
		for (Map<String, String> member : c.store.select("teamMembers", "ownerId", owner)) {
			if ("2".equals(member.get("status"))) {
				Map<String, String> truck = truck(c, member);
				Map<String, String> row = new LinkedHashMap<String, String>();
				row.put("driverId", c.store.find("drivers", "tel", member.get("tel")).get("userId"));
				row.put("driverName", truck.get("contact"));
				row.put("driverTel", member.get("tel"));
				row.put("truckPlate", truck.get("truckPlate"));
				drivers.add(row);
			}
		}
		return drivers.isEmpty() ? "" : drivers;
	}

	/** The user's member named by the body's id. */
	private static Map<String, String> member(Call c) {
		Map<String, String> member = c.store.find("teamMembers", "id", c.get("id"));
		if (member == null || !member.get("ownerId").equals(c.user().get("userId"))) {
			throw new Call.Refused("该成员不在您的车队中");
		}
		return member;
	}

	/** The driver's truck and position; empty fields when the seed has no truck for the phone. */
	private static Map<String, String> truck(Call c, Map<String, String> member) {
		Map<String, String> truck = c.store.find("trucks", "contactTel", member.get("tel"));
		return Store.cut(truck == null ? new LinkedHashMap<String, String>() : truck, "contact", "truckPlate",
				"truckType", "truckLength", "truckTon", "location", "locTime", "lat", "lng", "locType");
	}
}
