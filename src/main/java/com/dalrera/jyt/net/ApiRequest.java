package com.dalrera.jyt.net;

import android.content.Context;

import com.dalrera.jyt.pojo.HttpResult;
import com.dalrera.jyt.util.JsonUtil;
import com.dalrera.jyt.util.ResultCallback;

import java.util.Map;

/**
 * Sends a command through HttpUtil and hands the answer to an OnApiRequestListener: result "1"
 * gives rsObj as JSON text, any other result its code and info.
 */
public class ApiRequest {

	public static void request(Context context, String command, Map<String, String> params, final OnApiRequestListener listener) {
		HttpUtil.sendAsync(context, command, params, new ResultCallback() {
			@Override
			public void onResult(HttpResult result) {
				if ("1".equals(result.getResult())) {
					listener.onSuccess(JsonUtil.toJson(result.getRsObj()));
				} else {
					int error;
					try {
						error = Integer.parseInt(result.getResult());
					} catch (NumberFormatException e) {
						error = 2;
					}
					listener.onFailure(error, result.getInfo());
				}
				listener.onComplete();
			}
		});
	}
}
