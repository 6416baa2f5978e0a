/*
 * Caches enterprise members in the cache provider, scoped to the logged-in uid and the
 * organization, one row per member detail id. Each row holds the member as JSON plus id columns.
 * update replaces one member, updateAll refreshes a whole enterprise with one bulk insert, delete
 * drops one member, and query reads one back. values and args keep the columns and selection
 * arguments the same across these paths.
 */
package com.taltevo.android.cache;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.neworganization.OrganizationMemberDetailDTO;

import java.util.List;

/**
 * The members of an enterprise's contact book (table_oa_contact), by enterprise and member detail id.
 */
public class OAContactsCache {
    private static final String BY_ORGANIZATION = "login_account=? AND _organizationId=?";
    /**
     * Matches one member by uid, organization, then detail id, which is the order args builds.
     */
    private static final String BY_DETAIL = BY_ORGANIZATION + " AND detailId=?";

    public static OrganizationMemberDetailDTO query(Context context, Long organizationId, Long detailId) {
        Cursor cursor = context.getContentResolver().query(CacheProvider.CacheUri.OA_CONTACTS_CACHE, new String[]{"_json"},
                BY_DETAIL, args(organizationId, detailId), null);
        if (cursor == null) {
            return null;
        }
        try {
            // Only the first matching row is read; no row gives null, and the cursor is closed
            // either way.
            return cursor.moveToFirst() ? GsonHelper.fromJson(cursor.getString(0), OrganizationMemberDetailDTO.class) : null;
        } finally {
            cursor.close();
        }
    }

    /** Replaces the member's row (of its enterprise). */
    public static void update(Context context, OrganizationMemberDetailDTO dto) {
        if (dto == null) {
            return;
        }
        ContentResolver resolver = context.getContentResolver();
        // The enterprise comes from the member's own top organization id, for both the delete and
        // the new row.
        resolver.delete(CacheProvider.CacheUri.OA_CONTACTS_CACHE, BY_DETAIL, args(dto.getTopOrganizationId(), dto.getDetailId()));
        resolver.insert(CacheProvider.CacheUri.OA_CONTACTS_CACHE, values(dto.getTopOrganizationId(), dto));
    }

    /** Replaces the enterprise's members with the list. */
    public static void updateAll(Context context, Long organizationId, List<OrganizationMemberDetailDTO> list) {
        ContentResolver resolver = context.getContentResolver();
        resolver.delete(CacheProvider.CacheUri.OA_CONTACTS_CACHE, BY_ORGANIZATION,
                new String[]{String.valueOf(UserInfoCache.getUid()), String.valueOf(organizationId)});
        // Deletion happens first, so a null or empty list empties the enterprise.
        if (list == null || list.isEmpty()) {
            return;
        }
        ContentValues[] values = new ContentValues[list.size()];
        for (int i = 0; i < list.size(); i++) {
            values[i] = values(organizationId, list.get(i));
        }
        // All members go in one bulk insert.
        resolver.bulkInsert(CacheProvider.CacheUri.OA_CONTACTS_CACHE, values);
    }

    public static void delete(Context context, Long organizationId, Long detailId) {
        context.getContentResolver().delete(CacheProvider.CacheUri.OA_CONTACTS_CACHE, BY_DETAIL, args(organizationId, detailId));
    }

    private static ContentValues values(Long organizationId, OrganizationMemberDetailDTO dto) {
        ContentValues values = new ContentValues();
        values.put("_organizationId", organizationId);
        values.put("_json", GsonHelper.toJson(dto));
        values.put("detailId", dto.getDetailId());
        values.put("targetId", dto.getTargetId());
        values.put("departmentId", dto.getDepartmentId());
        // Each row is stamped with the uid at write time, so reads under a later login do not
        // match it.
        values.put("login_account", UserInfoCache.getUid());
        return values;
    }

    private static String[] args(Long organizationId, Long detailId) {
        // The order must match BY_DETAIL's placeholders: uid, organization, detail id; a null id
        // becomes the text "null".
        return new String[]{String.valueOf(UserInfoCache.getUid()), String.valueOf(organizationId), String.valueOf(detailId)};
    }
}
