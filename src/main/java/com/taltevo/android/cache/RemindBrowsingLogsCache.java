/*
 * Reads the browsing records kept for one request key, parsing each row's JSON column in insertion
 * order; this class only reads them.
 */
package com.taltevo.android.cache;

import android.content.Context;
import android.database.Cursor;

import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.remind.dto.RemindBrowsinglogsDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * The records of who browsed a user's reminders, cached as JSON rows under the key of the request that listed them.
 */
public class RemindBrowsingLogsCache {

    private static final String[] PROJECTION = new String[]{"json"};

    public static List<RemindBrowsinglogsDTO> getBrowsingLogsDTOS(Context context, String apiKey) {
        List<RemindBrowsinglogsDTO> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            // String.valueOf makes a null apiKey the text null, so it matches only rows stored
            // under that text.
            cursor = context.getContentResolver().query(CacheProvider.CacheUri.REMIND_BROWSING_LOGS, PROJECTION,
                    "api_key = ?", new String[]{String.valueOf(apiKey)}, "_id ASC");
            while (cursor != null && cursor.moveToNext()) {
                RemindBrowsinglogsDTO dto = GsonHelper.fromJson(cursor.getString(0), RemindBrowsinglogsDTO.class);
                // Rows whose JSON parses to null are skipped.
                if (dto != null) {
                    list.add(dto);
                }
            }
        } catch (Exception e) {
            // A failure while querying or parsing is printed, and the records parsed so far are
            // returned instead of an exception, so the list may be partial.
            e.printStackTrace();
        } finally {
            Utils.close(cursor);
        }
        return list;
    }
}
