/*
 * Keeps one serialized GetUserClosestBillResponse per api key in the
 * RESOURCE_RESERVE_CARD_EXT_CACHE table. update deletes the key's rows before inserting the new
 * JSON, and get parses the first matching row back with Gson.
 */
package com.taltevo.android.cache;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.rentalv2.GetUserClosestBillResponse;

/**
 * The user's next reservation bill shown by the launchpad's reservation card, cached by api key.
 */
public class ResourceReserveCardExtCache {

    /**
     * Returns null when no row exists, when the query throws, or when GsonHelper gives null for
     * the stored JSON, so callers must treat null as nothing cached. Only the first row is read,
     * and no sort order is given.
     */
    public static GetUserClosestBillResponse get(Context context, String apiKey) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(CacheProvider.CacheUri.RESOURCE_RESERVE_CARD_EXT_CACHE, new String[]{"json"},
                    "api_key = ?", new String[]{String.valueOf(apiKey)}, null);
            if (cursor != null && cursor.moveToFirst()) {
                return GsonHelper.fromJson(cursor.getString(0), GetUserClosestBillResponse.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            Utils.close(cursor);
        }
        return null;
    }

    /** Replaces the bill cached under the key; null removes it. */
    public static synchronized void update(Context context, String apiKey, GetUserClosestBillResponse response) {
        ContentResolver resolver = context.getContentResolver();
        // The delete runs even for a null response, which is how passing null clears the key.
        resolver.delete(CacheProvider.CacheUri.RESOURCE_RESERVE_CARD_EXT_CACHE, "api_key = ?", new String[]{String.valueOf(apiKey)});
        if (response != null) {
            ContentValues cv = new ContentValues();
            cv.put("api_key", apiKey);
            cv.put("json", GsonHelper.toJson(response));
            resolver.insert(CacheProvider.CacheUri.RESOURCE_RESERVE_CARD_EXT_CACHE, cv);
        }
    }
}
