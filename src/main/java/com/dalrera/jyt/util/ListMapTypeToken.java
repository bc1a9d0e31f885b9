/*
 * Captures the list of String-to-String maps type for Gson; JsonUtil.parseList uses it.
 */
package com.dalrera.jyt.util;

import java.util.List;
import java.util.Map;

final class ListMapTypeToken extends com.google.gson.reflect.TypeToken<List<Map<String, String>>> {

}
