/*
 * Turns the cursor's current row of the news cache into the row id, the token and a BriefNewsDTO.
 * build reads the row without moving the cursor, so the caller positions it first.
 */
package com.taltevo.android.vendor.modual.newsfeed;

import android.database.Cursor;

import com.taltevo.android.cache.NewsCache;
import com.taltevo.rest.ui.news.BriefNewsDTO;

/**
 * A row of the cached news list: the news token that opens its detail and the news itself.
 */
public class News {
    public long id;
    public String newsToken;
    public BriefNewsDTO dto;

    /** The row the cursor is on (the news is stored column by column). */
    public static News build(Cursor cursor) {
        News news = new News();
        // getColumnIndexOrThrow throws IllegalArgumentException when a column is absent, so the
        // query must select all five NewsCache keys.
        news.id = cursor.getLong(cursor.getColumnIndexOrThrow(NewsCache.KEY_ID));
        news.dto = new BriefNewsDTO();
        news.dto.setNewsToken(cursor.getString(cursor.getColumnIndexOrThrow(NewsCache.KEY_TOKEN)));
        news.dto.setTitle(cursor.getString(cursor.getColumnIndexOrThrow(NewsCache.KEY_TITLE)));
        news.dto.setContentAbstract(cursor.getString(cursor.getColumnIndexOrThrow(NewsCache.KEY_CONTENT_ABSTRACT)));
        news.dto.setCoverUri(cursor.getString(cursor.getColumnIndexOrThrow(NewsCache.KEY_COVER_URL)));
        // This is copied from the DTO after it is filled, so right after build newsToken and
        // dto.getNewsToken() hold the same value.
        news.newsToken = news.dto.getNewsToken();
        return news;
    }

    public long getItemId() {
        return id;
    }
}
