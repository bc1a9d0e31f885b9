/*
 * A one-method callback that receives an HttpResult.
 */
package com.dalrera.jyt.util;

import com.dalrera.jyt.pojo.HttpResult;

public interface ResultCallback {
	void onResult(HttpResult result);
}
