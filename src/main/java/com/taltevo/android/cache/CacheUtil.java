/*
 * Two helpers with no shared state. One resolves and creates the network layer's on-disk cache
 * directory. The other packs the arguments of a one-transaction table replace into a Bundle for
 * CacheProvider's call.
 */
package com.taltevo.android.cache;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;

/**
 * Helpers for the app's caches: the directory the network layer caches into, and the arguments
 * of CacheProvider's "function_cache" call (replace the rows of a table in one transaction).
 */
public class CacheUtil {

    private static final String CACHE_DIR = "http-cache";

    /**
     * The directory for cached server answers, under the app's cache directory; created if
     * missing.
     */
    public static String generateCacheDir(Context context) {
        // The result is the app cache directory plus http-cache. Since it lives in the app's cache
        // directory, the system may clear it.
        File dir = new File(context.getCacheDir(), CACHE_DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /**
     * The extras CacheProvider.call reads: "uri", "selection", "selectionArgs", "contentValues".
     */
    public static Bundle toBundle(Uri uri, String selection, String[] selectionArgs, ContentValues[] values) {
        Bundle bundle = new Bundle();
        // Null selection, args or values are stored as null entries under their keys.
        bundle.putParcelable("uri", uri);
        bundle.putString("selection", selection);
        bundle.putStringArray("selectionArgs", selectionArgs);
        bundle.putParcelableArray("contentValues", values);
        return bundle;
    }
}
