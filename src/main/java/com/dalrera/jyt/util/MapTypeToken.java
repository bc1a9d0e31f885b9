/*
 * Captures the String-to-String map type for Gson; JsonUtil.parseMap uses it.
 */
package com.dalrera.jyt.util;

import java.util.Map;

final class MapTypeToken extends com.google.gson.reflect.TypeToken<Map<String, String>> {

}
