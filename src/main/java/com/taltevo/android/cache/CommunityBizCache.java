/*
 * Holds only the name and create statement of the community business table, whose rows keep each
 * entry as JSON under its api key, community id and login account.
 */
package com.taltevo.android.cache;

/**
 * The community business entries (the shops and services shown for a community), cached by request.
 */
public class CommunityBizCache {

    public static final String TABLE_NAME = "table_community_biz";

    public static final String SQL_CREATE_TABLE = "create table if not exists " + TABLE_NAME + " ("
            + "_id integer primary key autoincrement, "
            + "api_key text, "
            + "community_id bigint, "
            + "json text, "
            + "login_account bigint, "
            + "table_version integer);";
}
