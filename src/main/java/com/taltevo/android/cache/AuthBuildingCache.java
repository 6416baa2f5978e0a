/*
 * Keeps, per api key, a list of buildings as JSON rows in CacheProvider's auth-building table,
 * with each building's name copied into its own column for searching. updateAll drops every row of
 * the key and inserts the list afresh. searchBuilding filters the key's rows by name and turns
 * each JSON back into a BuildingDTO.
 */
package com.taltevo.android.cache;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.address.BuildingDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * The buildings of a community offered for address authentication, cached by the request's api key.
 */
public class AuthBuildingCache {

    private static final String[] PROJECTION = new String[]{"json"};

    /** The cached buildings whose name holds the keyword (all for an empty keyword), in the order stored. */
    public static List<BuildingDTO> searchBuilding(Context context, String apiKey, String keyword) {
        List<BuildingDTO> list = new ArrayList<>();
        String selection = "api_key = ?";
        String[] args = new String[]{String.valueOf(apiKey)};
        // Without a keyword only the key is matched. A keyword adds a second placeholder, so
        // selection and args must change together. The keyword is wrapped in % on both sides, so A
        // matches Block A2, and any % or _ inside it also acts as a wildcard.
        if (!Utils.isNullString(keyword)) {
            selection += " and buildingName like ?";
            args = new String[]{String.valueOf(apiKey), "%" + keyword + "%"};
        }
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(CacheProvider.CacheUri.AUTH_BUILDING_CACHE, PROJECTION,
                    selection, args, "_id asc");
            while (cursor != null && cursor.moveToNext()) {
                list.add(GsonHelper.fromJson(cursor.getString(0), BuildingDTO.class));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            Utils.close(cursor);
        }
        return list;
    }

    /** Replaces the buildings cached under the api key; null clears them. */
    public static synchronized void updateAll(Context context, String apiKey, List<BuildingDTO> buildings) {
        ContentResolver resolver = context.getContentResolver();
        // The old rows are deleted before anything else, so a null or empty list leaves the key
        // with nothing cached.
        resolver.delete(CacheProvider.CacheUri.AUTH_BUILDING_CACHE, "api_key = ?", new String[]{String.valueOf(apiKey)});
        if (buildings == null) {
            return;
        }
        // Null entries are skipped. Each building is its own insert, so rows follow the list's
        // order, and a failing insert leaves the earlier ones stored.
        for (BuildingDTO dto : buildings) {
            if (dto == null) {
                continue;
            }
            ContentValues cv = new ContentValues();
            cv.put("api_key", apiKey);
            cv.put("json", GsonHelper.toJson(dto));
            cv.put("buildingName", dto.getBuildingName());
            resolver.insert(CacheProvider.CacheUri.AUTH_BUILDING_CACHE, cv);
        }
    }
}
