/*
 * Captures the HttpResult type for Gson; JsonUtil.parseHttpResult uses it.
 */
package com.dalrera.jyt.util;

import com.dalrera.jyt.pojo.HttpResult;

final class HttpResultTypeToken extends com.google.gson.reflect.TypeToken<HttpResult> {

}
