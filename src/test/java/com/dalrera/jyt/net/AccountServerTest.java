package com.dalrera.jyt.net;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import com.dalrera.jyt.ServerTestBase;
import com.dalrera.jyt.pojo.HttpResult;
import com.dalrera.jyt.util.AppUtil;
import com.dalrera.jyt.util.JsonUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

/** The account rules of the server stand-in, through the app's own HttpUtil over HTTPS. */
public class AccountServerTest extends ServerTestBase {

	private static final String PHONE = "13812345678";

	private HttpResult send(String command, String... keysAndValues) {
		return send(null, command, keysAndValues);
	}

	private HttpResult send(Map<String, byte[]> files, String command, String... keysAndValues) {
		Map<String, String> params = new HashMap<String, String>();
		for (int i = 0; i < keysAndValues.length; i += 2) {
			params.put(keysAndValues[i], keysAndValues[i + 1]);
		}
		return JsonUtil.parseHttpResult(HttpUtil.sendRequest(RuntimeEnvironment.getApplication(), command, params, files));
	}

	private String rs(HttpResult result, String key) {
		return (String) ((Map) result.getRsObj()).get(key);
	}

	private String register(String phone, String pwd, String mark) {
		assertEquals("1", send("freight.sendMsgByReg", "phone", phone).getResult());
		HttpResult reg = send("freight.regUser", "name", phone, "userName", "张三", "pwd", AppUtil.md5(pwd),
				"code", server.smsCode(phone, "reg"), "mark", mark, "channel", "test");
		assertEquals(reg.getInfo(), "1", reg.getResult());
		return rs(reg, "userId");
	}

	@Test
	public void aPhoneRegistersOnceWithItsOwnUnspentCode() {
		send("freight.sendMsgByReg", "phone", PHONE);
		String code = server.smsCode(PHONE, "reg");
		String wrong = code.equals("000000") ? "111111" : "000000";
		assertEquals("2", send("freight.regUser", "name", PHONE, "userName", "张三", "pwd", AppUtil.md5("secret1"), "code", wrong).getResult());
		assertEquals("1", send("freight.regUser", "name", PHONE, "userName", "张三", "pwd", AppUtil.md5("secret1"), "code", code, "mark", "m1").getResult());
		assertNull(server.smsCode(PHONE, "reg"));

		assertEquals("2", send("freight.sendMsgByReg", "phone", PHONE).getResult());
		assertEquals("2", send("freight.regUser", "name", PHONE, "userName", "李四", "pwd", AppUtil.md5("other1"), "code", code).getResult());
	}

	@Test
	public void loginChecksThePasswordAndAnswersTheBoundDevice() {
		String userId = register(PHONE, "secret1", "m1");
		HttpResult wrong = send("freight.userLogin", "name", PHONE, "pwd", AppUtil.md5("secret2"), "mark", "m1");
		assertEquals("2", wrong.getResult());
		assertEquals("账号或密码错误", wrong.getInfo());

		HttpResult login = send("freight.userLogin", "name", PHONE, "pwd", AppUtil.md5("secret1"), "mark", "m2");
		assertEquals("1", login.getResult());
		assertEquals(userId, rs(login, "userId"));
		// The client compares this with its own mark and asks for an SMS confirmation when they differ.
		assertNotEquals("m2", rs(login, "deviceMark"));

		send("freight.sendMsg", "phone", PHONE, "userId", userId);
		String code = server.smsCode(PHONE, "msg");
		assertEquals("2", send("freight.editDriverMark", "userid", userId, "code", "x" + code, "mark", "m2").getResult());
		assertEquals("1", send("freight.editDriverMark", "userid", userId, "code", code, "mark", "m2").getResult());
		assertEquals("2", send("freight.editDriverMark", "userid", userId, "code", code, "mark", "m3").getResult());
		assertEquals("m2", rs(send("freight.userLogin", "name", PHONE, "pwd", AppUtil.md5("secret1"), "mark", "m2"), "deviceMark"));
	}

	@Test
	public void aPasswordIsResetOnlyAfterTheForgotCodeIsVerified() {
		register(PHONE, "secret1", "m1");
		assertEquals("2", send("freight.sendMsgByForgot", "phone", "13900000000").getResult());
		assertEquals("2", send("freight.resetPwd", "phone", PHONE, "pwd", AppUtil.md5("secret2")).getResult());

		send("freight.sendMsgByForgot", "phone", PHONE);
		assertEquals("1", send("freight.verifyCode", "phone", PHONE, "code", server.smsCode(PHONE, "forgot")).getResult());
		assertEquals("1", send("freight.resetPwd", "phone", PHONE, "pwd", AppUtil.md5("secret2")).getResult());
		assertEquals("2", send("freight.resetPwd", "phone", PHONE, "pwd", AppUtil.md5("secret3")).getResult());
		assertEquals("2", send("freight.userLogin", "name", PHONE, "pwd", AppUtil.md5("secret1")).getResult());
		assertEquals("1", send("freight.userLogin", "name", PHONE, "pwd", AppUtil.md5("secret2")).getResult());
	}

	@Test
	public void anAvatarIsStoredWholeAndAnsweredAtLogin() {
		String userId = register(PHONE, "secret1", "m1");
		assertEquals("2", send(new HashMap<String, byte[]>(), "freight.uploadUserPhoto", "userid", userId).getResult());

		byte[] picture = "\r\n--\u00ff\u0000jpeg\r\n".getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
		Map<String, byte[]> files = new HashMap<String, byte[]>();
		files.put("pic", picture);
		HttpResult upload = send(files, "freight.uploadUserPhoto", "userid", userId);
		assertEquals("1", upload.getResult());
		assertArrayEquals(picture, server.store.files.get(upload.getRsObj()));
		assertEquals(upload.getRsObj(), rs(send("freight.userLogin", "name", PHONE, "pwd", AppUtil.md5("secret1")), "picPath"));
	}
}
