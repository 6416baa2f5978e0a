package com.taltevo.android.tools;

import android.text.Html;

/**
 * Text helpers.
 */
public class StringUtils {

    /** The plain text of a rich-text (HTML) string; null stays null. */
    public static String stripTags(String html) {
        if (html == null) {
            return null;
        }
        return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY).toString().trim();
    }
}
