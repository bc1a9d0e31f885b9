package com.dalrera.jyt.util;

import java.util.Map;

final class MapTypeToken extends com.a.a.c.a<Map<String, String>> {

}
