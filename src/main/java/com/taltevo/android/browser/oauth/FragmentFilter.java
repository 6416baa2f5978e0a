/*
 * Stateless helper with one static method, which never returns null.
 */
package com.taltevo.android.browser.oauth;

/**
 * Reads the fragment of a page URL, the part that names its authorization step.
 */
public class FragmentFilter {

    /**
     * The text after the last '#', or "" when there is none; for example
     * "https://a.example/x?y=1#sign_suffix" gives "sign_suffix".
     */
    public static String parse(String url) {
        if (url == null) {
            return "";
        }
        int index = url.lastIndexOf('#');
        // A trailing '#' counts as no fragment, so "page#" gives "". With several marks, "a#b#c"
        // gives "c".
        if (index < 0 || index == url.length() - 1) {
            return "";
        }
        return url.substring(index + 1);
    }
}
