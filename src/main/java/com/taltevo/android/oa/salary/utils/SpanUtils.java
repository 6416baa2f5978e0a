/*
 * Builds styled text in one SpannableStringBuilder: every append records where the new piece
 * starts, and each style setter then spans from that start to the current end. The order of calls
 * matters, because a style always goes on the piece appended most recently.
 */
package com.taltevo.android.oa.salary.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;

/**
 * Builds styled text piece by piece: each style setter applies to the piece appended last.
 */
public class SpanUtils {
    private final SpannableStringBuilder mBuilder = new SpannableStringBuilder();
    /**
     * Start offset of the last appended piece; it is 0 before any append, so a style set on an
     * empty builder is skipped.
     */
    private int mStart;

    public SpanUtils append(CharSequence text) {
        mStart = mBuilder.length();
        mBuilder.append(text == null ? "" : text);
        return this;
    }

    public SpanUtils appendLine() {
        mStart = mBuilder.length();
        mBuilder.append('\n');
        return this;
    }

    public SpanUtils appendLine(CharSequence text) {
        mStart = mBuilder.length();
        // The recorded piece includes the trailing newline, so a style set next also covers the
        // '\n'.
        mBuilder.append(text == null ? "" : text).append('\n');
        return this;
    }

    public SpanUtils setForegroundColor(int color) {
        return span(new ForegroundColorSpan(color));
    }

    public SpanUtils setClickSpan(ClickableSpan clickSpan) {
        return span(clickSpan);
    }

    public SpanUtils setStrikethrough() {
        return span(new StrikethroughSpan());
    }

    private SpanUtils span(Object span) {
        // Skips pieces that added nothing, such as null or "": after append("ab") then
        // append(null), mStart is 2 and the length is 2, so no span is set.
        if (mStart < mBuilder.length()) {
            // EXCLUSIVE_EXCLUSIVE keeps text appended later outside this span.
            mBuilder.setSpan(span, mStart, mBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return this;
    }

    /**
     * Returns the live builder itself, so later appends on this SpanUtils also change text already
     * handed out.
     */
    public SpannableStringBuilder create() {
        return mBuilder;
    }
}
