/*
 * Stores door-open log items in the cache provider's aclink log table, where they are read back in
 * ascending _id order and cleared all at once. The three methods are synchronized on the class, so
 * a query made through this class cannot interleave with an insert or deleteAll made through it.
 * Each item field maps to the column of the same name listed in PROJECTION.
 */
package com.taltevo.android.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.utils.Utils;
import com.taltevo.rest.aclink.AclinkLogItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Door-open logs kept on the device until they reach the server (one row per log item, in the
 * columns of table_aclink_log).
 */
public class AclinkLogCache {

    /**
     * The order matters: query reads the cursor by index 0 to 7 in exactly this order.
     */
    private static final String[] PROJECTION = new String[]{"user_id", "door_id", "key_id", "auth_id",
            "namespace_id", "log_time", "event_type", "remark"};

    public static synchronized List<AclinkLogItem> query(Context context) {
        List<AclinkLogItem> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            // Sorting by ascending _id returns the rows in the order the provider assigned their
            // ids.
            cursor = context.getContentResolver().query(CacheProvider.CacheUri.ACLINK_LOG_CACHE, PROJECTION, null, null, "_id");
            while (cursor != null && cursor.moveToNext()) {
                AclinkLogItem item = new AclinkLogItem();
                // Each nullable column is checked with isNull first, because getLong on a NULL
                // column may give 0; an unset value stays null in the item.
                item.setUserId(cursor.isNull(0) ? null : cursor.getLong(0));
                item.setDoorId(cursor.isNull(1) ? null : cursor.getLong(1));
                item.setKeyId(cursor.isNull(2) ? null : cursor.getLong(2));
                item.setAuthId(cursor.isNull(3) ? null : cursor.getLong(3));
                item.setNamespaceId(cursor.isNull(4) ? null : cursor.getInt(4));
                item.setLogTime(cursor.isNull(5) ? null : cursor.getLong(5));
                // The stored integer is narrowed back to the byte that insert stored from
                // getEventType.
                item.setEventType(cursor.isNull(6) ? null : (byte) cursor.getInt(6));
                item.setRemark(cursor.getString(7));
                list.add(item);
            }
        } catch (Exception e) {
            // A failed query is only logged, and the caller gets the rows read before the failure,
            // possibly none.
            e.printStackTrace();
        } finally {
            Utils.close(cursor);
        }
        return list;
    }

    public static synchronized void insert(Context context, AclinkLogItem item) {
        if (item == null) return;
        ContentValues cv = new ContentValues();
        cv.put("user_id", item.getUserId());
        cv.put("door_id", item.getDoorId());
        cv.put("key_id", item.getKeyId());
        cv.put("auth_id", item.getAuthId());
        cv.put("namespace_id", item.getNamespaceId());
        cv.put("log_time", item.getLogTime());
        // ContentValues takes the boxed values, so a null field is stored as NULL, which query
        // turns back into null.
        cv.put("event_type", item.getEventType());
        cv.put("remark", item.getRemark());
        context.getContentResolver().insert(CacheProvider.CacheUri.ACLINK_LOG_CACHE, cv);
    }

    public static synchronized void deleteAll(Context context) {
        context.getContentResolver().delete(CacheProvider.CacheUri.ACLINK_LOG_CACHE, null, null);
    }
}
