package com.taltevo.android.cache;

/**
 * The launchpad's "more" action of a layout, cached by request key.
 */
public class LaunchPadMoreActionCache {

    public static final String TABLE_NAME = "table_launchpad_more_action";

    public static final String SQL_CREATE_TABLE = "create table if not exists " + TABLE_NAME + " ("
            + "_id integer primary key autoincrement, "
            + "api_key text, "
            + "json text, "
            + "login_account bigint, "
            + "table_version integer);";
}
