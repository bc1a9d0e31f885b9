package server;

import com.google.gson.reflect.TypeToken;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the app's server: its data for one run, in memory. Tables are lists of rows of
 * strings, named as in seed.json, which holds what other parties enter (areas, dictionaries, ads,
 * the version, parks, companies, trucks, and pictures as base64 in "pics"). Commands add tables as
 * they store rows.
 */
public class Store {

	private final Map<String, List<Map<String, String>>> tables;
	public final Map<String, byte[]> files = new ConcurrentHashMap<String, byte[]>();
	private int lastId = 1000;

	Store(String seed) throws IOException {
		Reader in = new InputStreamReader(new FileInputStream(seed), FreightServer.UTF8);
		try {
			tables = FreightServer.GSON.fromJson(in, new TypeToken<Map<String, List<Map<String, String>>>>() {
			}.getType());
		} finally {
			in.close();
		}
		for (Map<String, String> pic : table("pics")) {
			files.put(pic.get("path"), Base64.getDecoder().decode(pic.get("data")));
		}
	}

	public synchronized List<Map<String, String>> table(String name) {
		List<Map<String, String>> rows = tables.get(name);
		if (rows == null) {
			rows = new ArrayList<Map<String, String>>();
			tables.put(name, rows);
		}
		return rows;
	}

	public synchronized String newId() {
		return String.valueOf(++lastId);
	}

	/** The first row of table whose key holds value, or null. */
	public Map<String, String> find(String table, String key, String value) {
		List<Map<String, String>> rows = select(table, key, value);
		return rows.isEmpty() ? null : rows.get(0);
	}

	/** The last row of table: the current one of a history such as "version"; empty if none. */
	public Map<String, String> last(String table) {
		List<Map<String, String>> rows = table(table);
		return rows.isEmpty() ? new LinkedHashMap<String, String>() : rows.get(rows.size() - 1);
	}

	/**
	 * The rows of table whose key holds value (every row when key is null): the stored rows, or
	 * copies cut to fields when fields are given.
	 */
	public List<Map<String, String>> select(String table, String key, String value, String... fields) {
		List<Map<String, String>> found = new ArrayList<Map<String, String>>();
		for (Map<String, String> row : table(table)) {
			if (key == null || value.equals(row.get(key))) {
				found.add(fields.length == 0 ? row : cut(row, fields));
			}
		}
		return found;
	}

	static Map<String, String> cut(Map<String, String> row, String... fields) {
		Map<String, String> cut = new LinkedHashMap<String, String>();
		for (String field : fields) {
			String value = row.get(field);
			cut.put(field, value == null ? "" : value);
		}
		return cut;
	}
}
