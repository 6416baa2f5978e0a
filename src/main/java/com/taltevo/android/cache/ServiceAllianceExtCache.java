/*
 * Keeps one serialized GetLatestServiceStateResponse per api key in the SERVICE_ALLIANCE_EXT_CACHE
 * table. update deletes the key's rows before inserting fresh JSON, and get parses the first
 * matching row with Gson.
 */
package com.taltevo.android.cache;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.yellowPage.faq.GetLatestServiceStateResponse;

/**
 * The latest service state shown by the launchpad's service alliance card, cached by api key.
 */
public class ServiceAllianceExtCache {

    /**
     * Null means nothing usable is cached: no row, a failed query, or JSON for which GsonHelper
     * gives null. Only the first matching row is read, and no sort order is given.
     */
    public static GetLatestServiceStateResponse get(Context context, String apiKey) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(CacheProvider.CacheUri.SERVICE_ALLIANCE_EXT_CACHE, new String[]{"json"},
                    "api_key = ?", new String[]{String.valueOf(apiKey)}, null);
            if (cursor != null && cursor.moveToFirst()) {
                return GsonHelper.fromJson(cursor.getString(0), GetLatestServiceStateResponse.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            Utils.close(cursor);
        }
        return null;
    }

    /** Replaces what is cached under the key; null removes it. */
    public static synchronized void update(Context context, String apiKey, GetLatestServiceStateResponse value) {
        ContentResolver resolver = context.getContentResolver();
        // The delete runs whether or not value is null, so null clears the key and a non-null
        // value replaces it.
        resolver.delete(CacheProvider.CacheUri.SERVICE_ALLIANCE_EXT_CACHE, "api_key = ?", new String[]{String.valueOf(apiKey)});
        if (value != null) {
            ContentValues cv = new ContentValues();
            cv.put("api_key", apiKey);
            cv.put("json", GsonHelper.toJson(value));
            resolver.insert(CacheProvider.CacheUri.SERVICE_ALLIANCE_EXT_CACHE, cv);
        }
    }
}
