/*
 * Converts text for display. stripTags reduces HTML to its trimmed plain text. transferred finds
 * web addresses with the platform's WEB_URL pattern and marks each one as a clickable, coloured
 * link span, leaving the text itself unchanged.
 */
package com.taltevo.android.tools;

import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.util.Patterns;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import java.util.regex.Matcher;

/**
 * Text helpers.
 */
public class StringUtils {

    /** The plain text of a rich-text (HTML) string; null stays null. */
    public static String stripTags(String html) {
        if (html == null) {
            return null;
        }
        // Trimming drops the blank lines the conversion leaves around block tags such as
        // paragraphs.
        return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY).toString().trim();
    }

    /**
     * The text with each web address in it made a link, drawn in the given colour.
     */
    public static CharSequence transferred(FragmentActivity activity, String text, int colorRes) {
        if (text == null) {
            return null;
        }
        SpannableString spannable = new SpannableString(text);
        int color = ContextCompat.getColor(activity, colorRes);
        Matcher matcher = Patterns.WEB_URL.matcher(text);
        while (matcher.find()) {
            String url = matcher.group();
            if (!url.matches("(?i)(http|https|rtsp)://.*")) {
                url = "http://" + url;
            }
            // Both spans cover the same matched range, so the link and its colour always coincide.
            spannable.setSpan(new URLSpan(url), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new ForegroundColorSpan(color), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }
}
