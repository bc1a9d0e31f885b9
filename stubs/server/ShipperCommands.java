package server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's server: the shipper screens' commands (yunba.*, posted as form fields by
 * http/DefaultHttpUtils, the user named by the token). Pictures come as base64 and are answered
 * with their address. A shipper verification (real name, ID card, company and licence) waits as
 * "D" until staff decide it: a row of "reviews" of kind "shipper" names the ID number and the
 * decision, "Y" or "N" with its remark, which is spent on the pending application when that is next
 * read. The shipper's cargo is the freight app's published cargo ("cargos"): the hall lists everyone's,
 * filtered by area codes and truck, with each owner's name, phone and status. A cargo's detail lists,
 * as its carriers, others' published truck sources that fit it. The CAPTCHA's commands belong to
 * GeeTest's service, which can't be had.
 */
class ShipperCommands {

	private static final String SHIPPER = "yunba.shipper.v1.";
	private static final String[] AUTH = {"shipper_status", "auth_remark", "first_auth"};

	static void register(FreightServer server) {
		server.on("yunba.common.v1.upload.image.base64", ShipperCommands::uploadImage);
		server.on(SHIPPER + "user.auth.update", ShipperCommands::updateAuth);
		server.on(SHIPPER + "user.auth.get", ShipperCommands::auth);
		server.on(SHIPPER + "user.get", ShipperCommands::user);
		server.on(SHIPPER + "cargo.get", ShipperCommands::cargo);
		server.on(SHIPPER + "cargos.list.all.get", c -> cargos(c, null));
		server.on(SHIPPER + "cargos.list.get", c -> cargos(c, c.shipper().get("userId")));
		server.on(SHIPPER + "cargo.add", ShipperCommands::addCargo);
		server.on(SHIPPER + "cargo.stick.update", ShipperCommands::stick);
		server.on(SHIPPER + "cargo.delelete", c -> {
			own(c).put("deleted", "Y");
			return null;
		});
		for (String command : new String[] {"yunba.common.v1.geetest.register", "yunba.common.v1.geetest.validate"}) {
			server.on(command, c -> {
				throw new Call.Refused("验证服务不可用");
			});
		}
	}

	/** Keeps the base64 picture "img" and answers its address under /pic/. */
	static Object uploadImage(Call c) {
		c.shipper();
		byte[] data = Base64.getMimeDecoder().decode(c.need("img", "请选择图片"));
		return address(AccountCommands.keepPicture(c, data));
	}

	/** The address of a picture kept here under path. */
	private static String address(String path) {
		return "https://127.0.0.1:" + FreightServer.PORT + "/pic/" + path;
	}

	/** The profile: name, avatar, wallet balance and verification status. */
	static Object user(Call c) {
		Map<String, String> user = c.shipper();
		Map<String, String> answer = new LinkedHashMap<String, String>();
		answer.put("shipper_name", user.get("userName"));
		answer.put("avatar", user.get("picPath") == null ? "" : address(user.get("picPath")));
		answer.put("balance", WalletCommands.balance(c, user.get("tel")).toPlainString());
		answer.put("shipper_status", auth(c, user.get("userId")).get("shipper_status"));
		return answer;
	}

	/** Keeps the application as the user's latest, pending review. */
	static Object updateAuth(Call c) {
		Map<String, String> user = c.shipper();
		Map<String, String> auth = new LinkedHashMap<String, String>();
		auth.put("userId", user.get("userId"));
		auth.put("real_name", c.need("real_name", "真实姓名不能为空"));
		auth.put("id_no", c.need("id_no", "身份证号码不能为空"));
		auth.put("company_name", c.need("company_name", "企业名称不能为空"));
		auth.put("company_area", c.need("company_area", "企业地点不能为空"));
		auth.put("company_address", c.need("company_address", "企业详细地址不能为空"));
		auth.put("avatar", picture(c, "avatar", "本人照片不能为空"));
		auth.put("id_photo", picture(c, "id_photo", "身份证照片不能为空"));
		auth.put("company_license_photo", picture(c, "company_license_photo", "营业执照或名片不能为空"));
		auth.put("first_auth", c.store.select("shipperAuths", "userId", user.get("userId")).isEmpty() ? "1" : "0");
		auth.put("shipper_status", "D");
		auth.put("auth_remark", "");
		c.store.table("shipperAuths").add(auth);
		return null;
	}

	/** The address of a picture uploaded here, named by key. */
	private static String picture(Call c, String key, String info) {
		String url = c.need(key, info);
		int at = url.indexOf("/pic/");
		if (at < 0 || !c.store.files.containsKey(url.substring(at + "/pic/".length()))) {
			throw new Call.Refused("图片不存在，请重新上传");
		}
		return url;
	}

	/** The status of the user's latest application, with a decision made on it since; empty when there is none. */
	static Object auth(Call c) {
		return auth(c, c.shipper().get("userId"));
	}

	private static Map<String, String> auth(Call c, String userId) {
		List<Map<String, String>> mine = c.store.select("shipperAuths", "userId", userId);
		if (mine.isEmpty()) {
			return Store.cut(new LinkedHashMap<String, String>(), AUTH);
		}
		Map<String, String> auth = mine.get(mine.size() - 1);
		for (Map<String, String> review : c.store.select("reviews", "kind", "shipper")) {
			if ("D".equals(auth.get("shipper_status")) && review.get("key").equals(auth.get("id_no"))) {
				auth.put("shipper_status", review.get("status"));
				auth.put("auth_remark", review.get("remark"));
				c.store.table("reviews").remove(review);
			}
		}
		return Store.cut(auth, AUTH);
	}

	/** The user's published cargo named by cargo_id. */
	private static Map<String, String> own(Call c) {
		Map<String, String> cargo = c.store.find("cargos", "gid", c.get("cargo_id"));
		if (cargo == null || "Y".equals(cargo.get("deleted")) || !c.shipper().get("userId").equals(cargo.get("userId"))) {
			throw new Call.Refused("货源不存在");
		}
		return cargo;
	}

	/** Publishes the form's cargo as the freight app's, so that its lists show it too. */
	static Object addCargo(Call c) {
		Map<String, String> cargo = new LinkedHashMap<String, String>();
		cargo.put("gid", c.store.newId());
		cargo.put("userId", c.shipper().get("userId"));
		cargo.put("source", c.need("place_from_code", "请选择出发地"));
		cargo.put("dest", c.need("place_to_code", "请选择目的地"));
		TruckSourceCommands.names(c, cargo.get("source") + "," + cargo.get("dest"));
		cargo.put("gType", c.need("cargo_type", "请选择重量/体积"));
		cargo.put("gSize", c.need("cargo_size", "请选择重量/体积"));
		cargo.put("gSizeType", c.need("cargo_unit", "请选择重量/体积"));
		cargo.put("truckType", c.need("vehicle_type", "请选择车型").replace("不限", ""));
		cargo.put("truckLength", c.need("vehicle_length", "请选择车长").replace("不限", ""));
		cargo.put("contact", c.need("shipper_name", "联系人不能为空"));
		cargo.put("contactTel", c.need("shipper_phone", "联系人电话不能为空"));
		cargo.put("distance", c.get("estimated_distance"));
		cargo.put("loadTime", c.get("load_time"));
		cargo.put("isRecommend", "N");
		cargo.put("pubDate", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
		c.store.table("cargos").add(cargo);
		return null;
	}

	/** Puts the user's cargo on top of the lists again, published now. */
	static Object stick(Call c) {
		Map<String, String> cargo = own(c);
		c.store.table("cargos").remove(cargo);
		c.store.table("cargos").add(cargo);
		cargo.put("pubDate", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
		return null;
	}

	/** A page (page_start from 1, page_num rows) of the published cargo, newest first: owner's, or the hall's filters'. */
	static Object cargos(Call c, String owner) {
		c.shipper();
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		List<Map<String, String>> cargos = c.store.table("cargos");
		for (int i = cargos.size() - 1; i >= 0; i--) {
			Map<String, String> cargo = cargos.get(i);
			if (!"Y".equals(cargo.get("deleted")) && (owner == null ? matches(c, cargo) : owner.equals(cargo.get("userId")))) {
				rows.add(row(c, cargo));
			}
		}
		return Collections.singletonMap("list", CargoCommands.page(rows, c.get("page_start"), c.get("page_num")));
	}

	/** The hall's filters: the areas within each other, the truck's type and length. */
	private static boolean matches(Call c, Map<String, String> cargo) {
		return TruckSourceCommands.overlaps(cargo.get("source"), c.get("s_code"))
				&& TruckSourceCommands.overlaps(cargo.get("dest"), c.get("t_code"))
				&& (c.get("vehicle_type").isEmpty() || c.get("vehicle_type").equals(cargo.get("truckType")))
				&& (c.get("vehicle_length").isEmpty() || TruckSourceCommands.atLeast(cargo.get("truckLength"), c.get("vehicle_length"))
						&& TruckSourceCommands.atLeast(c.get("vehicle_length"), cargo.get("truckLength")));
	}

	/** The cargo's fields under the shipper screens' names, keys and then the stored key each, with its places' names. */
	private static Map<String, Object> fields(Call c, Map<String, String> cargo, String... more) {
		Map<String, Object> fields = new LinkedHashMap<String, Object>();
		String[] common = {"cargo_id", "gid", "vehicle_type", "truckType", "vehicle_length", "truckLength", "cargo_type", "gType",
				"cargo_size", "gSize", "cargo_unit", "gSizeType"};
		for (String[] keys : new String[][] {common, more}) {
			for (int i = 0; i < keys.length; i += 2) {
				fields.put(keys[i], cargo.get(keys[i + 1]) == null ? "" : cargo.get(keys[i + 1]));
			}
		}
		fields.put("from_place", TruckSourceCommands.names(c, cargo.get("source")));
		fields.put("to_place", TruckSourceCommands.names(c, cargo.get("dest")));
		return fields;
	}

	/** A row of the lists, with its owner (or, without one, its contact) and the times others viewed it. */
	private static Map<String, Object> row(Call c, Map<String, String> cargo) {
		Map<String, String> owner = c.store.find("users", "userId", cargo.get("userId"));
		Map<String, Object> row = fields(c, cargo, "place_from_code", "source", "place_to_code", "dest", "estimated_distance", "distance");
		row.put("post_time", cargo.get("pubDate") + ":00");
		row.put("receiver_name", owner == null ? cargo.get("contact") : owner.get("userName"));
		row.put("receiver_phone", owner == null ? cargo.get("contactTel") : owner.get("tel"));
		row.put("avatar", owner == null || owner.get("picPath") == null ? "" : address(owner.get("picPath")));
		row.put("shipper_status", owner == null ? "" : auth(c, owner.get("userId")).get("shipper_status"));
		row.put("is_over", "N");
		row.put("viewed_num", Integer.valueOf(cargo.get("views") == null ? "0" : cargo.get("views")));
		return row;
	}

	/** One of the user's published cargo, with the carriers whose truck sources fit it, newest first. */
	static Object cargo(Call c) {
		Map<String, String> cargo = own(c);
		String userId = cargo.get("userId");
		Map<String, Object> detail = fields(c, cargo, "load_time", "pubDate");
		List<Map<String, String>> carriers = new ArrayList<Map<String, String>>();
		for (Map<String, String> truck : c.store.table("truckSources")) {
			if (!"Y".equals(truck.get("deleted")) && !userId.equals(truck.get("userId")) && RecommendCommands.fits(truck, cargo)) {
				Map<String, String> owner = c.store.find("users", "userId", truck.get("userId"));
				Map<String, String> carrier = new LinkedHashMap<String, String>();
				carrier.put("carrier_avatar", owner == null || owner.get("picPath") == null ? "" : "pic/" + owner.get("picPath"));
				carrier.put("carrier_status", owner == null ? "" : owner.get("userAuthStatus"));
				carrier.put("carrier_name", truck.get("contactName"));
				carrier.put("last_loc_addr", TruckSourceCommands.position(c, truck).get("location"));
				carrier.put("truck_plate", truck.get("truckPlate"));
				carrier.put("truck_type", truck.get("truckType"));
				carrier.put("truck_length", truck.get("truckLength"));
				carrier.put("carrier_phone", truck.get("contactTel"));
				carriers.add(0, carrier);
			}
		}
		detail.put("carrier_list", carriers);
		return detail;
	}
}
