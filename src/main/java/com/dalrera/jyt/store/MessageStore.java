/*
 * Reads and writes rows of the msg_info table through the DBManager instance obtained from the
 * context, filtering queries by user ID and deletes by row _id. Inserted messages start unread and
 * stamped with the current time, which queryMessages sorts on, newest first.
 */
package com.dalrera.jyt.store;

import android.content.ContentValues;
import android.content.Context;

import com.dalrera.jyt.db.DBManager;
import com.dalrera.jyt.util.DateUtil;

import java.util.List;
import java.util.Map;

/**
 * <p>
 * 消息持久化类
 * </p>
 */
public class MessageStore {
    
    private DBManager dbHelper;
    
    public MessageStore(Context context){
        dbHelper = DBManager.getInstance(context);
    }

    /**
     * 消息表
      */
    private final static String EB_MSG = "msg_info";
    
    /**
     * <p>根据用户ID获取用户接收的所有信息</p>
     * @param uid 用户ID
     * @return 以Map形式返回对应的信息字段
     */
    public List<Map<String,String>> queryMessages(String uid) {
        // Only the table name is formatted into the SQL; uid is bound as a ? parameter.
        String sql = String.format("select * from %1$s where uid=? order by receive_date desc", EB_MSG);
        return dbHelper.query(sql, new String[] {uid});
    }
    
    /**
     * <p>标记所有的消息为已读</p>
     */
    public void markAllRead() {
        // There is no where clause, so every stored row is marked read, whatever its uid.
        String sql = String.format("update %1$s set isread='Y' ", EB_MSG);
        dbHelper.update(sql, new Object[0]);
    }
    
    /**
     * <p>根据ID删除消息</p>
     * @param id 删除消息的ID
     */
    public void deleteMessage(int id) {
        String sql = String.format("delete from %1$s where _id=?", EB_MSG);
        dbHelper.delete(sql, new Object[] {id});
    }
    
    /**
     * <p>保存消息到本地</p>
     * @param uid 用户的ID
     * @param info 具体信息
     * @param type 消息的类型
     */
    public void insertMessage(String uid, String info, int type) {
        ContentValues values = new ContentValues();
        values.put("uid", uid);
        values.put("info", info);
        values.put("receive_date", DateUtil.formatCurrentTime());
        values.put("type", type);
        // New messages always start as "N"; markAllRead is what sets them to "Y".
        values.put("isread", "N");
        dbHelper.add(EB_MSG, values);
    }
}
