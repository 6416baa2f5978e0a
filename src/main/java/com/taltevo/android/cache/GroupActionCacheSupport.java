/*
 * Stores GroupMemberDTO records with one field per column in CacheProvider's group-member-apply
 * table, each column holding that field's JSON text. toValues serialises a DTO with Gson and
 * copies the named fields out. build goes the other way: it parses each column back into a JSON
 * object and lets Gson make the DTO. Both walk FIELDS, which fixes the columns, field names and
 * their positions, while getById, update and deleteById locate rows by the id column.
 */
package com.taltevo.android.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.group.GroupMemberDTO;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Join applications and invitations of clubs/groups (table_group_member_apply), by the member record id.
 * Each GroupMemberDTO field has its column; a column holds the field's JSON text.
 */
public class GroupActionCacheSupport {
    private static final String KEY_ID = "id";

    /** Columns and the GroupMemberDTO fields they hold. */
    private static final String[][] FIELDS = {
            {"id", "id"},
            {"group_id", "groupId"},
            {"group_name", "groupName"},
            {"member_id", "memberId"},
            {"member_role", "memberRole"},
            {"member_nickname", "memberNickName"},
            {"member_avatar_url", "memberAvatarUrl"},
            {"member_status", "memberStatus"},
            {"inviter_uid", "inviterUid"},
            {"inviter_nickname", "inviterNickName"},
            {"inviter_avatar_url", "inviterAvatarUrl"},
            {"create_time", "createTime"}
    };

    private static String[] projection() {
        String[] projection = new String[FIELDS.length];
        for (int i = 0; i < FIELDS.length; i++) {
            projection[i] = FIELDS[i][0];
        }
        return projection;
    }

    private static GroupMemberDTO build(Cursor cursor) {
        JsonObject json = new JsonObject();
        for (int i = 0; i < FIELDS.length; i++) {
            String text = cursor.getString(i);
            // Null columns are left out of the object, so the DTO keeps Gson's default for that
            // field. Each non-null text must be valid JSON, since it is parsed rather than taken
            // as a plain string.
            if (text != null) {
                json.add(FIELDS[i][1], JsonParser.parseString(text));
            }
        }
        return GsonHelper.fromJson(json.toString(), GroupMemberDTO.class);
    }

    private static ContentValues toValues(GroupMemberDTO dto) {
        ContentValues cv = new ContentValues();
        JsonObject json = GsonHelper.newGson().toJsonTree(dto).getAsJsonObject();
        for (String[] field : FIELDS) {
            JsonElement value = json.get(field[1]);
            if (value != null && !value.isJsonNull()) {
                // toString keeps the JSON form: the number 12 is stored as 12, and the text Book
                // club is stored with its surrounding quotes, which is what build's parse expects.
                cv.put(field[0], value.toString());
            }
        }
        return cv;
    }

    public static GroupMemberDTO getById(Context context, long id) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(CacheProvider.CacheUri.CONTENT_GROUP_MEMBER_APPLY, projection(),
                    KEY_ID + " = ?", new String[]{String.valueOf(id)}, null);
            return cursor != null && cursor.moveToFirst() ? build(cursor) : null;
        } finally {
            Utils.close(cursor);
        }
    }

    /** Replaces the stored row of the same id. */
    public static synchronized void update(Context context, GroupMemberDTO dto) {
        if (dto == null || dto.getId() == null) {
            return;
        }
        // Delete followed by insert replaces the row whole, so fields that are now null end up as
        // null columns rather than keeping older values.
        context.getContentResolver().delete(CacheProvider.CacheUri.CONTENT_GROUP_MEMBER_APPLY, KEY_ID + " = ?",
                new String[]{String.valueOf(dto.getId())});
        context.getContentResolver().insert(CacheProvider.CacheUri.CONTENT_GROUP_MEMBER_APPLY, toValues(dto));
    }

    public static void deleteById(Context context, long id) {
        context.getContentResolver().delete(CacheProvider.CacheUri.CONTENT_GROUP_MEMBER_APPLY, KEY_ID + " = ?",
                new String[]{String.valueOf(id)});
    }
}
