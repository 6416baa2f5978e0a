/*
 * Caches an enterprise's contact labels in the cache provider, scoped to the logged-in user's uid
 * and the organization id. updateAll replaces the scope's rows in one bulk insert. read fetches
 * the JSON column ordered by _id, so labels come back in list order, and query narrows that read
 * to one label id.
 */
package com.taltevo.android.cache;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.neworganization.LabelDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * The labels (member groups) of an enterprise's contact book (table_oa_contact_label), by
 * enterprise and label id, in the order they were stored.
 */
public class OAContactLabelCache {
    /**
     * Every read and delete here includes the current uid, so rows written under another login are
     * not seen or removed by this class.
     */
    private static final String BY_ORGANIZATION = "login_account=? AND _organizationId=?";

    public static LabelDTO query(Context context, Long organizationId, Long id) {
        // Appends the label id to the scope; a miss gives null, and duplicate ids give the first
        // stored row.
        List<LabelDTO> labels = read(context, BY_ORGANIZATION + " AND id=?",
                new String[]{String.valueOf(UserInfoCache.getUid()), String.valueOf(organizationId), String.valueOf(id)});
        return labels.isEmpty() ? null : labels.get(0);
    }

    public static List<LabelDTO> queryAll(Context context, Long organizationId) {
        return read(context, BY_ORGANIZATION, new String[]{String.valueOf(UserInfoCache.getUid()), String.valueOf(organizationId)});
    }

    /** Replaces the enterprise's labels with the list. */
    public static void updateAll(Context context, Long organizationId, List<LabelDTO> list) {
        ContentResolver resolver = context.getContentResolver();
        resolver.delete(CacheProvider.CacheUri.OA_CONTACT_LABEL_CACHE, BY_ORGANIZATION,
                new String[]{String.valueOf(UserInfoCache.getUid()), String.valueOf(organizationId)});
        // The delete runs before this check, so a null or empty list clears the enterprise's
        // labels.
        if (list == null || list.isEmpty()) {
            return;
        }
        ContentValues[] values = new ContentValues[list.size()];
        for (int i = 0; i < list.size(); i++) {
            LabelDTO dto = list.get(i);
            ContentValues value = new ContentValues();
            value.put("_organizationId", organizationId);
            value.put("_json", GsonHelper.toJson(dto));
            // The id and name are copied into columns; reads use only _json.
            value.put("id", dto.getId());
            value.put("name", dto.getName());
            value.put("login_account", UserInfoCache.getUid());
            values[i] = value;
        }
        resolver.bulkInsert(CacheProvider.CacheUri.OA_CONTACT_LABEL_CACHE, values);
    }

    private static List<LabelDTO> read(Context context, String where, String[] args) {
        List<LabelDTO> labels = new ArrayList<>();
        // Rows are sorted by _id, so they come back in the order bulkInsert stored them.
        Cursor cursor = context.getContentResolver().query(CacheProvider.CacheUri.OA_CONTACT_LABEL_CACHE, new String[]{"_json"}, where, args, "_id");
        if (cursor == null) {
            return labels;
        }
        try {
            while (cursor.moveToNext()) {
                // Each row's JSON is parsed into a LabelDTO and added in cursor order.
                labels.add(GsonHelper.fromJson(cursor.getString(0), LabelDTO.class));
            }
        } finally {
            // The cursor is closed even when parsing throws.
            cursor.close();
        }
        return labels;
    }
}
