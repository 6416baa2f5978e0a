/*
 * Declares the table for launchpad push cards and turns one cursor row back into a card, read only
 * from its json column.
 */
package com.taltevo.android.cache;

import android.database.Cursor;

import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.launchpadbase.OPPushCard;

/**
 * The operation push cards of the launchpad (news feed cards), cached by request key in their order.
 */
public class LaunchPadOPPushCache {

    public static final String TABLE_NAME = "table_launchpad_oppush";

    /**
     * Besides the JSON, each card keeps its item_id and an integer sort_index under its api key.
     */
    public static final String SQL_CREATE_TABLE = "create table if not exists " + TABLE_NAME + " ("
            + "_id integer primary key autoincrement, "
            + "api_key text, "
            + "item_id bigint, "
            + "json text, "
            + "sort_index integer, "
            + "login_account bigint, "
            + "table_version integer);";

    /** The card of the cursor's current row, from its json column. */
    public static OPPushCard build(Cursor cursor) {
        // The column is looked up by name, so any projection with json works; without it
        // getColumnIndex returns -1.
        return GsonHelper.fromJson(cursor.getString(cursor.getColumnIndex("json")), OPPushCard.class);
    }
}
