/*
 * Keeps the signed-in user's profile in the user_info shared preferences and offers static helpers
 * for msg_info messages, location data and per-user settings. saveUserInfo writes each profile
 * field, getUser rebuilds a UserInfo from all stored entries only when a userid is present, and
 * cleanUser wipes the file. The message helpers call DBManager.getInstance on every call and keep
 * the result in a shared static field, so each needs a Context. getUserSetting reads a preferences
 * file named after the current user id, so a user must be saved first.
 */
package com.dalrera.jyt.service;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;

import com.dalrera.jyt.db.DBManager;
import com.dalrera.jyt.pojo.UserInfo;
import com.dalrera.jyt.util.AppUtil;
import com.dalrera.jyt.util.DateUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserService {
    private static final String USER_TAG = "user_info";
    private static DBManager dbManager;

    public static void saveUserInfo(Context context, UserInfo user) {
        // Mode 0x0000 is Context.MODE_PRIVATE, and commit writes synchronously; the key names here
        // are what getUser later hands to UserInfo through getAll.
        SharedPreferences sp = context.getSharedPreferences(USER_TAG, 0x0000);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("userid", user.getUserId());
        editor.putString("userName", user.getUserName());
        editor.putString("userCode", user.getUserCode());
        editor.putString("pwd", user.getPwd());
        editor.putString("idno", user.getIdno());
        editor.putString("addr", user.getAddr());
        editor.putString("tel", user.getTel());
        editor.putInt("locateFrequency", user.getLocateFrequency());
        editor.putString("picUrl", user.getPicUrl());
        editor.putString("createDate", user.getCreateDate());
        editor.putString("deviceMark", user.getDeviceMark());
        editor.putString("userType", user.getUserType());
        editor.putString("company", user.getCompany());
        editor.putString("effect", user.getEffect());
        editor.putString("companyAuthStatus", user.getCompanyAuthStatus());
        editor.putString("isPrivate", user.getIsPrivate());
        editor.putString("authStatus", user.getAuthStatus());
        editor.commit();
    }

    public static UserInfo getUser(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(USER_TAG, 0x0000);
        UserInfo user = null;
        String userid = sharedPreferences.getString("userid", "");
        // An empty or missing userid means there is no saved user, so null is returned; otherwise
        // every stored entry, including the int locateFrequency, goes to the UserInfo constructor.
        if (!AppUtil.isEmpty(userid)) {
            Map<String, ?> map = sharedPreferences.getAll();
            user = new UserInfo(map);
        }
        return user;
    }

    public static void addMsg(Context context, String uid, String msg, String type) {
        dbManager = DBManager.getInstance(context);
        ContentValues values = new ContentValues();
        values.put("uid", uid);
        values.put("info", msg);
        values.put("receive_date", DateUtil.formatCurrentTime());
        // Unlike MsgService.addMsg, type is stored as the given text and no isread value is
        // written.
        values.put("type", type);
        dbManager.add("msg_info", values);
    }

    public static void delMsg(Context context, int id) {
        dbManager = DBManager.getInstance(context);
        String sql = "delete from %1$s where _id=?";
        dbManager.delete(String.format(sql, "msg_info"), new Object[]{id});
    }

    public static List<Map<String, String>> queryMsg(Context context, String uid) {
        dbManager = DBManager.getInstance(context);
        String sql = "select * from %1$s where uid=? order by receive_date desc";
        List<Map<String, String>> list = dbManager.query(String.format(sql,
                "msg_info"), new String[]{uid});
        return list;
    }

    public static void cleanUser(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(USER_TAG, 0x0000);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Removes every key, so getUser returns null afterwards.
        editor.clear();
        editor.commit();
    }

    /** The device's last location ("Longitude", "Latitude") as the location service keeps it; empty when there is none. */
    public static Map<String, ?> getLocationInfo(Context context) {
        return context.getSharedPreferences("location_info", 0x0000).getAll();
    }

    public static Map<String, Boolean> getUserSetting(Context context) {
        // Each user's switches live in a preferences file named by that user's id. Unset switches
        // default to true except shake, which defaults to false. A saved user is required, since
        // getUser returns null otherwise.
        String userId = getUser(context).getUserId();
        SharedPreferences preferences = context.getSharedPreferences(userId, 0x0000);
        Map<String, Boolean> map = new HashMap<String, Boolean>();
        map.put("mate", preferences.getBoolean("mate", true));
        map.put("remind", preferences.getBoolean("remind", true));
        map.put("voice", preferences.getBoolean("voice", true));
        map.put("shake", preferences.getBoolean("shake", false));
        return map;
    }
}
