package com.taltevo.android.cache;

/**
 * The general tasks of a task list, cached by the list request's key, one row a task.
 */
public class TaskCache {

    public static final String TABLE_NAME = "table_task";

    public static final String SQL_CREATE_TABLE = "create table if not exists " + TABLE_NAME + " ("
            + "_id integer primary key autoincrement, "
            + "api_key text, "
            + "task_id bigint, "
            + "json text, "
            + "login_account bigint, "
            + "table_version integer);";
}
