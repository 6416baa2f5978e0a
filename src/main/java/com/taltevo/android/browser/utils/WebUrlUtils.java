package com.taltevo.android.browser.utils;

import android.net.Uri;

/**
 * Query parameters of URLs, kept in place (no re-encoding of the rest of the URL) and in front of
 * any fragment.
 */
public class WebUrlUtils {

    /**
     * Appends key=value to the URL's query; for example ("a.png?x=1", "w", "40") gives
     * "a.png?x=1&w=40". An empty URL stays as it is.
     */
    public static String addParameter(String url, String key, String value) {
        if (url == null || url.length() == 0 || key == null) {
            return url;
        }
        String fragment = "";
        int hash = url.indexOf('#');
        if (hash >= 0) {
            fragment = url.substring(hash);
            url = url.substring(0, hash);
        }
        StringBuilder sb = new StringBuilder(url);
        if (url.contains("?")) {
            if (!url.endsWith("?") && !url.endsWith("&")) {
                sb.append('&');
            }
        } else {
            sb.append('?');
        }
        sb.append(key).append('=').append(value == null ? "" : value);
        return sb.append(fragment).toString();
    }

    /**
     * The decoded value of the key in the URL's query, or null.
     */
    public static String queryParameter(String url, String key) {
        if (url == null || key == null) {
            return null;
        }
        try {
            return Uri.parse(url).getQueryParameter(key);
        } catch (UnsupportedOperationException e) {
            return null;
        }
    }

    /**
     * Sets the key's value in the URL's query: each existing key=... is replaced, or key=value is
     * added when the key is absent.
     */
    public static String replaceParameter(String url, String key, String value) {
        if (url == null || key == null) {
            return url;
        }
        int q = url.indexOf('?');
        if (q < 0) {
            return addParameter(url, key, value);
        }
        int hash = url.indexOf('#', q);
        String fragment = hash >= 0 ? url.substring(hash) : "";
        String query = hash >= 0 ? url.substring(q + 1, hash) : url.substring(q + 1);
        StringBuilder sb = new StringBuilder();
        boolean found = false;
        for (String pair : query.split("&")) {
            if (pair.length() == 0) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append('&');
            }
            String name = pair.contains("=") ? pair.substring(0, pair.indexOf('=')) : pair;
            if (name.equals(key)) {
                sb.append(key).append('=').append(value == null ? "" : value);
                found = true;
            } else {
                sb.append(pair);
            }
        }
        if (!found) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(key).append('=').append(value == null ? "" : value);
        }
        return url.substring(0, q + 1) + sb + fragment;
    }
}
