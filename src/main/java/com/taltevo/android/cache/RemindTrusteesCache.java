/*
 * Reads the trustee records kept for one request key as JSON rows in insertion order, and counts
 * them by reading them all.
 */
package com.taltevo.android.cache;

import android.content.Context;
import android.database.Cursor;

import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.remind.dto.RemindTrusteesDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * The colleagues who entrusted their reminders to the user, cached as JSON rows under the key of the request that listed them.
 */
public class RemindTrusteesCache {

    private static final String[] PROJECTION = new String[]{"json"};

    public static List<RemindTrusteesDTO> getRemindTrusteesDTOS(Context context, String apiKey) {
        List<RemindTrusteesDTO> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            // Rows are read in _id order; a null apiKey turns into the text null.
            cursor = context.getContentResolver().query(CacheProvider.CacheUri.REMIND_TRUSTEES, PROJECTION,
                    "api_key = ?", new String[]{String.valueOf(apiKey)}, "_id ASC");
            while (cursor != null && cursor.moveToNext()) {
                RemindTrusteesDTO dto = GsonHelper.fromJson(cursor.getString(0), RemindTrusteesDTO.class);
                if (dto != null) {
                    list.add(dto);
                }
            }
        } catch (Exception e) {
            // Any failure is printed and the list parsed so far is returned.
            e.printStackTrace();
        } finally {
            Utils.close(cursor);
        }
        return list;
    }

    public static int getRemindTrusteesDTOCount(Context context, String apiKey) {
        // The count is the size of the parsed list, so it costs a full read and parse. Rows that
        // parse to null or come after a failure are not counted; for example, 5 rows with one
        // parsing to null count as 4.
        return getRemindTrusteesDTOS(context, apiKey).size();
    }
}
