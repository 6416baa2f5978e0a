/*
 * Caches an enterprise's departments per signed-in account and enterprise, with two kinds of rows
 * in one table. Plain department rows have isMine 0 and are addressed by department id; the user's
 * own department is stored separately under isMine 1. Each write deletes the rows it replaces
 * before inserting, and every read parses the _json copy of the first matching row. The account
 * comes from UserInfoCache.getUid() both in the stored values and in the selection arguments, so
 * rows of another account are never read or deleted here.
 */
package com.taltevo.android.cache;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.organization.OrganizationDTO;

import java.util.List;

/**
 * The departments of an enterprise's contact book (table_oa_organization), by enterprise and
 * department id; the user's own department is kept once more, marked isMine.
 */
public class OAOrganizationCache {
    /**
     * isMine=0 keeps id lookups and the plain update away from the user's own-department row, even
     * when that row has the same department id.
     */
    private static final String BY_ID = "login_account=? AND _organization_id=? AND id=? AND isMine=0";
    private static final String MINE = "login_account=? AND _organization_id=? AND isMine=?";

    public static OrganizationDTO query(Context context, Long organizationId, Long id) {
        return first(context, BY_ID, args(organizationId, id));
    }

    /** The department kept as the user's own (isMine, 1). */
    public static OrganizationDTO query(Context context, Long organizationId, int isMine) {
        // isMine is widened to long only so that args can fill the third selection argument.
        return first(context, MINE, args(organizationId, (long) isMine));
    }

    public static void update(Context context, Long organizationId, OrganizationDTO dto) {
        if (dto == null) {
            return;
        }
        ContentResolver resolver = context.getContentResolver();
        // Delete then insert keeps one plain row per department id and leaves the own-department
        // row untouched.
        resolver.delete(CacheProvider.CacheUri.OA_ORGANIZATION_CACHE, BY_ID, args(organizationId, dto.getId()));
        resolver.insert(CacheProvider.CacheUri.OA_ORGANIZATION_CACHE, values(organizationId, dto, 0));
    }

    /** Keeps dto as the user's own department (isMine 1). */
    public static void update(Context context, Long organizationId, OrganizationDTO dto, int isMine) {
        ContentResolver resolver = context.getContentResolver();
        // Deletes every row of the enterprise with the given isMine value. With 1 it clears the
        // own-department row, and a null dto then writes nothing, so the entry is just removed.
        // Passing 0 clears all plain department rows, as updateAll does.
        resolver.delete(CacheProvider.CacheUri.OA_ORGANIZATION_CACHE, MINE, args(organizationId, (long) isMine));
        if (dto != null) {
            resolver.insert(CacheProvider.CacheUri.OA_ORGANIZATION_CACHE, values(organizationId, dto, isMine));
        }
    }

    /** Replaces the enterprise's departments with the list. */
    public static void updateAll(Context context, Long organizationId, List<OrganizationDTO> list) {
        ContentResolver resolver = context.getContentResolver();
        // Only isMine 0 rows are cleared, so the own-department row survives a list refresh; an
        // empty or null list leaves the enterprise with no plain rows.
        resolver.delete(CacheProvider.CacheUri.OA_ORGANIZATION_CACHE, MINE, args(organizationId, 0L));
        if (list == null || list.isEmpty()) {
            return;
        }
        ContentValues[] values = new ContentValues[list.size()];
        for (int i = 0; i < list.size(); i++) {
            values[i] = values(organizationId, list.get(i), 0);
        }
        resolver.bulkInsert(CacheProvider.CacheUri.OA_ORGANIZATION_CACHE, values);
    }

    private static ContentValues values(Long organizationId, OrganizationDTO dto, int isMine) {
        ContentValues values = new ContentValues();
        values.put("_organization_id", organizationId);
        values.put("_json", GsonHelper.toJson(dto));
        values.put("id", dto.getId());
        values.put("parent_id", dto.getParentId());
        values.put("parent_name", dto.getParentName());
        values.put("name", dto.getName());
        values.put("path", dto.getPath());
        values.put("isMine", isMine);
        values.put("login_account", UserInfoCache.getUid());
        return values;
    }

    /**
     * All three values become strings; a null organization or department id becomes the text null,
     * which equals no stored number.
     */
    private static String[] args(Long organizationId, Long id) {
        return new String[]{String.valueOf(UserInfoCache.getUid()), String.valueOf(organizationId), String.valueOf(id)};
    }

    private static OrganizationDTO first(Context context, String where, String[] args) {
        // No sort order is given, so with several matches the row that comes first is not fixed by
        // this code.
        Cursor cursor = context.getContentResolver().query(CacheProvider.CacheUri.OA_ORGANIZATION_CACHE, new String[]{"_json"}, where, args, null);
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() ? GsonHelper.fromJson(cursor.getString(0), OrganizationDTO.class) : null;
        } finally {
            cursor.close();
        }
    }
}
