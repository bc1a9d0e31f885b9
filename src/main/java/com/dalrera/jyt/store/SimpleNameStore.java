/*
 * Keeps a map from short names to colour values in the "simple_name" preferences file, each short
 * name stored as a key with its colour as the string value.
 */
package com.dalrera.jyt.store;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.List;
import java.util.Map;

/**
 * <p>
 * 简称与颜色值持久化类
 * </p>
 */
public class SimpleNameStore {
    
    @SuppressWarnings("unchecked")
    public static Map<String, String> getAllSimpleNames(Context context){
        SharedPreferences sp = context.getSharedPreferences("simple_name", Context.MODE_PRIVATE);
        // The unchecked cast relies on every entry being a string, which holds for entries written
        // by saveSimpleNames.
        return (Map<String, String>) sp.getAll();
    }
    
    public static void saveSimpleNames(List<Map<String,String>> simpleNames, Context context){
        SharedPreferences sp = context.getSharedPreferences("simple_name", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        if (simpleNames != null && simpleNames.size() > 0) {
            for (int i = 0; i < simpleNames.size(); i++) {
                // Entries are added to those already stored; a repeated simpleName keeps the last
                // colorValue in the list.
                editor.putString(simpleNames.get(i).get("simpleName"), simpleNames.get(i).get("colorValue"));
            }
        }
        // commit runs even for a null or empty list, in which case nothing changes.
        editor.commit();
    }
    
}
