/*
 * Check box whose label links can be tapped without toggling it. CustomLinkMovementMethod, when
 * set as the label's movement method, finds the ClickableSpan under an up touch and fires it. It
 * also marks the box through mLinkHit. performClick then sees the mark and swallows that one
 * click. The flag is the only state the two share, and it is cleared when used.
 */
package com.taltevo.android.user.account.widget;

import android.content.Context;
import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

/**
 * A check box whose text holds links (e.g. "I agree to the user agreement"): a tap on a link opens
 * it and does not toggle the box; a tap elsewhere toggles it.
 */
public class LinkCheckBox extends AppCompatCheckBox {

    /**
     * True only between a link's ACTION_UP and the next performClick, which consumes it.
     */
    private boolean mLinkHit;

    public LinkCheckBox(Context context) {
        super(context);
    }

    public LinkCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LinkCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean performClick() {
        if (mLinkHit) {
            // The link has handled the tap.
            mLinkHit = false;
            return true;
        }
        // Any click that did not come from a link toggles the box as usual.
        return super.performClick();
    }

    /** Lets links in the text take their taps; the box notes a link tap so it does not toggle. */
    public static class CustomLinkMovementMethod extends LinkMovementMethod {
        private static CustomLinkMovementMethod sInstance;

        /**
         * One lazily made instance is shared by every widget that uses it; it holds no per-widget
         * state.
         */
        public static CustomLinkMovementMethod getInstance() {
            if (sInstance == null) {
                sInstance = new CustomLinkMovementMethod();
            }
            return sInstance;
        }

        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
            int action = event.getAction();
            // DOWN and UP are both examined so a press on a link is claimed from its start. Every
            // other action goes straight to LinkMovementMethod.
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
                // Turns view coordinates into layout coordinates. For example, a tap at x 120 with
                // 48 px total left padding and no scroll gives 72.
                int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
                int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
                Layout layout = widget.getLayout();
                if (layout != null) {
                    int line = layout.getLineForVertical(y);
                    int off = layout.getOffsetForHorizontal(line, x);
                    ClickableSpan[] links = buffer.getSpans(off, off, ClickableSpan.class);
                    // Past the end of a line, getOffsetForHorizontal still returns an offset at
                    // the line's end. The width check stops a tap in the empty space after a
                    // trailing link from opening it.
                    if (links.length > 0 && x <= layout.getLineWidth(line)) {
                        // Only UP fires the link and sets the flag; DOWN just returns true,
                        // claiming the event.
                        if (action == MotionEvent.ACTION_UP) {
                            if (widget instanceof LinkCheckBox) {
                                ((LinkCheckBox) widget).mLinkHit = true;
                            }
                            // When spans overlap at the offset, only the first is fired.
                            links[0].onClick(widget);
                        }
                        return true;
                    }
                }
            }
            return super.onTouchEvent(widget, buffer, event);
        }
    }
}
