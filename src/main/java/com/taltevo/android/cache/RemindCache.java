/*
 * Caches a day's reminder list as one JSON row per reminder under the request key. getRemindList
 * reads the rows back in insertion order and drops those that parse to null. updateRemindList
 * hands the key's selection and the new rows together to the provider's FUNCTION_CACHE call.
 */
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
            // Ordering by _id asc returns reminders in the order they were stored; a failure is
            // printed and whatever was read so far is returned.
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

    /** Replaces the rows under the request's key with the day's reminders, in one provider call, as a list answer came. */
    public static void updateRemindList(Context context, String apiKey, List<RemindDTO> list) {
        // A null list gives an empty array; because the loop runs up to values.length, list.get is
        // never reached when list is null.
        ContentValues[] values = new ContentValues[list == null ? 0 : list.size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = new ContentValues();
            values[i].put("api_key", apiKey);
            values[i].put("json", GsonHelper.toJson(list.get(i)));
        }
        // The api_key selection and the rows travel in one bundle built by CacheUtil.toBundle for
        // the provider's FUNCTION_CACHE handling; an empty array is still sent.
        context.getContentResolver().call(CacheProvider.CacheUri.REMIND_CACHE, CacheProvider.FUNCTION_CACHE, null,
                CacheUtil.toBundle(CacheProvider.CacheUri.REMIND_CACHE, "api_key = ?", new String[]{String.valueOf(apiKey)}, values));
    }
}
