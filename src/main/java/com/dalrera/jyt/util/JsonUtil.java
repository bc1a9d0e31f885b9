/*
 * Converts objects to JSON, and JSON back into a list of string maps, a string map or an
 * HttpResult. The type-token subclasses carry the generic types Gson needs at runtime. Each parse
 * method prints the stack trace and returns null on malformed input.
 */
package com.dalrera.jyt.util;

import com.dalrera.jyt.pojo.HttpResult;

import java.util.List;
import java.util.Map;

public class JsonUtil {

	/**
	 * One instance is shared by every call; Gson instances can be used from several threads.
	 */
	private static com.google.gson.Gson gson = new com.google.gson.Gson();

	public static String toJson(Object object) {
		return gson.toJson(object);
	}

	public static List<Map<String, String>> parseList(String json) {
		List<Map<String, String>> list = null;
		try {
			list = (List<Map<String, String>>) gson.fromJson(json, new ListMapTypeToken().getType());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	public static Map<String, String> parseMap(String json) {
		Map<String, String> map = null;
		try {
			map = (Map<String, String>) gson.fromJson(json, new MapTypeToken().getType());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}

	public static HttpResult parseHttpResult(String json) {
		HttpResult result = null;
		try {
			result = (HttpResult) gson.fromJson(json, new HttpResultTypeToken().getType());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
}
