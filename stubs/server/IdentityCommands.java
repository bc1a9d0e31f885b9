package server;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's server: personal and company verification. An application waits as "D"
 * until staff decide it: a row of "reviews" (seed data, or one a test adds) names the kind ("user"
 * or "company"), the ID or licence number and the decision, "Y" or "N" with its remark. The
 * decision is spent on the pending application that it names when that is next read, and becomes
 * the user's status too.
 */
class IdentityCommands {

	private static final String[] USER_AUTH = {"name", "idno", "addr", "phone", "idfrontpic", "idbackpic",
			"personalpic", "remark", "status"};
	private static final String[] COMPANY_AUTH = {"companyName", "taxNo", "addr", "fulladdr", "areaCode",
			"licenseNo", "legalPerson", "regCapital", "taxNoPath", "licenseNoPath", "operateLicPath", "shopphotopath",
			"applydate", "status", "remark"};

	static void register(FreightServer server) {
		server.on("freight.appUserAuth", IdentityCommands::appUserAuth);
		server.on("freight.lastAppUserAuth", c -> last(c, "userAuths", "idno", "user", "userAuthStatus", USER_AUTH));
		server.on("freight.appCompanyAuth", IdentityCommands::appCompanyAuth);
		server.on("freight.lastCompanyAuth", c -> last(c, "companyAuths", "licenseNo", "company", "companyAuthStatus",
				COMPANY_AUTH));
	}

	static Object appUserAuth(Call c) {
		Map<String, String> auth = new LinkedHashMap<String, String>();
		auth.put("name", c.need("name", "真实名字不为空"));
		auth.put("idno", c.need("idNo", "身份证号码不为空"));
		auth.put("addr", c.need("addr", "身份证地址不为空"));
		auth.put("phone", c.need("phone", "手机号码不能为空"));
		auth.put("idfrontpic", picture(c, "frontPic", "身份证正面照片不能为空"));
		auth.put("idbackpic", picture(c, "backPic", "身份证背面照片不能为空"));
		auth.put("personalpic", picture(c, "personalPic", "个人照片不能为空"));
		return apply(c, "userAuths", auth, "userAuthStatus");
	}

	static Object appCompanyAuth(Call c) {
		Map<String, String> auth = new LinkedHashMap<String, String>();
		auth.put("companyName", c.need("companyName", "公司名称不能为空"));
		auth.put("fulladdr", c.need("fulladdr", "企业地址不能为空"));
		auth.put("addr", c.get("addr"));
		auth.put("areaCode", c.get("areaCode"));
		auth.put("licenseNo", c.need("licenseNo", "经营许可证号不能为空"));
		auth.put("taxNo", c.need("taxNo", "税务登记号不能为空"));
		auth.put("legalPerson", c.need("legalperson", "法定代表人不能为空"));
		auth.put("regCapital", c.need("regcapital", "注册资本不能为空"));
		auth.put("licenseNoPath", picture(c, "licenseNoPic", "经营许可证照片不能为空"));
		auth.put("taxNoPath", picture(c, "taxNoPic", "税务登记照片不能为空"));
		auth.put("operateLicPath", picture(c, "operatelicpath", "营业执照不能为空"));
		auth.put("shopphotopath", c.get("shopphotopath").isEmpty() ? "" : picture(c, "shopphotopath", ""));
		return apply(c, "companyAuths", auth, "companyAuthStatus");
	}

	/** The path of an uploaded picture named by key. */
	private static String picture(Call c, String key, String info) {
		String path = c.need(key, info);
		if (!c.store.files.containsKey(path)) {
			throw new Call.Refused("图片不存在，请重新上传");
		}
		return path;
	}

	/** Keeps the application as the user's latest, pending review. */
	private static Object apply(Call c, String table, Map<String, String> auth, String statusKey) {
		Map<String, String> user = c.user();
		auth.put("userId", user.get("userId"));
		auth.put("applydate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		auth.put("status", "D");
		auth.put("remark", "");
		c.store.table(table).add(auth);
		user.put(statusKey, "D");
		return null;
	}

	/** The user's latest application, with a decision made on it since; null when there is none. */
	private static Object last(Call c, String table, String key, String kind, String statusKey, String[] fields) {
		Map<String, String> user = c.user();
		List<Map<String, String>> mine = c.store.select(table, "userId", user.get("userId"));
		if (mine.isEmpty()) {
			return null;
		}
		Map<String, String> auth = mine.get(mine.size() - 1);
		for (Map<String, String> review : c.store.select("reviews", "kind", kind)) {
			if ("D".equals(auth.get("status")) && review.get("key").equals(auth.get(key))) {
				auth.put("status", review.get("status"));
				auth.put("remark", review.get("remark"));
				user.put(statusKey, review.get("status"));
				c.store.table("reviews").remove(review);
			}
		}
		return Store.cut(auth, fields);
	}
}
