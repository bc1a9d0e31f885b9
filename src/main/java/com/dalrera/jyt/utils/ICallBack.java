/*
 * Callback contract with one method, execute, which receives an HttpResult.
 */
package com.dalrera.jyt.utils;

import com.dalrera.jyt.pojo.HttpResult;

public interface ICallBack {
	public void execute(HttpResult httpResult);
}
