/*
 * Stores the logged-in user's profile in the "user_info" preferences file and rebuilds a UserInfo
 * from it, treating a non-empty "userid" entry as the sign that a user is saved. Per-user feature
 * switches live in a separate preferences file named after that user ID, so getFunctionSwitches
 * needs a saved user first.
 */
package com.dalrera.jyt.store;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalrera.jyt.pojo.UserInfo;
import com.dalrera.jyt.util.AppUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>
 * 用户信息持久化类
 * </p>
 */
public class UserInfoStore {
    
    /**
     * <p>
     * 获取用户的信息
     * </p>
     * @param context 上下文
     * @return 返回用户的信息实例
     */
    public static UserInfo getUserInfo(Context context) {
        UserInfo userInfo = null;
        SharedPreferences sp = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
        String id = sp.getString("userid", "");
        // With no stored userid the method returns null rather than an empty UserInfo, so callers
        // must check for null.
        if (!AppUtil.isEmpty(id)) {
            // The whole file, including the int locateFrequency, is handed to the UserInfo
            // constructor as a raw map.
            Map map = sp.getAll();
            userInfo = new UserInfo(map);
        }
        return userInfo;
    }
    
    
    /**
     * <p>保存用户的信息</p>
     * @param userInfo 用户的实例化对象
     * @param context 上下文
     */
    public static void saveUserInfo(UserInfo userInfo, Context context) {
        SharedPreferences sp = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // The key must stay "userid", since getUserInfo checks it to decide whether a user exists;
        // a null value passed to putString removes the key instead of storing it.
        editor.putString("userid", userInfo.getUserId());
        editor.putString("userName", userInfo.getUserName());
        editor.putString("tempName", userInfo.getTempName());
        editor.putString("userCode", userInfo.getUserCode());
        editor.putString("pwd", userInfo.getPwd());
        editor.putString("idno", userInfo.getIdno());
        editor.putString("addr", userInfo.getAddr());
        editor.putString("tel", userInfo.getTel());
        // Stored as an int, unlike every other field here, which is a string.
        editor.putInt("locateFrequency", userInfo.getLocateFrequency());
        editor.putString("picUrl", userInfo.getPicUrl());
        editor.putString("createDate", userInfo.getCreateDate());
        editor.putString("deviceMark", userInfo.getDeviceMark());
        editor.putString("userType", userInfo.getUserType());
        editor.putString("company", userInfo.getCompany());
        editor.putString("effect", userInfo.getEffect());
        editor.putString("companyAuthStatus", userInfo.getCompanyAuthStatus());
        editor.putString("isPrivate", userInfo.getIsPrivate());
        editor.putString("authStatus", userInfo.getAuthStatus());
        editor.putString("tempAddr", userInfo.getTempAddr());
        editor.putString("tempTel", userInfo.getTempTel());

        editor.commit();
    }
    
    public static void clearUserInfo(Context context){
        SharedPreferences sp = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Clearing removes userid, so getUserInfo returns null afterwards; the per-user switches
        // file is left as it is.
        editor.clear();
        editor.commit();
    }

    public static Map<String,Boolean> getFunctionSwitches(Context context){
        // getUserInfo returns null when no user is saved, so this needs a stored userid; that ID
        // is also the name of the switches file.
        String name = getUserInfo(context).getUserId();
        SharedPreferences sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        Map<String,Boolean> map = new HashMap<>();
        // These defaults apply when a switch was never saved: mate, remind and voice on, shake
        // off.
        map.put("mate", sp.getBoolean("mate", true));  
        map.put("remind", sp.getBoolean("remind", true));
        map.put("voice", sp.getBoolean("voice", true));
        map.put("shake", sp.getBoolean("shake", false));

        return map;
    }
}
