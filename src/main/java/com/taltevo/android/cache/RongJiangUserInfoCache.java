/*
 * Stores the whole authenticated-project list as plain columns, not JSON, in the
 * RONGJIANG_USERINFO_CACHE table, with no key or account filter. getAll reads every row, and
 * deleteOldThenInsertNew wipes the table before writing the new list. The column-name constants
 * are shared by the projection and the insert, and getAll reads the columns by position in
 * PROJECTION's order.
 */
package com.taltevo.android.cache;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.vendor.custom.rongjiang.util.RongJiangUserInfoModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The projects the user is authenticated for in the RongJiang edition (table_rongjiang_userinfo),
 * replaced as a whole by each getUserAuthInfo reply.
 */
public class RongJiangUserInfoCache {

    public static final String KEY_USER_NAME = "user_name";
    public static final String KEY_AUTH_TYPE = "auth_type";
    public static final String KEY_PROJECT_ID = "project_id";
    public static final String KEY_PROJECT_NAME = "project_name";
    public static final String KEY_PROJECT_ALIAS_NAME = "project_alias_name";

    /**
     * Order matters because getAll reads by index: 0 is the user name, 2 the project id and 4 the
     * alias. Reordering this array means changing those getters too.
     */
    private static final String[] PROJECTION = new String[]{
            KEY_USER_NAME, KEY_AUTH_TYPE, KEY_PROJECT_ID, KEY_PROJECT_NAME, KEY_PROJECT_ALIAS_NAME
    };

    /**
     * Rows come back in insertion order. A null context, an empty table or a query failure gives
     * an empty list, and a failure midway returns the models read so far.
     */
    public static List<RongJiangUserInfoModel> getAll(Context context) {
        List<RongJiangUserInfoModel> list = new ArrayList<>();
        if (context == null) {
            return list;
        }
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(CacheProvider.CacheUri.RONGJIANG_USERINFO_CACHE, PROJECTION,
                    null, null, "_id asc");
            while (cursor != null && cursor.moveToNext()) {
                RongJiangUserInfoModel model = new RongJiangUserInfoModel();
                model.setUserName(cursor.getString(0));
                model.setAuthType(cursor.getString(1));
                // The isNull check keeps a missing project id as null, instead of whatever getLong
                // returns for a NULL column.
                model.setProjectId(cursor.isNull(2) ? null : cursor.getLong(2));
                model.setProjectName(cursor.getString(3));
                model.setProjectAliasName(cursor.getString(4));
                list.add(model);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            Utils.close(cursor);
        }
        return list;
    }

    /**
     * The delete runs before the null check on models, so passing null empties the table; null
     * entries inside the list are skipped.
     */
    public static void deleteOldThenInsertNew(Context context, List<RongJiangUserInfoModel> models) {
        if (context == null) {
            return;
        }
        ContentResolver resolver = context.getContentResolver();
        // A null selection removes every row in the table, not only rows for one user.
        resolver.delete(CacheProvider.CacheUri.RONGJIANG_USERINFO_CACHE, null, null);
        if (models == null) {
            return;
        }
        for (RongJiangUserInfoModel model : models) {
            if (model == null) {
                continue;
            }
            ContentValues cv = new ContentValues();
            cv.put(KEY_USER_NAME, model.getUserName());
            cv.put(KEY_AUTH_TYPE, model.getAuthType());
            cv.put(KEY_PROJECT_ID, model.getProjectId());
            cv.put(KEY_PROJECT_NAME, model.getProjectName());
            cv.put(KEY_PROJECT_ALIAS_NAME, model.getProjectAliasName());
            resolver.insert(CacheProvider.CacheUri.RONGJIANG_USERINFO_CACHE, cv);
        }
    }
}
