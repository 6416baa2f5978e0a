/*
 * Keeps web-container values in the MMKV store with id "browser". Plain strings are stored by key,
 * and upload results are stored as JSON under KEY_UPLOADED_URI followed by the local file path.
 */
package com.taltevo.android.browser;

import android.content.Context;

import com.taltevo.android.volley.vendor.storage.UploadedUri;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.tencent.mmkv.MMKV;

/**
 * What the web container keeps between runs, e.g. the pages whose disclaimer the user accepted.
 */
public class BrowserPerferences {

    public static final String KEY_DISCLAIMER_ACCEPTED = "key_disclaimer_accepted";
    private static final String KEY_UPLOADED_URI = "key_uploaded_uri_";

    /**
     * The store is looked up by its id on each call rather than held in a field.
     */
    private static MMKV mmkv() {
        return MMKV.mmkvWithID("browser");
    }

    public static void saveString(Context context, String key, String value) {
        mmkv().encode(key, value);
    }

    public static String getString(Context context, String key, String defaultValue) {
        return mmkv().decodeString(key, defaultValue);
    }

    /**
     * Remembers where a local file was uploaded, so the page's later upload of the same file
     * answers at once.
     */
    public static void cacheUploadedUri(String filePath, UploadedUri uploadedUri) {
        if (filePath == null || uploadedUri == null) {
            return;
        }
        // The key is the full path, so a later upload of the file at the same path finds the
        // entry. A null path or null result stores nothing.
        mmkv().encode(KEY_UPLOADED_URI + filePath, GsonHelper.toJson(uploadedUri));
    }

    public static UploadedUri getCacheUploadedUri(String filePath) {
        if (filePath == null) {
            return null;
        }
        String json = mmkv().decodeString(KEY_UPLOADED_URI + filePath, null);
        // Gives null when nothing was stored for the path, otherwise the JSON turned back into an
        // UploadedUri.
        return json == null ? null : GsonHelper.fromJson(json, UploadedUri.class);
    }
}
