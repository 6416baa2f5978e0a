/*
 * Caches the user's groups in the cache provider, one row per group id, and reads one group back.
 * toValues serializes a GroupDTO to a JSON tree and stores each listed field's JSON text in its
 * column. build parses each non-null column back into one JSON object for Gson. update and
 * updateAll both delete before inserting and share the class lock, so a single-group replace
 * cannot interleave with a full refresh; deleteByGroupId runs without that lock.
 */
package com.taltevo.android.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.group.GroupDTO;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.List;

/**
 * The clubs and group chats the user belongs to (table_neighbor_group), by group id.
 * Each GroupDTO field has its column; a column holds the field's JSON text.
 */
public class GroupCacheSupport {
    /**
     * This is the selection column for single-group reads, replaces and deletes; per FIELDS it
     * holds the DTO's id.
     */
    private static final String KEY_ID = "group_id";

    /** Columns and the GroupDTO fields they hold. */
    private static final String[][] FIELDS = {
            {"group_id", "id"},
            {"owning_forum_id", "owningForumId"},
            {"name", "name"},
            {"alias", "alias"},
            {"avatar", "avatar"},
            {"avatar_url", "avatarUrl"},
            {"description", "description"},
            {"private_flag", "privateFlag"},
            {"join_policy", "joinPolicy"},
            {"member_count", "memberCount"},
            {"tag", "tag"},
            {"category_id", "categoryId"},
            {"category_name", "categoryName"},
            {"member_status", "memberStatus"},
            {"member_nick_name", "memberNickName"},
            {"member_role", "memberRole"},
            {"mute_notification_flag", "muteNotificationFlag"},
            {"discriminator", "discriminator"},
            {"is_name_empty_before", "isNameEmptyBefore"},
            {"org_id", "orgId"},
            {"group_info", "groupInfo"},
            {"discussion_group_type", "discussionGroupType"},
            {"group_top_members", "topMembers"},
            {"crowd_id", "crowdId"},
            {"member_group_privileges", "clubType"},
            {"member_forum_privileges", "shareUrl"}
    };

    /**
     * Builds the projection in FIELDS order, so cursor column i is the column named in
     * FIELDS[i][0].
     */
    private static String[] projection() {
        String[] projection = new String[FIELDS.length];
        for (int i = 0; i < FIELDS.length; i++) {
            projection[i] = FIELDS[i][0];
        }
        return projection;
    }

    private static GroupDTO build(Cursor cursor) {
        JsonObject json = new JsonObject();
        for (int i = 0; i < FIELDS.length; i++) {
            // Because the query uses projection(), index i is the column of the field
            // FIELDS[i][1].
            String text = cursor.getString(i);
            if (text != null) {
                // Each cell is one JSON value: a count stored as 12 parses to a number, a name
                // stored as "Book club" with its quotes parses to a string, and an object field
                // parses back to an object.
                json.add(FIELDS[i][1], JsonParser.parseString(text));
            }
        }
        return GsonHelper.fromJson(json.toString(), GroupDTO.class);
    }

    private static ContentValues toValues(GroupDTO dto) {
        ContentValues cv = new ContentValues();
        JsonObject json = GsonHelper.newGson().toJsonTree(dto).getAsJsonObject();
        for (String[] field : FIELDS) {
            JsonElement value = json.get(field[1]);
            // Null fields are skipped, so only present fields get a column value; for example, an
            // id of 12 is put as the text 12, which the id selection then matches.
            if (value != null && !value.isJsonNull()) {
                cv.put(field[0], value.toString());
            }
        }
        return cv;
    }

    public static GroupDTO getByGroupId(Context context, long id) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(CacheProvider.CacheUri.CONTENT_NGROUP, projection(),
                    KEY_ID + " = ?", new String[]{String.valueOf(id)}, null);
            // Only the first matching row becomes a GroupDTO; a null cursor or no row gives null.
            return cursor != null && cursor.moveToFirst() ? build(cursor) : null;
        } finally {
            Utils.close(cursor);
        }
    }

    /** Replaces the stored row of the same id. */
    public static synchronized void update(Context context, GroupDTO dto) {
        if (dto == null || dto.getId() == null) {
            return;
        }
        // Removing the old row first means the insert that follows never leaves two rows for the
        // same id through this method.
        context.getContentResolver().delete(CacheProvider.CacheUri.CONTENT_NGROUP, KEY_ID + " = ?",
                new String[]{String.valueOf(dto.getId())});
        context.getContentResolver().insert(CacheProvider.CacheUri.CONTENT_NGROUP, toValues(dto));
    }

    /** Replaces all stored groups with these (the user's groups as the server lists them). */
    public static synchronized void updateAll(Context context, List<GroupDTO> groups) {
        // Everything is deleted before the null check, so a null list empties the group table.
        context.getContentResolver().delete(CacheProvider.CacheUri.CONTENT_NGROUP, null, null);
        if (groups == null) {
            return;
        }
        for (GroupDTO group : groups) {
            // Entries that are null or have no id are dropped, because single-group reads,
            // replaces and deletes select by id.
            if (group != null && group.getId() != null) {
                context.getContentResolver().insert(CacheProvider.CacheUri.CONTENT_NGROUP, toValues(group));
            }
        }
    }

    /** True when a stored group was removed. */
    public static boolean deleteByGroupId(Context context, Long groupId) {
        // The delete count is above zero only when a row matched; a null groupId is sent as the
        // text "null".
        return context.getContentResolver().delete(CacheProvider.CacheUri.CONTENT_NGROUP, KEY_ID + " = ?",
                new String[]{String.valueOf(groupId)}) > 0;
    }
}
