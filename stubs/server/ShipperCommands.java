package server;

import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's server: the shipper screens' commands (yunba.*, posted as form fields by
 * http/DefaultHttpUtils, the user named by the token). Pictures come as base64 and are answered
 * with their address. A shipper verification (real name, ID card, company and licence) waits as
 * "D" until staff decide it: a row of "reviews" of kind "shipper" names the ID number and the
 * decision, "Y" or "N" with its remark, which is spent on the pending application when that is next
 * read. A cargo's detail lists, as its carriers, others' published truck sources that fit it. The
 * CAPTCHA's commands belong to GeeTest's service, which can't be had.
 */
class ShipperCommands {

	private static final String SHIPPER = "yunba.shipper.v1.";
	private static final String[] AUTH = {"shipper_status", "auth_remark", "first_auth"};

	static void register(FreightServer server) {
		server.on("yunba.common.v1.upload.image.base64", ShipperCommands::uploadImage);
		server.on(SHIPPER + "user.auth.update", ShipperCommands::updateAuth);
		server.on(SHIPPER + "user.auth.get", ShipperCommands::auth);
		server.on(SHIPPER + "cargo.get", ShipperCommands::cargo);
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
		return "https://127.0.0.1:" + FreightServer.PORT + "/pic/" + AccountCommands.keepPicture(c, data);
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
		List<Map<String, String>> mine = c.store.select("shipperAuths", "userId", c.shipper().get("userId"));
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

	/** One of the user's published cargo, with the carriers whose truck sources fit it, newest first. */
	static Object cargo(Call c) {
		String userId = c.shipper().get("userId");
		Map<String, String> cargo = c.store.find("cargos", "gid", c.get("cargo_id"));
		if (cargo == null || "Y".equals(cargo.get("deleted")) || !userId.equals(cargo.get("userId"))) {
			throw new Call.Refused("货源不存在");
		}
		Map<String, Object> detail = new LinkedHashMap<String, Object>();
		String[] keys = {"cargo_id", "gid", "vehicle_type", "truckType", "vehicle_length", "truckLength", "cargo_type", "gType",
				"cargo_size", "gSize", "cargo_unit", "gSizeType", "load_time", "pubDate"};
		for (int i = 0; i < keys.length; i += 2) {
			detail.put(keys[i], cargo.get(keys[i + 1]) == null ? "" : cargo.get(keys[i + 1]));
		}
		detail.put("from_place", TruckSourceCommands.names(c, cargo.get("source")));
		detail.put("to_place", TruckSourceCommands.names(c, cargo.get("dest")));
		List<Map<String, String>> carriers = new ArrayList<Map<String, String>>();
		for (Map<String, String> truck : c.store.table("truckSources")) {
			if (!"Y".equals(truck.get("deleted")) && !userId.equals(truck.get("userId")) && RecommendCommands.fits(truck, cargo)) {
				Map<String, String> owner = c.store.find("users", "userId", truck.get("userId"));
				Map<String, String> carrier = new LinkedHashMap<String, String>();
				carrier.put("carrier_avatar", owner == null || owner.get("picPath") == null ? "" : owner.get("picPath"));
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
