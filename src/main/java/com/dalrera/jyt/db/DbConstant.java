/*
 * Names of the three tables that DbHelper creates, for use in SQL that callers pass to DBManager.
 */
package com.dalrera.jyt.db;

public class DbConstant {

    // 表名称
    public static final String TABLE_NAME_CARS_SOURSE_CACHE = "cars_sourse_cache";
    public static final String TABLE_NAME_CARS_SOURSE_COLLECT = "cars_sourse_collect";
    public static final String TABLE_NAME_MSG_INFO = "msg_info";
}
