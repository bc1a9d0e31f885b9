/*
 * Reads and writes user messages in the msg_info table. addMsg stamps each message with the
 * current time and marks it unread with N. queryMsg lists one user's messages newest first, and
 * updateMsg marks messages read.
 */
package com.dalrera.jyt.service;

import android.content.ContentValues;
import android.content.Context;

import com.dalrera.jyt.db.DBManager;
import com.dalrera.jyt.util.DateUtil;

import java.util.List;
import java.util.Map;

public class MsgService {
    private DBManager dbManager;

    public MsgService(Context context) {
        dbManager = DBManager.getInstance(context);
    }

    public void addMsg(String uid, String msg, int type) {
        ContentValues values = new ContentValues();
        values.put("uid", uid);
        values.put("info", msg);
        values.put("receive_date", DateUtil.formatCurrentTime());
        values.put("type", Integer.valueOf(type));
        values.put("isread", "N");
        dbManager.add("msg_info", values);
    }

    public void delMsg(int id) {
        String sql = "delete from %1$s where _id=?";
        // Here delete receives a whole SQL statement plus bind values, unlike the table-and-where
        // form CSCollectService passes.
        dbManager.delete(String.format(sql, "msg_info"), new Object[]{id});
    }

    public void updateMsg() {
        // With no where clause, every message of every user becomes Y, not just one user's
        // messages.
        String sql = "update msg_info set isread='Y' ";
        dbManager.update(sql, new Object[]{});
    }

    public List<Map<String, String>> queryMsg(String uid) {
        String sql = "select * from %1$s where uid=? order by receive_date desc";
        List<Map<String, String>> list = dbManager.query(String.format(sql,
                "msg_info"), new String[]{uid});
        return list;
    }
}
