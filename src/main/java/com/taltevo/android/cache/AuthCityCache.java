/*
 * Caches, per api key, the cities offered for address authentication as JSON rows in
 * CacheProvider's auth-city table, with the name and pinyin name copied into columns for search
 * and sort. updateAll replaces the key's rows. getRegionDTOs reads them back in stored order,
 * while getRegionDTOsOrderByPinyinName filters them by keyword, sorts them by pinyin and buckets
 * them by initial letter. Both readers go through query, which parses each row's JSON into a
 * RegionDTO.
 */
package com.taltevo.android.cache;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.region.RegionDTO;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

/**
 * The cities offered for address authentication, cached by the request's api key.
 */
public class AuthCityCache {

    private static final String[] PROJECTION = new String[]{"json"};

    /** The cities cached under the api key, in the order stored. */
    public static List<RegionDTO> getRegionDTOs(Context context, String apiKey) {
        return query(context, "api_key = ?", new String[]{String.valueOf(apiKey)}, "_id asc");
    }

    /**
     * The cached cities whose name holds the keyword (all for an empty keyword), grouped by the
     * first letter of their pinyin name ("#" when it is not a letter), in pinyin order.
     */
    public static LinkedHashMap<String, List<RegionDTO>> getRegionDTOsOrderByPinyinName(Context context, String apiKey, String keyword) {
        String selection = "api_key = ?";
        String[] args = new String[]{String.valueOf(apiKey)};
        if (!Utils.isNullString(keyword)) {
            // The keyword is tried against both the name and the pinyin name, so typing either the
            // characters or their romanisation finds a city. The two placeholders need the pattern
            // twice in args.
            selection += " and (region_name like ? or pinyin_name like ?)";
            args = new String[]{String.valueOf(apiKey), "%" + keyword + "%", "%" + keyword + "%"};
        }
        LinkedHashMap<String, List<RegionDTO>> map = new LinkedHashMap<>();
        // Rows arrive sorted by pinyin name, and the LinkedHashMap keeps each letter in the order
        // it first appears. Groups therefore come out alphabetical, and # sits wherever its first
        // row falls in the sort.
        for (RegionDTO dto : query(context, selection, args, "pinyin_name asc")) {
            String pinyin = dto.getPinyinName();
            // For example, pinyin beijing goes under B, a null or empty one goes under #, and 1hao
            // goes under # after the range check below.
            String letter = Utils.isNullString(pinyin) ? "#" : pinyin.substring(0, 1).toUpperCase(Locale.ROOT);
            if (letter.charAt(0) < 'A' || letter.charAt(0) > 'Z') {
                letter = "#";
            }
            List<RegionDTO> list = map.get(letter);
            if (list == null) {
                list = new ArrayList<>();
                map.put(letter, list);
            }
            list.add(dto);
        }
        return map;
    }

    /** Replaces the cities cached under the api key. */
    public static synchronized void updateAll(Context context, String apiKey, List<RegionDTO> regions) {
        ContentResolver resolver = context.getContentResolver();
        // Deleting first means a null list leaves the key empty. Null entries are skipped, and
        // each city is inserted on its own in list order.
        resolver.delete(CacheProvider.CacheUri.AUTH_CITY_CACHE, "api_key = ?", new String[]{String.valueOf(apiKey)});
        if (regions == null) {
            return;
        }
        for (RegionDTO dto : regions) {
            if (dto == null) {
                continue;
            }
            ContentValues cv = new ContentValues();
            cv.put("api_key", apiKey);
            cv.put("json", GsonHelper.toJson(dto));
            cv.put("region_name", dto.getName());
            cv.put("pinyin_name", dto.getPinyinName());
            resolver.insert(CacheProvider.CacheUri.AUTH_CITY_CACHE, cv);
        }
    }

    private static List<RegionDTO> query(Context context, String selection, String[] args, String order) {
        List<RegionDTO> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(CacheProvider.CacheUri.AUTH_CITY_CACHE, PROJECTION, selection, args, order);
            while (cursor != null && cursor.moveToNext()) {
                list.add(GsonHelper.fromJson(cursor.getString(0), RegionDTO.class));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            Utils.close(cursor);
        }
        return list;
    }
}
