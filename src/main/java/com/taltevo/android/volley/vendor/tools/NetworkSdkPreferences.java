/*
 * Reads and writes SDK settings in one private SharedPreferences file: server base URL, API
 * prefix, cache directory, login token and content server. Getters given a null context return 0
 * or an empty string instead of the default, while every writer needs a non-null context. Writers
 * use apply, so later reads see a value at once while it reaches disk in the background.
 * initialize stores the base, prefix and cache directory that getUrl and
 * RestRequestManager.openCache read, and logonSuccess and offLine set or clear the login state as
 * a pair.
 */
package com.taltevo.android.volley.vendor.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.taltevo.android.volley.VolleyTrigger;

public class NetworkSdkPreferences {

    /**
     * Name of the single preferences file that every method here opens.
     */
    private static final String SANDBOX = "shared_network_sdk";

    public static final String PREF_KEY_SERVER_BASE = "pref_key_url_base";
    public static final String PREF_KEY_TOKEN = "pref_key_token";
    public static final String PREF_KEY_CONTENT_SERVER = "pref_key_content_server";
    public static final String PREF_KEY_API_PREFIX = "pref_key_api_prefix";
    public static final String PREF_KEY_CACHE_DIR = "pref_key_cache_dir";

    public static int getInt(Context context, String key, int defValue) {
        // With no context the result is 0, even if defValue differs.
        if (null == context)
            return 0;
        SharedPreferences sharedPreferences = context.getSharedPreferences(SANDBOX, Context.MODE_PRIVATE);
        return sharedPreferences.getInt(key, defValue);
    }

    public static void saveInt(Context context, String key, int value) {
        // No null check here: a null context throws NullPointerException.
        SharedPreferences sharedPreferences = context.getSharedPreferences(SANDBOX, Context.MODE_PRIVATE);
        SharedPreferences.Editor sharedata = sharedPreferences.edit();
        sharedata.putInt(key, value);
        sharedata.apply();
    }

    public static long getLong(Context context, String key, long defValue) {
        if (null == context)
            return 0;
        SharedPreferences sharedPreferences = context.getSharedPreferences(SANDBOX, Context.MODE_PRIVATE);
        return sharedPreferences.getLong(key, defValue);
    }

    public static void saveLong(Context context, String key, long value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SANDBOX, Context.MODE_PRIVATE);
        SharedPreferences.Editor sharedata = sharedPreferences.edit();
        sharedata.putLong(key, value);
        sharedata.apply();
    }

    public static float getFloat(Context context, String key, float defValue) {
        if (null == context)
            return 0;
        SharedPreferences sharedPreferences = context.getSharedPreferences(SANDBOX, Context.MODE_PRIVATE);
        return sharedPreferences.getFloat(key, defValue);
    }

    public static void saveFloat(Context context, String key, float value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SANDBOX, Context.MODE_PRIVATE);
        SharedPreferences.Editor sharedata = sharedPreferences.edit();
        sharedata.putFloat(key, value);
        sharedata.apply();
    }

    public static String getString(Context context, String key, String defValue) {
        // A null context yields an empty string, not defValue; callers that pass an empty default
        // see no difference.
        if (null == context)
            return "";
        SharedPreferences sharedPreferences = context.getSharedPreferences(SANDBOX, Context.MODE_PRIVATE);
        return sharedPreferences.getString(key, defValue);
    }

    public static void saveString(Context context, String key, String value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SANDBOX, Context.MODE_PRIVATE);
        SharedPreferences.Editor sharedata = sharedPreferences.edit();
        sharedata.putString(key, value);
        sharedata.apply();
    }

    /**
     * Clears the token and the content server together in one edit; the base URL, prefix and cache
     * directory are kept.
     */
    public static void offLine(Context context){
        SharedPreferences sharedPreferences = context.getSharedPreferences(SANDBOX, Context.MODE_PRIVATE);
        SharedPreferences.Editor sharedata = sharedPreferences.edit();
        sharedata.putString(PREF_KEY_TOKEN, "");
        sharedata.putString(PREF_KEY_CONTENT_SERVER, "");
        sharedata.apply();
    }

    /**
     * Both values go through one editor, so a later read never sees the new token alongside the
     * old content server.
     */
    public static void logonSuccess(Context context, String token, String contentServer) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SANDBOX, Context.MODE_PRIVATE);
        SharedPreferences.Editor sharedata = sharedPreferences.edit();
        sharedata.putString(PREF_KEY_TOKEN, token);
        sharedata.putString(PREF_KEY_CONTENT_SERVER, contentServer);
        sharedata.apply();
    }

    public static String getToken(Context context) {
        return getString(context, PREF_KEY_TOKEN, "");
    }

    public static void saveToken(Context context, String token) {
        saveString(context, PREF_KEY_TOKEN, token);
    }

    public static String getServerBase(Context context) {
        return getString(context, PREF_KEY_SERVER_BASE, "");
    }

    public static String getContentServer(Context context) {
        return getString(context, PREF_KEY_CONTENT_SERVER, "");
    }

    public static void saveContentServer(Context context, String contentServer) {
        saveString(context, PREF_KEY_CONTENT_SERVER, contentServer);
    }

    public static String getPrefix(Context context) {
        return getString(context, PREF_KEY_API_PREFIX, "");
    }

    /**
     * contentDir is stored under the cache-directory key, and RestRequestManager.openCache later
     * appends it to the external storage path.
     */
    public static void initialize(Context context, String urlBase, String prefix, String contentDir) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SANDBOX, Context.MODE_PRIVATE);
        SharedPreferences.Editor sharedata = sharedPreferences.edit();
        sharedata.putString(PREF_KEY_SERVER_BASE, urlBase);
        sharedata.putString(PREF_KEY_API_PREFIX, prefix);
        sharedata.putString(PREF_KEY_CACHE_DIR, contentDir);
        sharedata.apply();
    }

    /**
     * Resolves an API path against the stored base. Example: base B with api /user/get gives
     * B/user/get, and so does base B/ with api user/get. An absolute http or https api is returned
     * unchanged, and a null api gives an empty string. The stored prefix is not applied here.
     */
    public static String getUrl(String api) {
        if (api == null)
            return "";
        if (!TextUtils.isEmpty(api) && (api.startsWith("http://") || api.startsWith("https://")))
            return api;
        // Without a context the base is empty, so api user/get becomes /user/get.
        String urlBase = getString(VolleyTrigger.getContext(), PREF_KEY_SERVER_BASE, "");
        StringBuilder sb = new StringBuilder(urlBase);
        if (!urlBase.endsWith("/")) {
            sb.append('/');
        }
        if (api.startsWith("/")) {
            sb.append(api.substring(1));
        } else {
            sb.append(api);
        }
        return sb.toString();
    }

}
