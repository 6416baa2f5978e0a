/*
 * Keeps a reminder filter per request key as JSON. update deletes the key's row and inserts the
 * new one, leaving one row per key, and getByApiKey parses the first row found.
 */
package com.taltevo.android.cache;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.vendor.modual.remind.RemindFilterSettingBean;
import com.taltevo.android.volley.vendor.tools.GsonHelper;

/**
 * The reminder list filter (categories, tags, creators and the choices made among them), one row
 * under the key of the filter-setting request.
 */
public class RemindFilterCache {

    private static final String[] PROJECTION = new String[]{"json"};

    public static RemindFilterSettingBean getByApiKey(Context context, String apiKey) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(CacheProvider.CacheUri.REMIND_FILTER_SETTINGS, PROJECTION,
                    "api_key = ?", new String[]{String.valueOf(apiKey)}, null);
            // Only the first row is read; a failure is printed and null returned, the same result
            // as when nothing is stored.
            if (cursor != null && cursor.moveToFirst()) {
                return GsonHelper.fromJson(cursor.getString(0), RemindFilterSettingBean.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            Utils.close(cursor);
        }
        return null;
    }

    /**
     * Synchronized so that two updates from this class cannot interleave their delete and insert
     * and leave two rows for one key.
     */
    public static synchronized void update(Context context, String apiKey, RemindFilterSettingBean filter) {
        ContentResolver resolver = context.getContentResolver();
        resolver.delete(CacheProvider.CacheUri.REMIND_FILTER_SETTINGS, "api_key = ?", new String[]{String.valueOf(apiKey)});
        // A null filter only deletes, clearing the key.
        if (filter != null) {
            ContentValues cv = new ContentValues();
            cv.put("api_key", apiKey);
            cv.put("json", GsonHelper.toJson(filter));
            resolver.insert(CacheProvider.CacheUri.REMIND_FILTER_SETTINGS, cv);
        }
    }
}
