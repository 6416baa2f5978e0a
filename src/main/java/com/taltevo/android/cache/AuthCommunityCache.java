/*
 * Caches, per api key, the communities offered for address authentication as JSON rows in
 * CacheProvider's auth-community table, with the name and capital pinyin copied into columns.
 * updateAll replaces the key's rows. getCommunitiesOrderByCapitalPinyin filters them by name,
 * sorts them by capital pinyin and buckets them by that pinyin's first letter in one pass over the
 * cursor.
 */
package com.taltevo.android.cache;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.community.CommunityDoc;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

/**
 * The communities offered for address authentication, cached by the search's api key.
 */
public class AuthCommunityCache {

    private static final String[] PROJECTION = new String[]{"json"};

    /**
     * The cached communities whose name holds the keyword (all for an empty keyword), grouped by
     * the first letter of their capital pinyin ("#" when it is not a letter), in pinyin order.
     */
    public static LinkedHashMap<String, List<CommunityDoc>> getCommunitiesOrderByCapitalPinyin(Context context, String apiKey, String keyword) {
        LinkedHashMap<String, List<CommunityDoc>> map = new LinkedHashMap<>();
        String selection = "api_key = ?";
        String[] args = new String[]{String.valueOf(apiKey)};
        if (!Utils.isNullString(keyword)) {
            // Only the community name is searched, not the pinyin. The keyword is wrapped in % so
            // it matches anywhere in the name.
            selection += " and communityName like ?";
            args = new String[]{String.valueOf(apiKey), "%" + keyword + "%"};
        }
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(CacheProvider.CacheUri.AUTH_COMMUNITY_CACHE, PROJECTION,
                    selection, args, "capital_pinyin asc");
            while (cursor != null && cursor.moveToNext()) {
                CommunityDoc doc = GsonHelper.fromJson(cursor.getString(0), CommunityDoc.class);
                String pinyin = doc.getCapitalPinyin();
                // Grouping reads the pinyin from the parsed CommunityDoc, not from the
                // capital_pinyin column the rows were sorted by. The two agree because updateAll
                // fills that column from the same getter. For example, XHY goes under X and a null
                // pinyin under #.
                String letter = Utils.isNullString(pinyin) ? "#" : pinyin.substring(0, 1).toUpperCase(Locale.ROOT);
                if (letter.charAt(0) < 'A' || letter.charAt(0) > 'Z') {
                    letter = "#";
                }
                List<CommunityDoc> list = map.get(letter);
                if (list == null) {
                    list = new ArrayList<>();
                    map.put(letter, list);
                }
                list.add(doc);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            Utils.close(cursor);
        }
        return map;
    }

    /** Replaces the communities cached under the api key. */
    public static synchronized void updateAll(Context context, String apiKey, List<CommunityDoc> communities) {
        ContentResolver resolver = context.getContentResolver();
        // Deleting before inserting makes a null list clear the key. Null entries are skipped.
        resolver.delete(CacheProvider.CacheUri.AUTH_COMMUNITY_CACHE, "api_key = ?", new String[]{String.valueOf(apiKey)});
        if (communities == null) {
            return;
        }
        for (CommunityDoc doc : communities) {
            if (doc == null) {
                continue;
            }
            ContentValues cv = new ContentValues();
            cv.put("api_key", apiKey);
            cv.put("json", GsonHelper.toJson(doc));
            cv.put("communityName", doc.getName());
            cv.put("capital_pinyin", doc.getCapitalPinyin());
            resolver.insert(CacheProvider.CacheUri.AUTH_COMMUNITY_CACHE, cv);
        }
    }
}
