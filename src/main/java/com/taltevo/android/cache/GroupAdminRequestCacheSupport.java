/*
 * Stores group-admin requests in the cache provider, one row per request id, and reads them back.
 * toValues turns a GroupOpRequestDTO into a Gson JSON tree and writes each listed field's JSON
 * text into its column. build does the reverse: it parses each non-null column into one JSON
 * object, which Gson turns back into the DTO. Both walk the same FIELDS table, so the projection
 * order equals the column index that build reads.
 */
package com.taltevo.android.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.group.GroupOpRequestDTO;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Requests to become a group admin (table_group_manager_apply), by the request id.
 * Each GroupOpRequestDTO field has its column; a column holds the field's JSON text.
 */
public class GroupAdminRequestCacheSupport {
    /**
     * Reads and replaces both match on this column, which FIELDS maps to the DTO's id field.
     */
    private static final String KEY_ID = "op_request_id";

    /** Columns and the GroupOpRequestDTO fields they hold. */
    private static final String[][] FIELDS = {
            {"op_request_id", "id"},
            {"group_id", "groupId"},
            {"group_name", "groupName"},
            {"requestor_uid", "requestorUid"},
            {"requestor_name", "requestorName"},
            {"requestor_avatar_url", "requestorAvatarUrl"},
            {"requestor_comment", "requestorComment"},
            {"status", "status"}
    };

    /**
     * Returns the column names in FIELDS order; build reads by position, so the query must use
     * this exact projection.
     */
    private static String[] projection() {
        String[] projection = new String[FIELDS.length];
        for (int i = 0; i < FIELDS.length; i++) {
            projection[i] = FIELDS[i][0];
        }
        return projection;
    }

    private static GroupOpRequestDTO build(Cursor cursor) {
        JsonObject json = new JsonObject();
        for (int i = 0; i < FIELDS.length; i++) {
            // A null cell means the field was null when written, so it is left out of the object
            // and Gson leaves that DTO field unset.
            String text = cursor.getString(i);
            if (text != null) {
                // Cells hold JSON text, so a string field is stored with its quotes, for example
                // "abc", and parses back to a string, while 12 parses back to a number.
                json.add(FIELDS[i][1], JsonParser.parseString(text));
            }
        }
        return GsonHelper.fromJson(json.toString(), GroupOpRequestDTO.class);
    }

    private static ContentValues toValues(GroupOpRequestDTO dto) {
        ContentValues cv = new ContentValues();
        JsonObject json = GsonHelper.newGson().toJsonTree(dto).getAsJsonObject();
        for (String[] field : FIELDS) {
            JsonElement value = json.get(field[1]);
            // Null fields are not put at all, so the insert leaves those columns unset rather than
            // writing the text null.
            if (value != null && !value.isJsonNull()) {
                cv.put(field[0], value.toString());
            }
        }
        return cv;
    }

    public static GroupOpRequestDTO getByRequestId(Context context, long id) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(CacheProvider.CacheUri.CONTENT_GROUP_MANAGER_APPLY, projection(),
                    KEY_ID + " = ?", new String[]{String.valueOf(id)}, null);
            // Only the first matching row is used; a null cursor or no row gives null.
            return cursor != null && cursor.moveToFirst() ? build(cursor) : null;
        } finally {
            Utils.close(cursor);
        }
    }

    /** Replaces the stored row of the same id. */
    public static synchronized void update(Context context, GroupOpRequestDTO dto) {
        if (dto == null || dto.getId() == null) {
            return;
        }
        // Delete before insert keeps at most one row per id through this path, and synchronized
        // stops two updates on this class from interleaving between the two calls.
        context.getContentResolver().delete(CacheProvider.CacheUri.CONTENT_GROUP_MANAGER_APPLY, KEY_ID + " = ?",
                new String[]{String.valueOf(dto.getId())});
        context.getContentResolver().insert(CacheProvider.CacheUri.CONTENT_GROUP_MANAGER_APPLY, toValues(dto));
    }
}
