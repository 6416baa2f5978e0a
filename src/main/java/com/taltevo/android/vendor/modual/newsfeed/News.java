package com.taltevo.android.vendor.modual.newsfeed;

import android.database.Cursor;

import com.taltevo.android.cache.NewsCache;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.ui.news.BriefNewsDTO;

/**
 * A row of the cached news list: the news token that opens its detail and the news itself.
 */
public class News {
    public long id;
    public String newsToken;
    public BriefNewsDTO dto;

    /** The row the cursor is on (the news is stored as JSON). */
    public static News build(Cursor cursor) {
        News news = new News();
        news.id = cursor.getLong(cursor.getColumnIndexOrThrow(NewsCache.KEY_ID));
        news.dto = GsonHelper.fromJson(cursor.getString(cursor.getColumnIndexOrThrow(NewsCache.KEY_JSON)), BriefNewsDTO.class);
        news.newsToken = news.dto == null ? null : news.dto.getNewsToken();
        return news;
    }

    public long getItemId() {
        return id;
    }
}
