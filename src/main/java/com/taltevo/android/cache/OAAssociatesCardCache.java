/*
 * Caches the launchpad's colleague-moments dashboard response as one JSON row per api key. update
 * deletes the key's rows before inserting, query reads the first match back through Gson, and a
 * miss or an error gives null.
 */
package com.taltevo.android.cache;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.officeauto.rest.enterprisemoment.DashboardResponse;

/**
 * The colleague-moments card of the launchpad (its dashboard), cached by api key.
 */
public class OAAssociatesCardCache {

    public static DashboardResponse query(Context context, String apiKey) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(CacheProvider.CacheUri.OA_ASSOCIATES_CARD_CACHE, new String[]{"_json"},
                    "api_key = ?", new String[]{String.valueOf(apiKey)}, null);
            if (cursor != null && cursor.moveToFirst()) {
                return GsonHelper.fromJson(cursor.getString(0), DashboardResponse.class);
            }
        } catch (Exception e) {
            // Parse or query failures are logged and answered with null, like a miss.
            e.printStackTrace();
        } finally {
            Utils.close(cursor);
        }
        return null;
    }

    /** Replaces what is cached under the key; null removes it. */
    public static synchronized void update(Context context, String apiKey, DashboardResponse value) {
        ContentResolver resolver = context.getContentResolver();
        // Deleting first means passing null clears the key's row.
        resolver.delete(CacheProvider.CacheUri.OA_ASSOCIATES_CARD_CACHE, "api_key = ?", new String[]{String.valueOf(apiKey)});
        if (value != null) {
            ContentValues cv = new ContentValues();
            cv.put("api_key", apiKey);
            cv.put("_json", GsonHelper.toJson(value));
            resolver.insert(CacheProvider.CacheUri.OA_ASSOCIATES_CARD_CACHE, cv);
        }
    }
}
