/*
 * Stores topic filters of a scene column by column, not as JSON, in the CONTENT_TOPIC_QUERY_FILTER
 * table, keyed by scene_token. update deletes the scene's rows and inserts one row per filter, and
 * get rebuilds DTOs in insertion order. A filter read back has only the five PROJECTION fields
 * set.
 */
package com.taltevo.android.cache;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.utils.Utils;
import com.taltevo.rest.ui.forum.TopicFilterDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * The forum's topic filters (scopes) of a scene, as GetTopicQueryFiltersRequest last got them; the
 * launchpad and the info flow pick the default one from these before the server answers.
 */
public class TopicQueryFilterCache {

    /**
     * get reads these by index, so this order must match the setter calls: 0 is id, 3
     * default_flag, 4 leaf_flag.
     */
    private static final String[] PROJECTION = new String[]{"id", "parent_id", "action_url", "default_flag", "leaf_flag"};

    /**
     * Never returns null: a scene with no rows, or a failed query, gives an empty list.
     */
    public static List<TopicFilterDTO> get(Context context, String sceneToken) {
        List<TopicFilterDTO> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(CacheProvider.CacheUri.CONTENT_TOPIC_QUERY_FILTER, PROJECTION,
                    "scene_token = ?", new String[]{String.valueOf(sceneToken)}, "_id ASC");
            while (cursor != null && cursor.moveToNext()) {
                TopicFilterDTO dto = new TopicFilterDTO();
                // isNull keeps absent ids and parent ids as null rather than a number from
                // getLong.
                dto.setId(cursor.isNull(0) ? null : cursor.getLong(0));
                dto.setParentId(cursor.isNull(1) ? null : cursor.getLong(1));
                dto.setActionUrl(cursor.getString(2));
                // Flags are read as int and narrowed to byte. Because update stores a null flag as
                // 0, such a flag comes back as 0.
                dto.setDefaultFlag((byte) cursor.getInt(3));
                dto.setLeafFlag((byte) cursor.getInt(4));
                list.add(dto);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            Utils.close(cursor);
        }
        return list;
    }

    public static synchronized void update(Context context, String sceneToken, List<TopicFilterDTO> filters) {
        ContentResolver resolver = context.getContentResolver();
        // Deleting before the null check means a null list removes the scene's filters.
        resolver.delete(CacheProvider.CacheUri.CONTENT_TOPIC_QUERY_FILTER, "scene_token = ?", new String[]{String.valueOf(sceneToken)});
        if (filters == null) {
            return;
        }
        for (TopicFilterDTO dto : filters) {
            ContentValues cv = new ContentValues();
            cv.put("id", dto.getId());
            cv.put("parent_id", dto.getParentId());
            cv.put("action_url", dto.getActionUrl());
            // A null flag is written as 0, so later reads cannot tell an unset flag from 0.
            cv.put("default_flag", dto.getDefaultFlag() == null ? 0 : dto.getDefaultFlag());
            cv.put("leaf_flag", dto.getLeafFlag() == null ? 0 : dto.getLeafFlag());
            cv.put("scene_token", sceneToken);
            resolver.insert(CacheProvider.CacheUri.CONTENT_TOPIC_QUERY_FILTER, cv);
        }
    }
}
