/*
 * Adds query parameters to a URL string by plain text appending, choosing "?", "&" or nothing from
 * whether a '?' is already present and what the text ends with.
 */
package com.taltevo.android.utils;

import android.net.Uri;

import java.util.Map;

/**
 * URL helpers.
 */
public class UrlUtils {

    /**
     * Appends the parameters, URL-encoded, to the query of url ("?" or "&" as needed); null keys
     * and values are skipped.
     */
    public static String appendParameters(String url, Map<String, String> params) {
        if (url == null || params == null || params.isEmpty()) {
            return url;
        }
        StringBuilder sb = new StringBuilder(url);
        boolean hasQuery = url.indexOf('?') >= 0;
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getKey() == null || entry.getValue() == null) {
                continue;
            }
            if (!hasQuery) {
                sb.append('?');
                hasQuery = true;
            } else if (sb.charAt(sb.length() - 1) != '?' && sb.charAt(sb.length() - 1) != '&') {
                sb.append('&');
            }
            // Uri.encode escapes reserved characters in the key and the value, so "a b&c" becomes
            // "a%20b%26c".
            sb.append(Uri.encode(entry.getKey())).append('=').append(Uri.encode(entry.getValue()));
        }
        return sb.toString();
    }

    /** Appends a ready query string ("a=1&b=2") to the query of url ("?" or "&" as needed). */
    public static String appendParameters(String url, String query) {
        if (url == null || query == null || query.isEmpty()) {
            return url;
        }
        // The query string is appended exactly as given, without encoding.
        return url + (url.indexOf('?') < 0 ? "?" : (url.endsWith("?") || url.endsWith("&") ? "" : "&")) + query;
    }
}
