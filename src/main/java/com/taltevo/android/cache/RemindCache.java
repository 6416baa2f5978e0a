package com.taltevo.android.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.remind.RemindDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * The reminders of a day list, cached as JSON rows under the key of the request that listed them.
 */
public class RemindCache {

    private static final String[] PROJECTION = new String[]{"json"};

    public static List<RemindDTO> getRemindList(Context context, String apiKey) {
        List<RemindDTO> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(CacheProvider.CacheUri.REMIND_CACHE, PROJECTION,
                    "api_key = ?", new String[]{String.valueOf(apiKey)}, "_id ASC");
            while (cursor != null && cursor.moveToNext()) {
                RemindDTO dto = GsonHelper.fromJson(cursor.getString(0), RemindDTO.class);
                if (dto != null) {
                    list.add(dto);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            Utils.close(cursor);
        }
        return list;
    }

    /** Replaces the rows under the request's key with the day's reminders, as a list answer came. */
    public static synchronized void updateRemindList(Context context, String apiKey, List<RemindDTO> list) {
        context.getContentResolver().delete(CacheProvider.CacheUri.REMIND_CACHE, "api_key = ?", new String[]{String.valueOf(apiKey)});
        if (list == null || list.isEmpty()) {
            return;
        }
        ContentValues[] values = new ContentValues[list.size()];
        for (int i = 0; i < list.size(); i++) {
            values[i] = new ContentValues();
            values[i].put("api_key", apiKey);
            values[i].put("json", GsonHelper.toJson(list.get(i)));
        }
        context.getContentResolver().bulkInsert(CacheProvider.CacheUri.REMIND_CACHE, values);
    }
}
