/*
 * Caches the apps of a launchpad app list as one row per app under the list's cache key. Each row
 * holds the app as JSON plus a few columns copied from it. update replaces the key's rows in list
 * order, and getAppList reads them back ordered by the autoincrement _id, which reproduces that
 * insertion order. get wraps the full list, including any "more" entry, in LaunchPadApp models.
 */
package com.taltevo.android.cache;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.modual.standardlaunchpad.model.LaunchPadApp;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.launchpadbase.AppDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * The apps of a launchpad app list (the user's chosen apps), cached by the list's cache key in
 * their order.
 */
public class LaunchPadAppsCache {

    /** Module id of the client's "more"/"all" entry that a list may end with. */
    private static final long MORE_MODULE_ID = -10000L;

    public static List<LaunchPadApp> get(Context context, String cacheKey) {
        // Passes excludeMore as false, so the wrapped list keeps any "more" entry.
        return LaunchPadApp.wrap(getAppList(context, cacheKey, false));
    }

    /** The cached apps in their order; without the "more" entry when excludeMore is set. */
    public static List<AppDTO> getAppList(Context context, String cacheKey, boolean excludeMore) {
        List<AppDTO> apps = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(CacheProvider.CacheUri.LAUNCHPAD_APPS_CACHE, new String[]{"json"},
                    "cache_key = ?", new String[]{String.valueOf(cacheKey)}, "_id asc");
            while (cursor != null && cursor.moveToNext()) {
                AppDTO app = GsonHelper.fromJson(cursor.getString(0), AppDTO.class);
                // Rows parsing to null are skipped, and the "more" entry is dropped only when
                // asked and only when its module id is exactly -10000; for example, ids -10000 and
                // 5 with excludeMore set give just the app with id 5.
                if (app != null && !(excludeMore && app.getModuleId() != null && app.getModuleId() == MORE_MODULE_ID)) {
                    apps.add(app);
                }
            }
        } catch (Exception e) {
            // A failure mid-read is logged, and the apps read up to that point are still returned.
            e.printStackTrace();
        } finally {
            Utils.close(cursor);
        }
        return apps;
    }

    /** Replaces the apps cached under the key; null removes them. */
    public static synchronized void update(Context context, String cacheKey, List<AppDTO> apps) {
        ContentResolver resolver = context.getContentResolver();
        // Clearing the key first means a null list leaves no rows, and a new list never mixes with
        // old rows.
        resolver.delete(CacheProvider.CacheUri.LAUNCHPAD_APPS_CACHE, "cache_key = ?", new String[]{String.valueOf(cacheKey)});
        if (apps == null) {
            return;
        }
        for (AppDTO app : apps) {
            if (app == null) {
                // Null entries are skipped without a row, so reads never meet a placeholder for
                // them.
                continue;
            }
            ContentValues cv = new ContentValues();
            cv.put("cache_key", cacheKey);
            cv.put("item_id", app.getItemId());
            cv.put("name", app.getName());
            cv.put("icon_url", app.getIconUrl());
            cv.put("module_id", app.getModuleId());
            cv.put("router", app.getRouter());
            // Reads use only this json column; the other columns are copies stored alongside it.
            cv.put("json", GsonHelper.toJson(app));
            resolver.insert(CacheProvider.CacheUri.LAUNCHPAD_APPS_CACHE, cv);
        }
    }
}
