/*
 * Keeps the last BadgeCounterResponse per api key as one JSON row in the USER_BADGE_COUNTER table.
 * update deletes the key's rows before inserting, and getByApiKey parses the first match.
 */
package com.taltevo.android.cache;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.message.rest.messaging.BadgeCounterResponse;

/**
 * The last badge counts of the launchpad entries, cached by the badge request's api key.
 */
public class UserBadgeCounterCache {

    public static BadgeCounterResponse getByApiKey(Context context, String apiKey) {
        // A null key returns null before any query, so the selection argument passed below is
        // never null.
        if (apiKey == null) {
            return null;
        }
        Cursor cursor = null;
        try {
            // Null is returned for no row, a failed query, or JSON for which GsonHelper gives
            // null; only the first match is read.
            cursor = context.getContentResolver().query(CacheProvider.CacheUri.USER_BADGE_COUNTER, new String[]{"json"},
                    "api_key = ?", new String[]{apiKey}, null);
            if (cursor != null && cursor.moveToFirst()) {
                return GsonHelper.fromJson(cursor.getString(0), BadgeCounterResponse.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            Utils.close(cursor);
        }
        return null;
    }

    /** Replaces the counts cached under the key; null removes them. */
    public static synchronized void update(Context context, String apiKey, BadgeCounterResponse response) {
        ContentResolver resolver = context.getContentResolver();
        // The delete runs even for a null response, so null removes the cached counts.
        resolver.delete(CacheProvider.CacheUri.USER_BADGE_COUNTER, "api_key = ?", new String[]{String.valueOf(apiKey)});
        if (response != null) {
            ContentValues cv = new ContentValues();
            cv.put("api_key", apiKey);
            cv.put("json", GsonHelper.toJson(response));
            resolver.insert(CacheProvider.CacheUri.USER_BADGE_COUNTER, cv);
        }
    }
}
