/*
 * Caches an enterprise's department tree for the signed-in account as flat rows, each with the
 * department's own id, parent id and path besides its JSON. updateAll replaces one tree at a time,
 * selecting the old rows by the root's id or by that id appearing in a row's path. The queries
 * read the JSON back in _id order through read.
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

import java.util.ArrayList;
import java.util.List;

/**
 * The department tree of the user's enterprise (table_organization), flattened: one row per
 * department with its parent, under the tree's root.
 */
public class OrganizationCache {

    public static OrganizationDTO query(Context context, Long organizationId) {
        // _organization_id holds each department's own id (see updateAll), so this finds a single
        // department; the first row by _id is returned, or null when none matches.
        List<OrganizationDTO> list = read(context, "login_account=? AND _organization_id=?",
                new String[]{String.valueOf(UserInfoCache.getUid()), String.valueOf(organizationId)});
        return list.isEmpty() ? null : list.get(0);
    }

    /** The departments directly under parentId, of the tree whose root is rootId. */
    public static List<OrganizationDTO> queryChildrens(Context context, Long parentId, Long rootId) {
        List<OrganizationDTO> children = new ArrayList<>();
        for (OrganizationDTO dto : read(context, "login_account=? AND _parent_id=?",
                new String[]{String.valueOf(UserInfoCache.getUid()), String.valueOf(parentId)})) {
            // A child is kept when no root is given, when it has no path, when it is the root
            // itself, or when its path contains /rootId. For example, with rootId 7, path /3/7/12
            // is kept and /3/9 is dropped.
            if (rootId == null || dto.getPath() == null || dto.getId().equals(rootId) || dto.getPath().contains("/" + rootId)) {
                children.add(dto);
            }
        }
        return children;
    }

    /** Replaces the tree kept for the root with the departments. */
    public static synchronized void updateAll(Context context, Long rootId, List<OrganizationDTO> organizations) {
        ContentResolver resolver = context.getContentResolver();
        // Removes the root row (its id in _organization_id) and every row whose path contains
        // /rootId. Other trees of the same account stay in place.
        resolver.delete(CacheProvider.CacheUri.ORGANIZATION_CACHE, "login_account=? AND (_organization_id=? OR _path LIKE ?)",
                new String[]{String.valueOf(UserInfoCache.getUid()), String.valueOf(rootId), "%/" + rootId + "%"});
        if (organizations == null || organizations.isEmpty()) {
            return;
        }
        ContentValues[] values = new ContentValues[organizations.size()];
        for (int i = 0; i < organizations.size(); i++) {
            OrganizationDTO dto = organizations.get(i);
            ContentValues value = new ContentValues();
            // _organization_id takes the department's own id, not the enterprise's.
            value.put("_organization_id", dto.getId());
            value.put("_organization_name", dto.getName());
            value.put("_parent_id", dto.getParentId());
            value.put("_parent_name", dto.getParentName());
            value.put("_path", dto.getPath());
            value.put("_organization_type", dto.getGroupType());
            value.put("_json", GsonHelper.toJson(dto));
            value.put("login_account", UserInfoCache.getUid());
            values[i] = value;
        }
        resolver.bulkInsert(CacheProvider.CacheUri.ORGANIZATION_CACHE, values);
    }

    private static List<OrganizationDTO> read(Context context, String where, String[] args) {
        List<OrganizationDTO> list = new ArrayList<>();
        // Sorting by _id returns rows in the order updateAll inserted them.
        Cursor cursor = context.getContentResolver().query(CacheProvider.CacheUri.ORGANIZATION_CACHE, new String[]{"_json"}, where, args, "_id");
        if (cursor == null) {
            return list;
        }
        try {
            while (cursor.moveToNext()) {
                list.add(GsonHelper.fromJson(cursor.getString(0), OrganizationDTO.class));
            }
        } finally {
            cursor.close();
        }
        return list;
    }
}
