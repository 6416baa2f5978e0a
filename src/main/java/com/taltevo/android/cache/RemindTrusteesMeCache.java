/*
 * Reads and rewrites a per-key list of trustee records, each stored as Gson JSON in the
 * REMIND_TRUSTEES_ME provider table. Each row also carries its target_detail_id, so one trustee
 * can be found or removed by SQL without parsing JSON. Reads return rows in insertion (_id) order.
 * The writers are synchronized on the class, so one writer's delete-then-insert replacement is not
 * interleaved with another writer in the same process.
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
 * The colleagues the user entrusted their own reminders to, cached as JSON rows under the key of the request that listed them.
 */
public class RemindTrusteesMeCache {

    /**
     * Only the JSON column is read; api_key and target_detail_id serve only as filters.
     */
    private static final String[] PROJECTION = new String[]{"json"};

    /**
     * Never returns null: no rows or a failed query give an empty list. Rows for which GsonHelper
     * gives null are skipped rather than added.
     */
    public static List<RemindTrusteesDTO> getRemindTrusteesDTOS(Context context, String apiKey) {
        List<RemindTrusteesDTO> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(CacheProvider.CacheUri.REMIND_TRUSTEES_ME, PROJECTION,
                    "api_key = ?", new String[]{String.valueOf(apiKey)}, "_id ASC");
            while (cursor != null && cursor.moveToNext()) {
                RemindTrusteesDTO dto = GsonHelper.fromJson(cursor.getString(0), RemindTrusteesDTO.class);
                if (dto != null) {
                    list.add(dto);
                }
            }
        } catch (Exception e) {
            // Any exception stops the loop, but the trustees parsed before it are still returned.
            e.printStackTrace();
        } finally {
            Utils.close(cursor);
        }
        return list;
    }

    /**
     * Replaces the trustees stored under the key by the given ones.
     */
    public static synchronized void updateAll(Context context, String apiKey, List<RemindTrusteesDTO> list) {
        // The delete runs before the null check, so a null or empty list leaves no rows under the
        // key.
        context.getContentResolver().delete(CacheProvider.CacheUri.REMIND_TRUSTEES_ME, "api_key = ?", new String[]{String.valueOf(apiKey)});
        if (list != null) {
            for (RemindTrusteesDTO dto : list) {
                insert(context, apiKey, dto);
            }
        }
    }

    /**
     * Stores one trustee under the key, in place of an earlier row for the same colleague.
     */
    public static synchronized void updateItem(Context context, String apiKey, RemindTrusteesDTO dto) {
        if (dto == null) {
            return;
        }
        // Deleting by the DTO's detail id before inserting keeps one row per colleague. For
        // example, updating trustee 42 twice leaves a single row for 42, not two.
        deleteByApiKey(context, apiKey, dto.getTargetDetailId());
        insert(context, apiKey, dto);
    }

    /**
     * Removes the trustee with this contact detail id from the rows under the key.
     */
    public static synchronized void deleteByApiKey(Context context, String apiKey, Long targetDetailId) {
        context.getContentResolver().delete(CacheProvider.CacheUri.REMIND_TRUSTEES_ME, "api_key = ? and target_detail_id = ?",
                new String[]{String.valueOf(apiKey), String.valueOf(targetDetailId)});
    }

    /**
     * Not synchronized itself; it is called only from the synchronized writers above.
     * target_detail_id is stored beside the JSON so deleteByApiKey can match it.
     */
    private static void insert(Context context, String apiKey, RemindTrusteesDTO dto) {
        android.content.ContentValues cv = new android.content.ContentValues();
        cv.put("api_key", apiKey);
        cv.put("json", GsonHelper.toJson(dto));
        cv.put("target_detail_id", dto.getTargetDetailId());
        context.getContentResolver().insert(CacheProvider.CacheUri.REMIND_TRUSTEES_ME, cv);
    }
}
