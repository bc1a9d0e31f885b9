package server;

import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for the app's server: one request as a command sees it. Body keys are looked up
 * without regard to case, as the client sends both "userid" and "userId"; a missing key reads "".
 */
public class Call {

	/** A refusal: answered with result "2" (or its own code) and the message as info. */
	public static class Refused extends RuntimeException {
		public final String result;

		public Refused(String info) {
			this("2", info);
		}

		/** A refusal answered with its own result code, as the waybill client reads some. */
		public Refused(String result, String info) {
			super(info);
			this.result = result;
		}
	}

	public final FreightServer server;
	public final Store store;
	public final Map<String, byte[]> files;
	private final Map<String, String> body = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);

	Call(FreightServer server, Map<String, String> body, Map<String, byte[]> files) {
		this.server = server;
		this.store = server.store;
		this.files = files;
		if (body != null) {
			this.body.putAll(body);
		}
	}

	public boolean has(String key) {
		return body.containsKey(key);
	}

	public String get(String key) {
		String value = body.get(key);
		return value == null ? "" : value;
	}

	/** The value of key, refused with info when it is empty. */
	public String need(String key, String info) {
		String value = get(key).trim();
		if (value.isEmpty()) {
			throw new Refused(info);
		}
		return value;
	}

	/** The stored user named by the body's userid. */
	public Map<String, String> user() {
		Map<String, String> user = store.find("users", "userId", get("userid"));
		if (user == null) {
			throw new Refused("用户不存在，请重新登录");
		}
		return user;
	}

	/** The stored user whom the body's token names: the shipper screens' form of the user id. */
	public Map<String, String> shipper() {
		Map<String, String> user = store.find("users", "userId", get("token"));
		if (user == null) {
			throw new Refused("请重新登录");
		}
		return user;
	}
}
