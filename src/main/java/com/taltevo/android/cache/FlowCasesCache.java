/*
 * Caches the launchpad to-do card's flow cases per api key as JSON rows in CacheProvider's
 * flow-case table. updateAll replaces the key's rows in list order, and getAllByApiKey reads them
 * back ordered by _id, parsing each into a FlowCaseDTO.
 */
package com.taltevo.android.cache;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.flow.FlowCaseDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * The flow cases shown by the launchpad's to-do card, cached by api key in their order.
 */
public class FlowCasesCache {

    /**
     * Failures while reading or parsing are printed, and the cases read so far are returned. A key
     * with nothing cached gives an empty list.
     */
    public static List<FlowCaseDTO> getAllByApiKey(Context context, String apiKey) {
        List<FlowCaseDTO> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(CacheProvider.CacheUri.FLOWCASE_CACHE, new String[]{"json"},
                    "api_key = ?", new String[]{String.valueOf(apiKey)}, "_id asc");
            while (cursor != null && cursor.moveToNext()) {
                list.add(GsonHelper.fromJson(cursor.getString(0), FlowCaseDTO.class));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            Utils.close(cursor);
        }
        return list;
    }

    /** Replaces the cases cached under the key; null clears them. */
    public static synchronized void updateAll(Context context, String apiKey, List<FlowCaseDTO> flowCases) {
        ContentResolver resolver = context.getContentResolver();
        // Old rows are deleted before the null check, so null clears the key. Null entries are
        // skipped, and each case's id is copied into its own column beside the JSON.
        resolver.delete(CacheProvider.CacheUri.FLOWCASE_CACHE, "api_key = ?", new String[]{String.valueOf(apiKey)});
        if (flowCases == null) {
            return;
        }
        for (FlowCaseDTO dto : flowCases) {
            if (dto == null) {
                continue;
            }
            ContentValues cv = new ContentValues();
            cv.put("api_key", apiKey);
            cv.put("flow_case_id", dto.getId());
            cv.put("json", GsonHelper.toJson(dto));
            resolver.insert(CacheProvider.CacheUri.FLOWCASE_CACHE, cv);
        }
    }
}
