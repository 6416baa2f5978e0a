/*
 * Keeps a keyword history in the WORKFLOW_SEAERCH table with no key or account column. Each search
 * appends a row, getAllItems reads every row newest first, and deleteAllItems removes them all.
 */
package com.taltevo.android.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * The keywords searched for in workflow cases, newest first, one row a keyword.
 */
public class WorkflowSearchCache {

    /**
     * Despite the name, this column holds the raw keyword text, not JSON.
     */
    public static final String KEY_JSON = "json";

    private static final String[] PROJECTION = new String[]{KEY_JSON};

    public static List<String> getAllItems(Context context) {
        List<String> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            // Descending _id puts the latest insert first: adding "a" and then "b" reads back as
            // ["b", "a"].
            cursor = context.getContentResolver().query(CacheProvider.CacheUri.WORKFLOW_SEAERCH, PROJECTION, null, null, "_id DESC");
            while (cursor != null && cursor.moveToNext()) {
                list.add(cursor.getString(0));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            Utils.close(cursor);
        }
        return list;
    }

    /**
     * Adds one keyword to the stored ones.
     */
    public static void incrementUpdate(Context context, String keyword) {
        // There is no duplicate check, so the same keyword searched twice is stored twice and
        // listed twice.
        ContentValues cv = new ContentValues();
        cv.put(KEY_JSON, keyword);
        context.getContentResolver().insert(CacheProvider.CacheUri.WORKFLOW_SEAERCH, cv);
    }

    public static void deleteAllItems(Context context) {
        context.getContentResolver().delete(CacheProvider.CacheUri.WORKFLOW_SEAERCH, null, null);
    }
}
