/*
 * Keeps one row per cache key holding a launchpad app list's whole category list as JSON, and
 * declares that table's schema. update deletes the key's rows and writes the list as a single JSON
 * array. getAppCategories reads the first row back through a TypeToken, so Gson yields a typed
 * list rather than raw maps.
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
import com.taltevo.rest.launchpad.LaunchPadCategoryDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * The app categories of the launchpad's app list, cached by the list's cache key.
 */
public class LaunchPadAppCategoryCache {

    public static final String KEY_CACHE_KEY = "cache_key";
    public static final String KEY_JSON = "json";

    public static final String TABLE_NAME = "table_launchpad_app_category";

    /**
     * Only the JSON column is read, so getString(0) depends on it being the sole entry.
     */
    private static final String[] PROJECTION = new String[]{KEY_JSON};

    /**
     * The schema has an autoincrement row id, the key and JSON as text, and login_account and
     * table_version columns that this class does not write.
     */
    public static final String SQL_CREATE_TABLE = "create table if not exists " + TABLE_NAME + " ("
            + "_id integer primary key autoincrement, "
            + KEY_CACHE_KEY + " text, "
            + KEY_JSON + " text, "
            + "login_account bigint, "
            + "table_version integer);";

    public static List<LaunchPadCategoryDTO> getAppCategories(Context context, String cacheKey) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(CacheProvider.CacheUri.LAUNCHPAD_APP_CATEGORY_CACHE, PROJECTION,
                    KEY_CACHE_KEY + " = ?", new String[]{String.valueOf(cacheKey)}, null);
            if (cursor != null && cursor.moveToFirst()) {
                // Only the first row counts, because update keeps one row per key.
                return GsonHelper.fromJson(cursor.getString(0), new TypeToken<List<LaunchPadCategoryDTO>>() {}.getType());
            }
        } catch (Exception e) {
            // Any failure, including unparsable JSON, is logged and falls through to an empty
            // list.
            e.printStackTrace();
        } finally {
            Utils.close(cursor);
        }
        // A miss or a caught error gives an empty list.
        return new ArrayList<>();
    }

    public static synchronized void update(Context context, String cacheKey, List<LaunchPadCategoryDTO> categories) {
        ContentResolver resolver = context.getContentResolver();
        // Deleting first means a null list leaves the key with no row at all.
        resolver.delete(CacheProvider.CacheUri.LAUNCHPAD_APP_CATEGORY_CACHE, KEY_CACHE_KEY + " = ?", new String[]{String.valueOf(cacheKey)});
        if (categories != null) {
            ContentValues cv = new ContentValues();
            cv.put(KEY_CACHE_KEY, cacheKey);
            // An empty list is stored as [] and reads back as an empty list, whereas null stores
            // nothing.
            cv.put(KEY_JSON, GsonHelper.toJson(categories));
            resolver.insert(CacheProvider.CacheUri.LAUNCHPAD_APP_CATEGORY_CACHE, cv);
        }
    }
}
