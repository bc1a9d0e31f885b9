package com.dalrera.jyt.util;

import com.dalrera.jyt.pojo.HttpResult;

import java.util.List;
import java.util.Map;

public class JsonUtil {

	private static com.a.a.j gson = new com.a.a.j();

	public static String toJson(Object object) {
		return gson.a(object);
	}

	public static List<Map<String, String>> parseList(String json) {
		List<Map<String, String>> list = null;
		try {
			list = (List<Map<String, String>>) gson.a(json, new ListMapTypeToken().b());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	public static Map<String, String> parseMap(String json) {
		Map<String, String> map = null;
		try {
			map = (Map<String, String>) gson.a(json, new MapTypeToken().b());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}

	public static HttpResult parseHttpResult(String json) {
		HttpResult result = null;
		try {
			result = (HttpResult) gson.a(json, new HttpResultTypeToken().b());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
}
