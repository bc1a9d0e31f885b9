/*
 * Keeps one process-wide instance that holds a writable SQLiteDatabase opened through DbHelper;
 * getInstance creates it on first use and returns the same object afterwards. The write methods
 * pass either raw SQL with bound arguments or a table name with ContentValues straight to SQLite.
 * The query methods copy each cursor row into a map keyed by column name. Transactions are split
 * into three calls that must be made in order: beginTransaction, transactionSuccessfulsett,
 * endTransaction.
 */
package com.dalrera.jyt.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 数据库管理类
 *
 */
public class DBManager {

    private static DBManager dbManager = null;
    private SQLiteDatabase db ;
    private DbHelper helper;

    private DBManager(Context context) {
        helper = new DbHelper(context);
        // Opening the writable database is what makes DbHelper run onCreate or onUpgrade when the
        // file is new or its version is older.
        db = helper.getWritableDatabase();
    }


    public static DBManager getInstance(Context context) {
        if (null == dbManager) {
            // Only the context from the first call is kept by the helper; contexts passed on later
            // calls are ignored.
            dbManager = new DBManager(context);
        }

        return dbManager;
    }

    /**
     * 插入sql
     *
     * @param sql
     * @param param
     */
    public void add(String sql, Object[] param) {
        // Each param element fills one ? placeholder in order. The add, update and delete methods
        // that take SQL all run the same execSQL call.
        db.execSQL(sql, param);
    }

    /**
     * 插入sql 可读写的数据
     *
     * @param tabName
     * @param values
     */
    public void add(String tabName, ContentValues values) {

        // The null nullColumnHack means an empty ContentValues is not inserted. insert returns -1
        // on failure, and that value is discarded here.
        db.insert(tabName, null, values);

    }

    /**
     * 修改sql
     *
     * @param sql
     * @param param
     */
    public void update(String sql, Object[] param) {
        db.execSQL(sql, param);
    }

    /**
     * 修改sql可读写性的
     *
     * @param tabName
     * @param values
     * @param whereSql
     * @param whereArgs
     */
    public void update(String tabName, ContentValues values, String whereSql, String[] whereArgs) {

        // whereArgs fill the ? placeholders in whereSql; a null whereSql updates every row.
        db.update(tabName, values, whereSql, whereArgs);

    }

    /**
     * 删除sql
     *
     * @param sql
     * @param param
     */
    public void delete(String sql, Object[] param) {
        db.execSQL(sql, param);
    }

    /**
     * 删除sql 读写性的
     *
     * @param tabName
     * @param whereSql
     * @param whereArgs
     */
    public void delete(String tabName, String whereSql, String[] whereArgs) {
        db.delete(tabName, whereSql, whereArgs);

    }

    /**
     * 查询sql
     *
     * @param sql
     * @param args
     * @return
     */
    public List<Map<String, String>> query(String sql, String[] args) {

        List<Map<String, String>> list = new ArrayList<Map<String, String>>();

        Cursor c = db.rawQuery(sql, args);
        int colCount = c.getColumnCount();
        Map<String, String> map = null;
        while (c.moveToNext()) {
            map = new HashMap<String, String>();
            for (int i = 0; i < colCount; i++) {
                String colName = c.getColumnName(i);
                // Every column is read as a String. For example, an integer _id of 5 becomes "5",
                // and a SQL NULL becomes a null map value.
                map.put(colName, c.getString(i));
            }
            list.add(map);
        }

        c.close();

        return list;
    }

    /**
     * @param sql          查询语句
     * @param args         参数
     * @param blobColumns  按blob读取的列名数组
     * @return
     */
    public List<Map<String, Object>> query(String sql, String[] args, String[] blobColumns) {

        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        List<String> colNameList = Arrays.asList(blobColumns);
        Cursor c = db.rawQuery(sql, args);

        int colCount = c.getColumnCount();
        Map<String, Object> map = null;
        while (c.moveToNext()) {
            map = new HashMap<String, Object>();
            for (int i = 0; i < colCount; i++) {
                String colName = c.getColumnName(i);
                // Columns named in blobColumns are read as byte[] and all others as String. For
                // example, with {"info"} a row maps info to byte[] and _id to "5".
                if (colNameList.contains(colName)) {
                    map.put(colName, c.getBlob(i));
                } else {
                    map.put(colName, c.getString(i));
                }

            }
            list.add(map);
        }

        c.close();

        return list;
    }

    /**
     * 事务管理
     */
    public void beginTransaction() {
        db.beginTransaction();
    }

    /**
     * 事务成功
     */
    public void transactionSuccessfulsett() {
        // Must be called after beginTransaction and before endTransaction; without it,
        // endTransaction rolls the work back.
        db.setTransactionSuccessful();
    }

    /**
     * 事务管理结束
     */
    public void endTransaction() {
        // Commits if the transaction was marked successful and rolls back otherwise.
        db.endTransaction();
    }

    /**
     * 关闭数据库
     */
    public void closeDB() {
        // The isOpen check makes calling this again harmless.
        if (db.isOpen()) {
            db.close();
        }
    }
}
