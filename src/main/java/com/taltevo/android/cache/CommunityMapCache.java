/*
 * Holds community map start-up data as one JSON blob per api key in CacheProvider's map table.
 * update deletes the key's rows and, for a non-null value, inserts a fresh one. get parses the
 * first row found back into a CommunityMapInitDataDTO.
 */
package com.taltevo.android.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.community_map.CommunityMapInitDataDTO;

/**
 * The community map's initial data, one row a request key (table_map), stored as JSON.
 */
public class CommunityMapCache {

    public static final String KEY_API_KEY = "api_key";
    public static final String KEY_JSON = "json";

    private static final String[] PROJECTION = {KEY_JSON};

    /** The cached data of the key, or null. */
    public static CommunityMapInitDataDTO get(Context context, String apiKey) {
        if (context == null || apiKey == null) {
            return null;
        }
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(CacheProvider.CacheUri.COMMUNITY_MAP_CACHE, PROJECTION,
                    KEY_API_KEY + " = ?", new String[]{apiKey}, null);
            // Only the first row is read. With no row or a null cursor the result is null. Query
            // and parse errors are not caught here: they reach the caller after the cursor is
            // closed.
            if (cursor != null && cursor.moveToFirst()) {
                return GsonHelper.fromJson(cursor.getString(0), CommunityMapInitDataDTO.class);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /** Replaces the cached data of the key (null removes it). */
    public static void update(Context context, String apiKey, CommunityMapInitDataDTO dto) {
        if (context == null || apiKey == null) {
            return;
        }
        // Deleting first means a null dto leaves the key with no cached data.
        context.getContentResolver().delete(CacheProvider.CacheUri.COMMUNITY_MAP_CACHE, KEY_API_KEY + " = ?", new String[]{apiKey});
        if (dto == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put(KEY_API_KEY, apiKey);
        values.put(KEY_JSON, GsonHelper.toJson(dto));
        context.getContentResolver().insert(CacheProvider.CacheUri.COMMUNITY_MAP_CACHE, values);
    }
}
