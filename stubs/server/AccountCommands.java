package server;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the app's server: the account commands (login and device binding, registration,
 * SMS codes, password reset, profile edits, sub-accounts, coarse positioning, picture uploads).
 * Passwords arrive as MD5 hex and are kept and compared as such.
 */
class AccountCommands {

	/** The user fields that login and registration answer. */
	private static final String[] PROFILE = {"userId", "userCode", "userName", "idNo", "addr", "tel", "picPath",
			"deviceMark", "createDate", "userType", "company", "effect", "companyAuthStatus", "isPrivate",
			"userAuthStatus", "phoneVerify"};

	static void register(FreightServer server) {
		server.on("freight.userLogin", AccountCommands::login);
		server.on("freight.sendMsg", AccountCommands::sendMsg);
		server.on("freight.editDriverMark", AccountCommands::editDriverMark);
		server.on("freight.sendMsgByReg", AccountCommands::sendMsgByReg);
		server.on("freight.regUser", AccountCommands::regUser);
		server.on("freight.sendMsgByForgot", AccountCommands::sendMsgByForgot);
		server.on("freight.verifyCode", AccountCommands::verifyCode);
		server.on("freight.resetPwd", AccountCommands::resetPwd);
		server.on("freight.sendMsgByEditPhone", AccountCommands::sendMsgByEditPhone);
		server.on("freight.editUser", AccountCommands::editUser);
		server.on("freight.createUser", AccountCommands::createUser);
		server.on("freight.opCoarsePosition", AccountCommands::opCoarsePosition);
		server.on("freight.uploadUserPhoto", AccountCommands::uploadUserPhoto);
		server.on("upload.uploadImage", c -> savePicture(c, "img"));
	}

	/** name is the phone or the account; the stored device mark is answered, not changed. */
	static Object login(Call c) {
		String name = c.need("name", "请输入手机号码或账号");
		Map<String, String> user = c.store.find("users", "tel", name);
		if (user == null) {
			user = c.store.find("users", "userCode", name);
		}
		if (user == null || !user.get("pwd").equalsIgnoreCase(c.get("pwd"))) {
			throw new Call.Refused("账号或密码错误");
		}
		return profile(user);
	}

	/** A code to the user's own phone, for binding a new device. */
	static Object sendMsg(Call c) {
		if (!c.need("phone", "手机号码不能为空").equals(c.user().get("tel"))) {
			throw new Call.Refused("手机号码与账号不符");
		}
		c.server.sendCode(c.get("phone"), "msg");
		return null;
	}

	static Object editDriverMark(Call c) {
		Map<String, String> user = c.user();
		c.server.checkCode(user.get("tel"), c.get("code"), "msg");
		user.put("deviceMark", c.need("mark", "设备标识不能为空"));
		return null;
	}

	static Object sendMsgByReg(Call c) {
		c.server.sendCode(unused(c, c.need("phone", "手机号码不能为空"), null), "reg");
		return null;
	}

	static Object regUser(Call c) {
		String phone = unused(c, c.need("name", "手机号码不能为空"), null);
		String userName = c.need("userName", "请输入姓名");
		String pwd = c.need("pwd", "请输入密码");
		c.server.checkCode(phone, c.get("code"), "reg");
		Map<String, String> user = newUser(c, phone, userName, pwd);
		user.put("deviceMark", c.get("mark"));
		user.put("channel", c.get("channel"));
		user.put("isPrivate", "Y");
		return profile(user);
	}

	static Object sendMsgByForgot(Call c) {
		String phone = c.need("phone", "手机号码不能为空");
		if (c.store.find("users", "tel", phone) == null) {
			throw new Call.Refused("该手机号码未注册");
		}
		c.server.sendCode(phone, "forgot");
		return null;
	}

	/** Checks a code of any of the phone's pending purposes; the phone is then verified once for that purpose. */
	static Object verifyCode(Call c) {
		String phone = c.need("phone", "手机号码不能为空");
		Map<String, String> verified = new LinkedHashMap<String, String>();
		verified.put("phone", phone);
		verified.put("purpose", c.server.checkCode(phone, c.get("code"), "forgot", "msg", "editPhone"));
		c.store.table("verifiedPhones").add(verified);
		return null;
	}

	/** Spends phone's verification for purpose; refuses a phone not verified for it. */
	private static void spendVerification(Call c, String phone, String purpose) {
		for (Map<String, String> verified : c.store.table("verifiedPhones")) {
			if (phone.equals(verified.get("phone")) && purpose.equals(verified.get("purpose"))) {
				c.store.table("verifiedPhones").remove(verified);
				return;
			}
		}
		throw new Call.Refused("请先验证手机号码");
	}

	static Object resetPwd(Call c) {
		String phone = c.need("phone", "手机号码不能为空");
		Map<String, String> user = c.store.find("users", "tel", phone);
		if (user == null) {
			throw new Call.Refused("请先验证手机号码");
		}
		spendVerification(c, phone, "forgot");
		user.put("pwd", c.need("pwd", "请输入密码"));
		return null;
	}

	static Object sendMsgByEditPhone(Call c) {
		c.server.sendCode(unused(c, c.need("phone", "手机号码不能为空"), c.user()), "editPhone");
		return null;
	}

	/** Changes only the fields sent; the account (userCode) stays, as the app stores it. */
	static Object editUser(Call c) {
		Map<String, String> user = c.user();
		if (c.has("tel")) {
			String tel = unused(c, c.need("tel", "手机号码不能为空"), user);
			user.put("tel", tel);
			user.put("phoneVerify", "N");
		}
		if (c.has("name")) {
			user.put("userName", c.need("name", "请输入姓名"));
		}
		if (c.has("addr")) {
			user.put("addr", c.get("addr"));
		}
		return null;
	}

	/** A sub-account whose first password goes to its phone by SMS; it is asked to confirm its data at first login. */
	static Object createUser(Call c) {
		String creator = c.user().get("userId");
		String phone = unused(c, c.need("phone", "电话不能为空"), null);
		String userName = c.need("userName", "姓名不能为空");
		Map<String, String> user = newUser(c, phone, userName, md5(c.server.sendCode(phone, "pwd")));
		user.put("phoneVerify", "Y");
		user.put("isPrivate", "N");
		user.put("createdBy", creator);
		return null;
	}

	/** mark "1" asks to open coarse positioning for a phone (status "3": being opened), "0" closes it. */
	static Object opCoarsePosition(Call c) {
		String owner = c.user().get("userId");
		String phone = c.need("phone", "手机号码不能为空");
		for (Map<String, String> row : c.store.select("coarsePositions", "phone", phone)) {
			if (owner.equals(row.get("ownerId"))) {
				c.store.table("coarsePositions").remove(row);
			}
		}
		if ("1".equals(c.get("mark"))) {
			Map<String, String> row = new LinkedHashMap<String, String>();
			row.put("ownerId", owner);
			row.put("phone", phone);
			row.put("status", "3");
			c.store.table("coarsePositions").add(row);
		}
		return null;
	}

	static Object uploadUserPhoto(Call c) {
		Map<String, String> user = c.user();
		String path = savePicture(c, "pic");
		user.put("picPath", path);
		return path;
	}

	/** Keeps the file part as a picture of the user's and answers its path under /pic/. */
	static String savePicture(Call c, String part) {
		c.user();
		byte[] data = c.files.get(part);
		if (data == null || data.length == 0) {
			throw new Call.Refused("请选择图片");
		}
		return keepPicture(c, data);
	}

	/** Keeps data as a picture and answers its path under /pic/. */
	static String keepPicture(Call c, byte[] data) {
		String path = "upload/" + new SimpleDateFormat("yyyyMM").format(new Date()) + "/" + c.store.newId() + ".jpg";
		c.store.files.put(path, data);
		return path;
	}

	/** phone, refused when an account other than owner holds it as its phone or its login name (userCode). */
	private static String unused(Call c, String phone, Map<String, String> owner) {
		Map<String, String> holder = c.store.find("users", "tel", phone);
		if (holder == null) {
			holder = c.store.find("users", "userCode", phone);
		}
		if (holder != null && holder != owner) {
			throw new Call.Refused("该手机号码已注册");
		}
		return phone;
	}

	private static Map<String, String> newUser(Call c, String tel, String userName, String pwd) {
		Map<String, String> user = Store.cut(new LinkedHashMap<String, String>(), PROFILE);
		user.put("userId", c.store.newId());
		user.put("userCode", tel);
		user.put("tel", tel);
		user.put("userName", userName);
		user.put("pwd", pwd);
		user.put("createDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		user.put("phoneVerify", "N");
		c.store.table("users").add(user);
		return user;
	}

	private static Map<String, String> profile(Map<String, String> user) {
		Map<String, String> profile = Store.cut(user, PROFILE);
		profile.put("conAddr", profile.get("addr"));
		return profile;
	}

	static String md5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(FreightServer.UTF8));
			return String.format("%032x", new BigInteger(1, digest));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
