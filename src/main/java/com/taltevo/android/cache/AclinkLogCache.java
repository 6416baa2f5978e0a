package com.taltevo.android.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.aclink.AclinkLogItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Door-open logs kept on the device until they reach the server (one JSON row per log item).
 */
public class AclinkLogCache {

    public static final String KEY_JSON = "json";

    public static final String TABLE_NAME = "table_aclink_log";

    public static final String SQL_CREATE_TABLE = "create table if not exists " + TABLE_NAME + " ("
            + "_id integer primary key autoincrement, "
            + KEY_JSON + " text, login_account bigint, table_version integer);";

    private static final String[] PROJECTION = new String[]{KEY_JSON};

    public static synchronized List<AclinkLogItem> query(Context context) {
        List<AclinkLogItem> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(CacheProvider.CacheUri.ACLINK_LOG, PROJECTION, null, null, "_id");
            while (cursor != null && cursor.moveToNext()) {
                list.add(GsonHelper.fromJson(cursor.getString(0), AclinkLogItem.class));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            Utils.close(cursor);
        }
        return list;
    }

    public static synchronized void insert(Context context, AclinkLogItem item) {
        if (item == null) return;
        ContentValues cv = new ContentValues();
        cv.put(KEY_JSON, GsonHelper.toJson(item));
        context.getContentResolver().insert(CacheProvider.CacheUri.ACLINK_LOG, cv);
    }

    public static synchronized void deleteAll(Context context) {
        context.getContentResolver().delete(CacheProvider.CacheUri.ACLINK_LOG, null, null);
    }
}
