/*
 * Reads the badge days kept for one request key, one JSON row each, in insertion order.
 */
package com.taltevo.android.cache;

import android.content.Context;
import android.database.Cursor;

import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.remind.dto.RemindRedBadgeDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * The days of a calendar range that carry a reminder badge, cached as JSON rows under the key of the request that listed them.
 */
public class RemindRedBadgesCache {

    private static final String[] PROJECTION = new String[]{"json"};

    public static List<RemindRedBadgeDTO> getRemindRedBadges(Context context, String apiKey) {
        List<RemindRedBadgeDTO> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            // A null apiKey becomes the text null through String.valueOf; rows are read in _id
            // order.
            cursor = context.getContentResolver().query(CacheProvider.CacheUri.REMIND_RED_BADGES, PROJECTION,
                    "api_key = ?", new String[]{String.valueOf(apiKey)}, "_id ASC");
            while (cursor != null && cursor.moveToNext()) {
                RemindRedBadgeDTO dto = GsonHelper.fromJson(cursor.getString(0), RemindRedBadgeDTO.class);
                // Rows whose JSON parses to null are skipped.
                if (dto != null) {
                    list.add(dto);
                }
            }
        } catch (Exception e) {
            // Failures are printed and the days parsed so far returned, so an empty list can mean
            // nothing cached or a read that failed at once.
            e.printStackTrace();
        } finally {
            Utils.close(cursor);
        }
        return list;
    }
}
