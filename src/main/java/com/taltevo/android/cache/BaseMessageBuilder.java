/*
 * Maps BaseMessage objects to and from rows of table_base_message, where each message is kept as a
 * JSON string alongside its login account, table version, app id and two sequence numbers.
 * toContentValues produces the values for a write, and build reads them back from a cursor that
 * was queried with PROJECTION.
 */
package com.taltevo.android.cache;

import android.content.ContentValues;
import android.database.Cursor;

import com.taltevo.android.sdk.message.core.BaseMessage;

public class BaseMessageBuilder {
    public static final String KEY_ID = "_id";
    public static final String KEY_LOGIN_ACCOUNT = "login_account";
    public static final String KEY_TABLE_VERSION = "table_version";
    public static final String KEY_APP_ID = "app_id";
    public static final String KEY_MESSAGE_SEQUENCE = "message_sequence";
    public static final String KEY_STORE_SEQUENCE = "store_sequence";
    public static final String KEY_JSON = "json";

    /**
     * Cursor positions follow PROJECTION's order. build reads by these fixed indexes, so a cursor
     * from any other projection would misread columns.
     */
    private static final int INDEX_ID = 0;
    private static final int INDEX_LOGIN_ACCOUNT = 1;
    private static final int INDEX_TABLE_VERSION = 2;
    private static final int INDEX_APP_ID = 3;
    private static final int INDEX_MESSAGE_SEQUENCE = 4;
    private static final int INDEX_STORE_SEQUENCE = 5;
    private static final int INDEX_JSON = 6;

    public static final String TABLE_NAME = "table_base_message";
    public static final String[] PROJECTION = new String[]{
            KEY_ID, KEY_LOGIN_ACCOUNT, KEY_TABLE_VERSION,
            KEY_APP_ID, KEY_MESSAGE_SEQUENCE, KEY_STORE_SEQUENCE,
            KEY_JSON};

    public static final String SQL_CREATE_TABLE = "create table if not exists " + TABLE_NAME + " ( "
            + KEY_ID + " integer primary key autoincrement, "
            + KEY_LOGIN_ACCOUNT + " bigint, "
            + KEY_TABLE_VERSION + " integer, "
            + KEY_APP_ID + " bigint, "
            + KEY_MESSAGE_SEQUENCE + " bigint, "
            + KEY_STORE_SEQUENCE + " bigint, "
            + KEY_JSON + " text );";

    /**
     * Reads the current row, so the cursor must already be on one. The autoincrement _id is read
     * with getInt, and a null cursor is not handled.
     */
    public static BaseMessage build(Cursor cursor) {
        BaseMessage data = new BaseMessage();
        data._id = cursor.getInt(INDEX_ID);
        data.loginAccount = cursor.getLong(INDEX_LOGIN_ACCOUNT);
        data.tableVersion = cursor.getInt(INDEX_TABLE_VERSION);

        data.appId = cursor.getLong(INDEX_APP_ID);
        data.messageSequence = cursor.getLong(INDEX_MESSAGE_SEQUENCE);
        data.storeSequence = cursor.getLong(INDEX_STORE_SEQUENCE);

        data.json = cursor.getString(INDEX_JSON);
        return data;
    }

    /**
     * _id is left out so the database assigns it on insert, and every other column is written,
     * including login account and table version.
     */
    public static ContentValues toContentValues(BaseMessage data) {
        ContentValues cv = new ContentValues();
        cv.put(KEY_LOGIN_ACCOUNT, data.loginAccount);
        cv.put(KEY_TABLE_VERSION, data.tableVersion);
        cv.put(KEY_APP_ID, data.appId);
        cv.put(KEY_MESSAGE_SEQUENCE, data.messageSequence);
        cv.put(KEY_STORE_SEQUENCE, data.storeSequence);
        cv.put(KEY_JSON, data.json);
        return cv;
    }
}
