/*
 * Rewrites the stored JSON of one bulletin in place through CacheProvider, matching rows by
 * bulletin id across every list key.
 */
package com.taltevo.android.cache;

import android.content.ContentValues;
import android.content.Context;

import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.announcement.AnnouncementDTO;

/**
 * The community bulletins (announcements) of the bulletin lists (table_bulletin_cache), one row a
 * bulletin per list key, the bulletin as JSON.
 */
public class BulletinCache {
    public static final String KEY_BULLETIN_ID = "bulletin_id";
    public static final String KEY_JSON = "json";

    /** Writes a fresher copy of a bulletin (detail loaded, liked) into every row that holds it. */
    public static void updateItem(Context context, AnnouncementDTO dto) {
        // Without an id no row could be matched, so nothing is written.
        if (dto == null || dto.getId() == null) {
            return;
        }
        ContentValues cv = new ContentValues();
        cv.put(KEY_JSON, GsonHelper.toJson(dto));
        // Only the JSON column changes. Rows of other bulletins stay as they are, and when no row
        // holds this id nothing is inserted.
        context.getContentResolver().update(CacheProvider.CacheUri.BULLETIN_CACHE, cv, KEY_BULLETIN_ID + " = ?",
                new String[]{String.valueOf(dto.getId())});
    }
}
