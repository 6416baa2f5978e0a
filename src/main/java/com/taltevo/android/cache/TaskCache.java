/*
 * Keeps general tasks one JSON row per task in table_task, whose schema is SQL_CREATE_TABLE,
 * addressed through CacheProvider.CacheUri.TASK. Each row carries the list request's api key and
 * the task id. get filters by list key, and getTaskById searches across all lists. Both readers
 * share query, which returns rows in _id order; updateAll replaces a key's rows with one
 * bulkInsert.
 */
package com.taltevo.android.cache;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.generaltask.GeneralTaskDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * The general tasks of a task list, cached by the list request's key, one row a task.
 */
public class TaskCache {

    /**
     * These names must match the literal column names written out in SQL_CREATE_TABLE.
     */
    public static final String KEY_API_KEY = "api_key";
    public static final String KEY_TASK_ID = "task_id";
    public static final String KEY_JSON = "json";

    public static final String TABLE_NAME = "table_task";

    private static final String[] PROJECTION = new String[]{KEY_JSON};

    /**
     * This class writes only api_key, task_id and json; the login_account and table_version
     * columns are not filled here.
     */
    public static final String SQL_CREATE_TABLE = "create table if not exists " + TABLE_NAME + " ("
            + "_id integer primary key autoincrement, "
            + "api_key text, "
            + "task_id bigint, "
            + "json text, "
            + "login_account bigint, "
            + "table_version integer);";

    /**
     * The tasks cached for the list request's key, in the order they were stored.
     */
    public static List<GeneralTaskDTO> get(Context context, String apiKey) {
        return query(context, KEY_API_KEY + " = ?", new String[]{String.valueOf(apiKey)});
    }

    /**
     * The task with this id from any cached list, or null.
     */
    public static GeneralTaskDTO getTaskById(Context context, long taskId) {
        // The same task can be cached under several list keys. The lowest _id, the earliest stored
        // copy, is returned: task 7 stored under key A and then B gives A's copy.
        List<GeneralTaskDTO> list = query(context, KEY_TASK_ID + " = ?", new String[]{String.valueOf(taskId)});
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * Replaces the tasks cached for the key by the given ones.
     */
    public static synchronized void updateAll(Context context, String apiKey, List<GeneralTaskDTO> tasks) {
        ContentResolver resolver = context.getContentResolver();
        // The delete comes before the early return, so a null or empty list clears the key.
        resolver.delete(CacheProvider.CacheUri.TASK, KEY_API_KEY + " = ?", new String[]{String.valueOf(apiKey)});
        if (tasks == null || tasks.isEmpty()) {
            return;
        }
        // The whole array is built first so that one bulkInsert call writes every row.
        ContentValues[] values = new ContentValues[tasks.size()];
        for (int i = 0; i < tasks.size(); i++) {
            GeneralTaskDTO task = tasks.get(i);
            ContentValues cv = new ContentValues();
            cv.put(KEY_API_KEY, apiKey);
            cv.put(KEY_TASK_ID, task.getId());
            cv.put(KEY_JSON, GsonHelper.toJson(task));
            values[i] = cv;
        }
        resolver.bulkInsert(CacheProvider.CacheUri.TASK, values);
    }

    /**
     * Shared by both readers. No match or a query error gives an empty list, an error midway keeps
     * the tasks parsed so far, and JSON for which GsonHelper gives null is skipped.
     */
    private static List<GeneralTaskDTO> query(Context context, String selection, String[] args) {
        List<GeneralTaskDTO> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(CacheProvider.CacheUri.TASK, PROJECTION, selection, args, "_id ASC");
            while (cursor != null && cursor.moveToNext()) {
                GeneralTaskDTO task = GsonHelper.fromJson(cursor.getString(0), GeneralTaskDTO.class);
                if (task != null) {
                    list.add(task);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            Utils.close(cursor);
        }
        return list;
    }
}
