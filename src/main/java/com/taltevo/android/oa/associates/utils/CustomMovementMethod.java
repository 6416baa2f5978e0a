/*
 * Shares one lazily created LinkMovementMethod. Each touch is mapped to a character offset, and
 * the event goes to the link handling only when a ClickableSpan covers that offset. Otherwise the
 * method returns false, leaving the touch unhandled so it can reach the views behind the text.
 */
package com.taltevo.android.oa.associates.utils;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Link movement that handles only touches on a clickable span, so a tap elsewhere in the text
 * still reaches the row behind it.
 */
public class CustomMovementMethod extends LinkMovementMethod {
    private static CustomMovementMethod sInstance;

    public static CustomMovementMethod getInstance() {
        if (sInstance == null) {
            sInstance = new CustomMovementMethod();
        }
        return sInstance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        // Converts the touch from view coordinates to layout coordinates by removing padding and
        // adding scroll, so the offset matches the text as it is drawn.
        int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
        int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
        Layout layout = widget.getLayout();
        // The layout is null before the TextView has been laid out, and such touches are left
        // unhandled.
        if (layout == null) {
            return false;
        }
        int offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
        ClickableSpan[] spans = buffer.getSpans(offset, offset, ClickableSpan.class);
        if (spans.length == 0) {
            return false;
        }
        return super.onTouchEvent(widget, buffer, event);
    }
}
