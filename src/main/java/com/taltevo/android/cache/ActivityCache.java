/*
 * Caches activity DTOs per list request key in the provider's activity table. Each row keeps the
 * key, the whole DTO as JSON, and its activity and post ids in separate columns. update writes one
 * page of rows, and build turns a cursor row read with PROJECTION back into a DTO. The index
 * constants must match the order of PROJECTION.
 */
package com.taltevo.android.cache;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.activity.ActivityDTO;

import java.util.List;

/**
 * The activities (events) of the activity lists, cached per list request key (table_activity) as JSON.
 */
public class ActivityCache {
    public static final String KEY_MAIN_ID = "_id";
    public static final String KEY_API_KEY = "api_key";
    public static final String KEY_JSON = "json";
    public static final String KEY_ACTIVITY_ID = "activity_id";
    public static final String KEY_POST_ID = "post_id";

    /**
     * These are positions in PROJECTION; a cursor queried with another projection would put other
     * columns at these indexes.
     */
    public static final int _MAIN_ID = 0;
    public static final int _API_KEY = 1;
    public static final int _JSON = 2;
    public static final int _ACTIVITY_ID = 3;
    public static final int _POST_ID = 4;

    public static final String[] PROJECTION = new String[]{
            KEY_MAIN_ID, KEY_API_KEY, KEY_JSON, KEY_ACTIVITY_ID, KEY_POST_ID
    };

    /** The activity of the cursor's current row. */
    public static ActivityDTO build(Cursor cursor) {
        // Only the JSON column is read; the id columns play no part in rebuilding the DTO.
        return GsonHelper.fromJson(cursor.getString(_JSON), ActivityDTO.class);
    }

    /** Stores a page of a list: the first page (clear) replaces what the key held, later pages are appended. */
    public static synchronized void update(Context context, String apiKey, List<ActivityDTO> activities, boolean clear) {
        ContentResolver resolver = context.getContentResolver();
        if (clear) {
            // String.valueOf keeps the selection argument non-null even when apiKey is null.
            resolver.delete(CacheProvider.CacheUri.ACTIVITY, KEY_API_KEY + " = ?", new String[]{String.valueOf(apiKey)});
        }
        // The clear runs before this check, so an empty first page still empties the key's cache.
        if (activities == null || activities.isEmpty()) {
            return;
        }
        ContentValues[] rows = new ContentValues[activities.size()];
        for (int i = 0; i < activities.size(); i++) {
            ActivityDTO dto = activities.get(i);
            ContentValues cv = new ContentValues();
            cv.put(KEY_API_KEY, apiKey);
            cv.put(KEY_JSON, GsonHelper.toJson(dto));
            cv.put(KEY_ACTIVITY_ID, dto.getActivityId());
            cv.put(KEY_POST_ID, dto.getPostId());
            rows[i] = cv;
        }
        // All rows go in one bulkInsert call, so a page of 20 activities takes one provider call
        // instead of 20.
        resolver.bulkInsert(CacheProvider.CacheUri.ACTIVITY, rows);
    }
}
