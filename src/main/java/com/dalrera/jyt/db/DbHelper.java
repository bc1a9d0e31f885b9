/*
 * Creates the "dt.db" database and moves it up to schema version 3. The database has three tables:
 * message info, a car-source cache, and car-source collections keyed by user. onCreate builds all
 * three in their current form. onUpgrade applies one step based on the old version.
 */
package com.dalrera.jyt.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DbHelper extends SQLiteOpenHelper {

    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on existing databases, so each new
     * version needs a matching oldVersion branch.
     */
    private final static int DATABASE_VERSION = 3;// 数据库的版本
    private final static String DATABASE_NAME = "dt.db";

    // 创建表的SQL语句
    private static final String CRE_TAB_MSG_INFO = "create table if not exists "
            + DbConstant.TABLE_NAME_MSG_INFO
            + "(_id integer PRIMARY KEY autoincrement,uid varchar,info text,receive_date varchar,type varchar,isread varchar)";
    private static final String CRE_TAB_CARS_SOURSE_CACHE = "create table if not exists "
            + DbConstant.TABLE_NAME_CARS_SOURSE_CACHE
            + " (cid varchar,cDest varchar,cCon varchar,cIdentify varchar,cDate varchar)";
    private static final String CRE_TAB_CARS_SOURSE_COLLECT = "create table if not exists "
            + DbConstant.TABLE_NAME_CARS_SOURSE_COLLECT + " (userid varchar,cid varchar)";

    public DbHelper(Context context) {

        super(context, DATABASE_NAME, null, DATABASE_VERSION);

    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CRE_TAB_CARS_SOURSE_CACHE);
        db.execSQL(CRE_TAB_CARS_SOURSE_COLLECT);
        db.execSQL(CRE_TAB_MSG_INFO);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // A version 1 database gets msg_info from the current statement, which already includes
        // isread, so no further alter is needed to reach version 3.
        if (oldVersion == 1) { // 版本 1 > 版本 2 增加消息管理表
            db.execSQL(CRE_TAB_MSG_INFO);
        }
        // Runs only when upgrading from exactly version 2, whose msg_info table was created
        // without the isread column.
        if (oldVersion == 2) { // 版本 2 > 版本 3 添加消息isread字段
            db.execSQL("alter table " + DbConstant.TABLE_NAME_MSG_INFO
                    + " add column isread varchar");
        }

    }
}
