/*
 * Stateless string helper; the parameters are appended as given, without encoding.
 */
package com.taltevo.android.browser.oauth;

/**
 * Puts signature parameters into a page URL.
 */
public class OauthHelper {

    /**
     * Adds the query (e.g. "id=1&name=a&signature=s") to the URL's query and drops the sign_suffix
     * fragment, which has been served. Other fragments stay, after the query.
     */
    public static String sign(String url, String query) {
        if (url == null) {
            // A null URL stays null. A null or empty query leaves the URL unsigned but still drops
            // that fragment.
            return null;
        }
        String fragment = "";
        int hash = url.indexOf('#');
        if (hash >= 0) {
            fragment = url.substring(hash);
            url = url.substring(0, hash);
        }
        // Compared without regard to case and including the '#', so only that exact fragment is
        // dropped.
        if (("#" + Oauth.SIGN_SUFFIX.getFragment()).equalsIgnoreCase(fragment)) {
            fragment = "";
        }
        if (query != null) {
            // Stray separators are trimmed so no empty pair appears; "&id=1&sig=s&" becomes
            // "id=1&sig=s".
            while (query.startsWith("&") || query.startsWith("?")) {
                query = query.substring(1);
            }
            while (query.endsWith("&")) {
                query = query.substring(0, query.length() - 1);
            }
        }
        if (query != null && query.length() > 0) {
            if (url.contains("?")) {
                url = url + (url.endsWith("?") || url.endsWith("&") ? "" : "&") + query;
            } else {
                url = url + "?" + query;
            }
        }
        return url + fragment;
    }
}
