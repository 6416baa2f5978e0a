/*
 * Stores pages of group members in the cache provider under the api key of the member-list
 * request. Each row keeps the full member as JSON, its id and nickname in their own columns, and
 * the current uid. update appends each page, optionally clearing the key first, and build turns a
 * row of a cursor opened with PROJECTION back into a member.
 */
package com.taltevo.android.cache;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.group.GroupMemberDTO;

import java.util.List;

/**
 * The members of a group as a member list request returned them (table_group_members), kept under
 * the request's api key so each list reads back its own rows.
 */
public class GroupMembersCache {
    /**
     * Position 4 of this projection is member_json, which COLUMN_JSON relies on, so reordering the
     * array breaks build.
     */
    public static final String[] PROJECTION = {"_id", "api_key", "member_id", "member_nickname", "member_json"};
    private static final int COLUMN_JSON = 4;

    /** The member of the cursor's row. */
    public static GroupMemberDTO build(Cursor cursor) {
        // Only the JSON column is read, so the member comes back whole, independent of the id and
        // nickname columns.
        return GsonHelper.fromJson(cursor.getString(COLUMN_JSON), GroupMemberDTO.class);
    }

    /** Stores a page of members under apiKey; reset first drops the rows the key had. */
    public static synchronized void update(Context context, List<GroupMemberDTO> members, String apiKey, boolean reset) {
        ContentResolver resolver = context.getContentResolver();
        if (reset) {
            // This runs before the empty check, so a reset with no members still clears the key's
            // rows.
            resolver.delete(CacheProvider.CacheUri.GROUP_MEMBERS_CACHE, "api_key=?", new String[]{apiKey});
        }
        if (members == null || members.isEmpty()) {
            return;
        }
        ContentValues[] values = new ContentValues[members.size()];
        for (int i = 0; i < members.size(); i++) {
            GroupMemberDTO member = members.get(i);
            ContentValues value = new ContentValues();
            value.put("api_key", apiKey);
            value.put("member_id", member.getMemberId());
            value.put("member_nickname", member.getMemberNickName());
            value.put("member_json", GsonHelper.toJson(member));
            // Each row records the uid of the user logged in at write time.
            value.put("login_account", UserInfoCache.getUid());
            values[i] = value;
        }
        // The whole page goes in one bulk insert rather than one insert per member.
        resolver.bulkInsert(CacheProvider.CacheUri.GROUP_MEMBERS_CACHE, values);
    }
}
