package com.dalrera.jyt.service;

import android.content.Context;

import com.dalrera.jyt.util.JsonUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Provinces, cities and districts with their codes (CODE, the parent's code in "parent") and
 * coordinates (LAT, LON), read from the area file that ships with the app, assets/areas.json. A
 * place is named as the area picker names it: "province", "province city" or "city district".
 */
public class DBAreaService {

    private static List<Map<String, String>> areas;

    private static synchronized List<Map<String, String>> areas(Context context) {
        if (areas == null) {
            try {
                InputStream in = context.getAssets().open("areas.json");
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                in.close();
                areas = JsonUtil.parseList(out.toString("UTF-8"));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return areas;
    }

    /** The areas under the parent code, each with its name also under nameKey. */
    private static List<Map<String, String>> children(Context context, String parent, String nameKey) {
        List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
        for (Map<String, String> area : areas(context)) {
            if (area.get("parent").equals(parent)) {
                Map<String, String> row = new HashMap<String, String>(area);
                row.put(nameKey, area.get("TEXT"));
                rows.add(row);
            }
        }
        return rows;
    }

    private static String code(Context context, String name, String parent) {
        for (Map<String, String> area : areas(context)) {
            if (area.get("TEXT").equals(name) && area.get("parent").equals(parent)) {
                return area.get("CODE");
            }
        }
        return null;
    }

    public static List<Map<String, String>> selectProvince(Context context) {
        return children(context, "", "PROVINCE");
    }

    public static List<Map<String, String>> selectCity(Context context, String province) {
        return children(context, code(context, province, ""), "SIMPLE_CITY");
    }

    /** The districts of the city named city, in whichever province it lies. */
    public static List<Map<String, String>> selectArea(Context context, String city) {
        for (Map<String, String> area : areas(context)) {
            if (area.get("TEXT").equals(city) && !area.get("parent").isEmpty()) {
                return children(context, area.get("CODE"), "TEXT");
            }
        }
        return new ArrayList<Map<String, String>>();
    }

    /** The areas that place names, with their code. */
    public static List<Map<String, String>> selectCode(Context context, String place) {
        String[] names = place.trim().split(" ");
        String name = names[names.length - 1];
        List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
        for (Map<String, String> area : areas(context)) {
            if (area.get("TEXT").equals(name) && (names.length == 1 || names[0].equals(name(context, area.get("parent"))))) {
                rows.add(area);
            }
        }
        return rows;
    }

    /** The areas that place names, with their coordinates. */
    public static List<Map<String, String>> selectLatLon(Context context, String place) {
        return selectCode(context, place);
    }

    /** The area of code, with the place that names it in FULL_TEXT. */
    public static List<Map<String, String>> selectAreaByCode(Context context, String code) {
        List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
        for (Map<String, String> area : areas(context)) {
            if (area.get("CODE").equals(code)) {
                String parent = name(context, area.get("parent"));
                Map<String, String> row = new HashMap<String, String>(area);
                row.put("FULL_TEXT", parent == null || parent.equals(area.get("TEXT")) ? area.get("TEXT") : parent + " " + area.get("TEXT"));
                rows.add(row);
            }
        }
        return rows;
    }

    private static String name(Context context, String code) {
        for (Map<String, String> area : areas(context)) {
            if (area.get("CODE").equals(code)) {
                return area.get("TEXT");
            }
        }
        return null;
    }
}
