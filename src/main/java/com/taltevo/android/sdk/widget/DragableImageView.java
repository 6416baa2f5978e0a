/*
 * onTouchEvent records the raw finger position and starting margins on down. Moves past the touch
 * slop become a drag that rewrites leftMargin and topMargin, and a lift performs a click only if
 * no drag started. getLocation reads the same margins back. Without MarginLayoutParams or a View
 * parent, touch handling falls back to the plain image view.
 */
package com.taltevo.android.sdk.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image in a FrameLayout that the user can drag around inside its parent (its margins follow
 * the finger); a touch that does not move is a click.
 */
public class DragableImageView extends AppCompatImageView {

    /** Where the image lies in its parent: its left and top margins. */
    public static class Location {
        /**
         * Plain holder; the no-argument constructor leaves both margins at 0.
         */
        private int leftMargin;
        private int topMargin;

        public Location() {
        }

        public Location(int leftMargin, int topMargin) {
            this.leftMargin = leftMargin;
            this.topMargin = topMargin;
        }

        public int getLeftMargin() {
            return leftMargin;
        }

        public void setLeftMargin(int leftMargin) {
            this.leftMargin = leftMargin;
        }

        public int getTopMargin() {
            return topMargin;
        }

        public void setTopMargin(int topMargin) {
            this.topMargin = topMargin;
        }
    }

    /**
     * Platform distance in px that the finger must move before a touch becomes a drag.
     */
    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;
    private int mStartLeft;
    private int mStartTop;
    private boolean mDragging;

    public DragableImageView(Context context) {
        this(context, null);
    }

    public DragableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public Location getLocation() {
        // The cast expects MarginLayoutParams and throws for any other layout params.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) getLayoutParams();
        return new Location(params.leftMargin, params.topMargin);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!(getLayoutParams() instanceof ViewGroup.MarginLayoutParams) || !(getParent() instanceof View)) {
            return super.onTouchEvent(event);
        }
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) getLayoutParams();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getRawX();
                mDownY = event.getRawY();
                mStartLeft = params.leftMargin;
                mStartTop = params.topMargin;
                mDragging = false;
                // Down is always consumed so that the moves and the lift reach this view.
                setPressed(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - mDownX;
                float dy = event.getRawY() - mDownY;
                // Distance is measured from the down point; with a slop of 16, dx 10 and dy 13
                // give about 16.4 and start a drag.
                if (!mDragging && Math.hypot(dx, dy) > mTouchSlop) {
                    mDragging = true;
                    setPressed(false);
                }
                if (mDragging) {
                    View parent = (View) getParent();
                    // With a 500 px parent and a 100 px image, a start of 350 plus dx 80 gives
                    // 430, which is clamped to 400.
                    params.leftMargin = clamp(mStartLeft + (int) dx, parent.getWidth() - getWidth());
                    params.topMargin = clamp(mStartTop + (int) dy, parent.getHeight() - getHeight());
                    setLayoutParams(params);
                }
                return true;
            case MotionEvent.ACTION_UP:
                setPressed(false);
                if (!mDragging) {
                    performClick();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                setPressed(false);
                return true;
        }
        return super.onTouchEvent(event);
    }

    private static int clamp(int value, int max) {
        // A parent smaller than the image gives a negative max, which is raised to 0 and pins the
        // margin at 0.
        return Math.max(0, Math.min(value, Math.max(max, 0)));
    }
}
