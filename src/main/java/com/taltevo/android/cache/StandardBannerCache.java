/*
 * Keeps one banner list per cache_key in the CONTENT_STANDARD_BANNER table, as a single JSON array
 * row. update deletes before inserting, and get turns the first matching row back into a typed
 * list.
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
import com.taltevo.rest.banner.BannerDTO;

import java.util.List;

/**
 * The banners of a launchpad banner block, cached by the request's api key.
 */
public class StandardBannerCache {

    /**
     * Returns null when nothing is cached or reading fails. A cached empty list comes back as an
     * empty list, so callers can tell that case from null.
     */
    public static List<BannerDTO> get(Context context, String cacheKey) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(CacheProvider.CacheUri.CONTENT_STANDARD_BANNER, new String[]{"json"},
                    "cache_key = ?", new String[]{String.valueOf(cacheKey)}, null);
            if (cursor != null && cursor.moveToFirst()) {
                // The anonymous TypeToken subclass carries the generic List<BannerDTO> type, so
                // Gson builds BannerDTO elements instead of untyped maps.
                return GsonHelper.fromJson(cursor.getString(0), new TypeToken<List<BannerDTO>>() {}.getType());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            Utils.close(cursor);
        }
        return null;
    }

    /** Replaces the banners cached under the key; null removes them. */
    public static synchronized void update(Context context, String cacheKey, List<BannerDTO> banners) {
        ContentResolver resolver = context.getContentResolver();
        // Deleting before the null check means null removes the key's banners and a list replaces
        // them.
        resolver.delete(CacheProvider.CacheUri.CONTENT_STANDARD_BANNER, "cache_key = ?", new String[]{String.valueOf(cacheKey)});
        if (banners != null) {
            ContentValues cv = new ContentValues();
            cv.put("cache_key", cacheKey);
            cv.put("json", GsonHelper.toJson(banners));
            resolver.insert(CacheProvider.CacheUri.CONTENT_STANDARD_BANNER, cv);
        }
    }
}
