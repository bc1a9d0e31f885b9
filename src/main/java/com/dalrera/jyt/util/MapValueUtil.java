/*
 * Reads map values as strings, ints or doubles, matching keys without regard to case; the
 * overloads without a default use "", 0 and 0. Numbers are parsed from the string form, so a
 * missing key gives "", which fails to parse and falls back to the default; getInt truncates, so
 * "3.7" gives 3.
 */
package com.dalrera.jyt.util;

import java.util.Map;

import org.apache.commons.collections.map.CaseInsensitiveMap;

public class MapValueUtil {

	public static double getDouble(Map<String, ?> map, String key, double defaultValue) {
		double amount = defaultValue;
		try {
			amount = Double.valueOf(getString(map, key));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return amount;
	}

	public static int getInt(Map<String, ?> map, String key, int defaultValue) {
		int value = defaultValue;
		try {
              value = Double.valueOf(getString(map, key)).intValue();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return value;
	}

	public static String getString(Map<String, ?> map, String key) {
		return getString(map, key, "");
	}

	public static String getString(Map<String, ?> map, String key, String defaultValue) {
		// Each call copies the map into a CaseInsensitiveMap, so the key Name finds an entry
		// stored as name.
		map = new CaseInsensitiveMap(map);
		return map.get(key) != null ? map.get(key).toString() : defaultValue;
	}

	public static int getInt(Map<String, ?> map, String key) {
		return getInt(map, key, 0);
	}

	public static double getDouble(Map<String, ?> map, String key) {
		return getDouble(map, key, 0);
	}
}
