package com.dalrera.jyt.util;

import java.util.List;
import java.util.Map;

final class ListMapTypeToken extends com.a.a.c.a<List<Map<String, String>>> {

}
