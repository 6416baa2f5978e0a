/*
 * Caches one launchpad "more" action per request key as a JSON row, and declares its table schema.
 * update deletes the key's rows before inserting the new JSON, so get, which reads only the first
 * matching row, sees the latest write. A miss or a failed read returns null.
 */
package com.taltevo.android.cache;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.modual.standardlaunchpad.model.LaunchPadMoreAction;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;

/**
 * The launchpad's "more" action of a layout, cached by request key.
 */
public class LaunchPadMoreActionCache {

    public static final String TABLE_NAME = "table_launchpad_more_action";

    /**
     * The schema has an autoincrement id, the api key and JSON as text, and login_account and
     * table_version columns that this class does not fill.
     */
    public static final String SQL_CREATE_TABLE = "create table if not exists " + TABLE_NAME + " ("
            + "_id integer primary key autoincrement, "
            + "api_key text, "
            + "json text, "
            + "login_account bigint, "
            + "table_version integer);";

    public static LaunchPadMoreAction get(Context context, String apiKey) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(CacheProvider.CacheUri.LAUNCHPAD_MORE_ACTION, new String[]{"json"},
                    "api_key = ?", new String[]{String.valueOf(apiKey)}, null);
            if (cursor != null && cursor.moveToFirst()) {
                // Only the first row is parsed, since update keeps one row per key.
                return GsonHelper.fromJson(cursor.getString(0), LaunchPadMoreAction.class);
            }
        } catch (Exception e) {
            // Errors such as unparsable JSON are logged and end in null, the same as a miss.
            e.printStackTrace();
        } finally {
            Utils.close(cursor);
        }
        return null;
    }

    /** Replaces the action cached under the key; null removes it. */
    public static synchronized void update(Context context, String apiKey, LaunchPadMoreAction action) {
        ContentResolver resolver = context.getContentResolver();
        // The delete runs even when action is null, so null clears the key.
        resolver.delete(CacheProvider.CacheUri.LAUNCHPAD_MORE_ACTION, "api_key = ?", new String[]{String.valueOf(apiKey)});
        if (action != null) {
            ContentValues cv = new ContentValues();
            cv.put("api_key", apiKey);
            cv.put("json", GsonHelper.toJson(action));
            resolver.insert(CacheProvider.CacheUri.LAUNCHPAD_MORE_ACTION, cv);
        }
    }
}
