/*
 * Writes pages of brief news into the cache provider, one row per news item, under the pair of the
 * list request's api key and the list's tag. A first page clears the pair before inserting, while
 * later pages append. PROJECTION names the columns a reader can query.
 */
package com.taltevo.android.cache;

import android.content.ContentValues;
import android.content.Context;

import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.rest.ui.news.BriefNewsDTO;

import java.util.List;

/**
 * The news lists of the scene (table_news_cache), one row a news, by the list request's key and
 * the list's tag.
 */
public class NewsCache {

    public static final String KEY_ID = "_id";
    public static final String KEY_API_KEY = "api_key";
    public static final String KEY_TAG = "tag";
    public static final String KEY_TOKEN = "token";
    public static final String KEY_TITLE = "title";
    public static final String KEY_CONTENT_ABSTRACT = "content_abstract";
    public static final String KEY_COVER_URL = "cover_url";

    public static final String[] PROJECTION = {KEY_ID, KEY_API_KEY, KEY_TAG, KEY_TOKEN, KEY_TITLE, KEY_CONTENT_ABSTRACT, KEY_COVER_URL};

    /** Stores a page of news; a first page replaces what the key and tag held. */
    public static void updateNews(Context context, String apiKey, String tag, List<BriefNewsDTO> news, boolean firstPage) {
        // Without a context, key or tag, nothing is deleted or written, since the key and tag pair
        // selects the rows.
        if (context == null || apiKey == null || tag == null) {
            return;
        }
        String[] args = {apiKey, tag};
        if (firstPage) {
            // The delete happens before the empty check, so an empty first page leaves the pair
            // with no rows.
            context.getContentResolver().delete(CacheProvider.CacheUri.CONTENT_NEWS_CACHE, KEY_API_KEY + " = ? AND " + KEY_TAG + " = ?", args);
        }
        if (news == null || news.isEmpty()) {
            return;
        }
        ContentValues[] values = new ContentValues[news.size()];
        for (int i = 0; i < news.size(); i++) {
            BriefNewsDTO dto = news.get(i);
            values[i] = new ContentValues();
            values[i].put(KEY_API_KEY, apiKey);
            values[i].put(KEY_TAG, tag);
            values[i].put(KEY_TOKEN, dto.getNewsToken());
            values[i].put(KEY_TITLE, dto.getTitle());
            values[i].put(KEY_CONTENT_ABSTRACT, dto.getContentAbstract());
            // Only token, title, abstract and cover are kept; other fields of BriefNewsDTO are not
            // stored.
            values[i].put(KEY_COVER_URL, dto.getCoverUri());
        }
        // The page goes in one bulk insert, in list order.
        context.getContentResolver().bulkInsert(CacheProvider.CacheUri.CONTENT_NEWS_CACHE, values);
    }
}
