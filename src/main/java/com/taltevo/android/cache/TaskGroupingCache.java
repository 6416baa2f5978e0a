/*
 * Stores one group-code-to-count map per api key in table_task_grouping, as a single JSON row
 * through CacheProvider.CacheUri.TASK_GROUPING. updateAll deletes the key's rows before inserting,
 * and getGroupingResult parses the first matching row back into a typed map.
 */
package com.taltevo.android.cache;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.google.gson.reflect.TypeToken;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;

import java.util.Map;

/**
 * The task counts by deadline group (group code to count), cached by the counting request's key.
 */
public class TaskGroupingCache {

    /**
     * The same constants are spliced into SQL_CREATE_TABLE below, so renaming one changes both the
     * queries and the schema.
     */
    public static final String KEY_API_KEY = "api_key";
    public static final String KEY_JSON = "json";

    public static final String TABLE_NAME = "table_task_grouping";

    private static final String[] PROJECTION = new String[]{KEY_JSON};

    public static final String SQL_CREATE_TABLE = "create table if not exists " + TABLE_NAME + " ("
            + "_id integer primary key autoincrement, "
            + KEY_API_KEY + " text, "
            + KEY_JSON + " text, "
            + "login_account bigint, "
            + "table_version integer);";

    /**
     * Returns null when nothing is cached or reading fails. The TypeToken gives Gson the Byte and
     * Long types: JSON object keys are strings, so a stored {"1":5} comes back with the Byte key 1
     * and the count 5.
     */
    public static Map<Byte, Long> getGroupingResult(Context context, String apiKey) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(CacheProvider.CacheUri.TASK_GROUPING, PROJECTION,
                    KEY_API_KEY + " = ?", new String[]{String.valueOf(apiKey)}, null);
            if (cursor != null && cursor.moveToFirst()) {
                return GsonHelper.fromJson(cursor.getString(0), new TypeToken<Map<Byte, Long>>() {}.getType());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            Utils.close(cursor);
        }
        return null;
    }

    public static synchronized void updateAll(Context context, String apiKey, Map<Byte, Long> groupResult) {
        ContentResolver resolver = context.getContentResolver();
        // Deleting before the null check means a null map clears the key and a non-null one
        // replaces it.
        resolver.delete(CacheProvider.CacheUri.TASK_GROUPING, KEY_API_KEY + " = ?", new String[]{String.valueOf(apiKey)});
        if (groupResult != null) {
            ContentValues cv = new ContentValues();
            cv.put(KEY_API_KEY, apiKey);
            cv.put(KEY_JSON, GsonHelper.toJson(groupResult));
            resolver.insert(CacheProvider.CacheUri.TASK_GROUPING, cv);
        }
    }
}
