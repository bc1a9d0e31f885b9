package server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.security.KeyStore;
import java.security.Provider;
import java.security.Security;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the app's server, which can't be had: HTTPS on 127.0.0.1:8446 with the key store
 * beside this file (its certificate ships as assets/client.cer). It speaks the client's protocol
 * (net/HttpUtil): POST /freight/interface, a multipart form whose "params" part holds the JSON
 * envelope {head: {command, markId, userId, time}, body: {...}} and whose other parts are files,
 * answered with {"result": "1"|"2", "info", "rsObj"}. GET /pic/&lt;path&gt; serves stored pictures,
 * GET /d/f the app package and GET /topic/toShowHelp?type= the seed's help page of that type. The
 * shipper screens' client (http/DefaultHttpUtils) posts form fields, the command in "method", to
 * /v3/shipper/android, and pictures as base64 to /image/upload/base64; it reads the same answers.
 * Commands are registered by name, one class per area; SMS codes are printed on the console and
 * kept for {@link #smsCode}.
 */
public class FreightServer {

	public static final int PORT = 8446;
	static final String DIR = "stubs/server/";
	static final Charset UTF8 = Charset.forName("UTF-8");
	static final Gson GSON = new Gson();

	/** One command of the protocol: returns the rsObj of a success, or throws {@link Call.Refused}. */
	public interface Command {
		Object run(Call call);
	}

	/** The request's JSON envelope. */
	static class Envelope {
		Map<String, String> head;
		Map<String, String> body;
	}

	public final Store store;
	private final Map<String, Command> commands = new HashMap<String, Command>();
	private final Map<String, String> smsCodes = new ConcurrentHashMap<String, String>();
	private final Random random = new Random();
	private HttpsServer https;

	public FreightServer() throws IOException {
		store = new Store(DIR + "seed.json");
		AccountCommands.register(this);
		DictionaryCommands.register(this);
		OnLineParkCommands.register(this);
		TruckSourceCommands.register(this);
		CargoCommands.register(this);
		FleetCommands.register(this);
		WaybillYardCommands.register(this);
		TransportOrderCommands.register(this);
		IdentityCommands.register(this);
		RecommendCommands.register(this);
		WaybillCommands.register(this);
		ShipperCommands.register(this);
		WalletCommands.register(this);
	}

	/** Starts a server on 127.0.0.1:8446 and points the client's addresses at it (jyt.server). */
	public static FreightServer start() throws Exception {
		FreightServer server = new FreightServer();
		char[] password = "jytstub".toCharArray();
		KeyStore keys = KeyStore.getInstance("PKCS12");
		InputStream in = new FileInputStream(DIR + "server.p12");
		try {
			keys.load(in, password);
		} finally {
			in.close();
		}
		KeyManagerFactory keyManagers = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
		keyManagers.init(keys, password);
		SSLContext ssl = SSLContext.getInstance("TLS", "SunJSSE");
		ssl.init(keyManagers.getKeyManagers(), null, null);
		// Under Robolectric, Conscrypt comes first among the providers, and the JDK's TLS classes
		// can't set up their EC groups through it: they are set up once with it stepped aside.
		Provider conscrypt = Security.getProvider("Conscrypt");
		if (conscrypt != null) {
			Security.removeProvider("Conscrypt");
			try {
				ssl.createSSLEngine();
			} finally {
				Security.insertProviderAt(conscrypt, 1);
			}
		}
		server.https = HttpsServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
		server.https.setHttpsConfigurator(new HttpsConfigurator(ssl));
		server.https.createContext("/freight/interface", server::answer);
		server.https.createContext("/pic/", server::picture);
		server.https.createContext("/d/f", server::download);
		server.https.createContext("/topic/toShowHelp", server::help);
		server.https.createContext("/v3/shipper/android", server::answerForm);
		server.https.createContext("/image/upload/base64", server::answerForm);
		server.https.start();
		System.setProperty("jyt.server", "https://127.0.0.1:" + PORT);
		return server;
	}

	public void stop() {
		https.stop(0);
	}

	public void on(String command, Command handler) {
		commands.put(command, handler);
	}

	/** The code last sent to phone for purpose ("reg", "forgot", "editPhone", "msg", "pwd", "payPwd"), null once spent. */
	public String smsCode(String phone, String purpose) {
		return smsCodes.get(phone + "/" + purpose);
	}

	/** Sends a new code to phone: here the console stands for the SMS gateway. */
	String sendCode(String phone, String purpose) {
		String code = String.format("%06d", random.nextInt(1000000));
		smsCodes.put(phone + "/" + purpose, code);
		System.out.println("[server] SMS to " + phone + " (" + purpose + "): " + code);
		return code;
	}

	/** Spends phone's code for one of the purposes when it matches code, and answers that purpose; refuses otherwise. */
	String checkCode(String phone, String code, String... purposes) {
		for (String purpose : purposes) {
			if (!code.isEmpty() && smsCodes.remove(phone + "/" + purpose, code)) {
				return purpose;
			}
		}
		throw new Call.Refused("验证码错误或已失效");
	}

	private void answer(HttpExchange exchange) throws IOException {
		Map<String, byte[]> parts = parts(exchange.getRequestHeaders().getFirst("Content-Type"), read(exchange.getRequestBody()));
		byte[] params = parts.remove("params");
		Envelope envelope = params == null ? null : GSON.fromJson(new String(params, UTF8), Envelope.class);
		String command = envelope == null || envelope.head == null ? "" : envelope.head.get("command");
		answer(exchange, command, envelope == null ? null : envelope.body, parts);
	}

	/** A form post of the shipper screens: its fields are the body, "method" names the command. */
	private void answerForm(HttpExchange exchange) throws IOException {
		Map<String, String> fields = new HashMap<String, String>();
		for (String field : new String(read(exchange.getRequestBody()), UTF8).split("&")) {
			String[] pair = field.split("=", 2);
			if (pair.length == 2) {
				fields.put(URLDecoder.decode(pair[0], "UTF-8"), URLDecoder.decode(pair[1], "UTF-8"));
			}
		}
		answer(exchange, fields.containsKey("method") ? fields.get("method") : "", fields, new HashMap<String, byte[]>());
	}

	private void answer(HttpExchange exchange, String command, Map<String, String> body, Map<String, byte[]> parts)
			throws IOException {
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		try {
			Command handler = commands.get(command);
			if (handler == null) {
				throw new Call.Refused("未知的请求：" + command);
			}
			Object rsObj;
			synchronized (this) {
				rsObj = handler.run(new Call(this, body, parts));
			}
			answer.put("result", "1");
			answer.put("info", "操作成功");
			answer.put("rsObj", rsObj);
		} catch (Call.Refused refused) {
			answer.put("result", refused.result);
			answer.put("info", refused.getMessage());
			answer.put("rsObj", java.util.Collections.singletonMap("resultInfo", refused.getMessage()));
		} catch (RuntimeException e) {
			// A request the commands can't read fails as a server error would.
			e.printStackTrace();
			send(exchange, 500, "text/plain", new byte[0]);
			return;
		}
		System.out.println("[server] " + command + " -> " + answer.get("result") + " " + answer.get("info"));
		send(exchange, 200, "application/json;charset=UTF-8", GSON.toJson(answer).getBytes(UTF8));
	}

	private void picture(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath().substring("/pic/".length());
		byte[] data = store.files.get(path);
		if (data == null) {
			send(exchange, 404, "text/plain", new byte[0]);
		} else {
			send(exchange, 200, path.endsWith(".png") ? "image/png" : "image/jpeg", data);
		}
	}

	/** The current version's package; the real one can't be had, so its bytes are a placeholder. */
	private void download(HttpExchange exchange) throws IOException {
		Map<String, String> version = store.last("version");
		String file = version.get("file");
		exchange.getResponseHeaders().set("Content-disposition", "attachment;filename=" + file);
		send(exchange, 200, "application/vnd.android.package-archive", (file + " " + version.get("code")).getBytes(UTF8));
	}

	/** The help page that the app's web screen shows: the "help" entry of the query's type, as HTML. */
	private void help(HttpExchange exchange) throws IOException {
		Matcher type = Pattern.compile("(?:^|&)type=([^&]*)").matcher(String.valueOf(exchange.getRequestURI().getQuery()));
		Map<String, String> help = store.find("help", "type", type.find() ? type.group(1) : "");
		if (help == null) {
			send(exchange, 404, "text/plain", new byte[0]);
		} else {
			send(exchange, 200, "text/html;charset=UTF-8", ("<html><head><meta charset=\"UTF-8\"><title>" + help.get("title")
					+ "</title></head><body><p>" + help.get("content") + "</p></body></html>").getBytes(UTF8));
		}
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] data) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
		OutputStream out = exchange.getResponseBody();
		out.write(data);
		out.close();
	}

	private static byte[] read(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) > 0; ) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	/** The parts of a multipart/form-data body by name. */
	static Map<String, byte[]> parts(String contentType, byte[] body) {
		Map<String, byte[]> parts = new HashMap<String, byte[]>();
		Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(contentType == null ? "" : contentType);
		if (!boundary.find()) {
			return parts;
		}
		byte[] delimiter = ("\r\n--" + boundary.group(1)).getBytes(UTF8);
		byte[] data = new byte[body.length + 2];
		data[0] = '\r';
		data[1] = '\n';
		System.arraycopy(body, 0, data, 2, body.length);
		Pattern name = Pattern.compile("[; ]name=\"([^\"]*)\"");
		int at = indexOf(data, delimiter, 0);
		while (at >= 0 && at + delimiter.length + 1 < data.length && data[at + delimiter.length] != '-') {
			int start = at + delimiter.length;
			int headEnd = indexOf(data, "\r\n\r\n".getBytes(UTF8), start);
			at = headEnd < 0 ? -1 : indexOf(data, delimiter, headEnd + 4);
			Matcher m = name.matcher(headEnd < 0 ? "" : new String(data, start, headEnd - start, UTF8));
			if (at >= 0 && m.find()) {
				parts.put(m.group(1), Arrays.copyOfRange(data, headEnd + 4, at));
			}
		}
		return parts;
	}

	private static int indexOf(byte[] data, byte[] sought, int from) {
		outer:
		for (int i = from; i <= data.length - sought.length; i++) {
			for (int j = 0; j < sought.length; j++) {
				if (data[i + j] != sought[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}
}
