/*
 * Builds a request from two string maps, a header and a body, which toJson serializes together
 * from this object's fields and logs at debug level before returning the text.
 */
package com.dalrera.jyt.pojo;

import android.util.Log;

import com.dalrera.jyt.util.JsonUtil;

import java.util.HashMap;
import java.util.Map;

public class HttpRequest {
	private Map<String, String> head = new HashMap<String, String>();
	private Map<String, String> body = new HashMap<String, String>();

	public HttpRequest() {
		// Every request is stamped at construction with its creation time in epoch milliseconds,
		// under the header key time.
		head.put("time", String.valueOf(System.currentTimeMillis()));
	}

	public void setBody(Map<String, String> body) {
		this.body = body;
	}

	public void setCommand(String command) {
		head.put("command", command);
	}

	public void setMarkId(String markId) {
		head.put("markId", markId);

	}

	public void setUserId(String userId) {
		head.put("userId", userId);
	}

	public String toJson() {
		String json = JsonUtil.toJson(this);
		Log.d("info", "请求参数：" + json);
		return json;
	}

}
