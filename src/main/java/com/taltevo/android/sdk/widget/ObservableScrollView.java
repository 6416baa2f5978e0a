/*
 * Forwards position changes and over-scroll events to optional listeners. It also records, in
 * dispatchTouchEvent, whether a finger is down before the ScrollView handles the event. There is
 * no timing here: each callback reports one event as it happens.
 */
package com.taltevo.android.sdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * A ScrollView that reports its scroll position ({@link OnScrollChangedListener}), whether it is at
 * its top or pulled past its bottom ({@link OnOverScrolledListener}) and whether a finger is on it
 * ({@link #isTouch()}).
 */
public class ObservableScrollView extends ScrollView {

    public interface OnScrollChangedListener {
        void onScrollChanged(int x, int y, int oldX, int oldY);
    }

    public interface OnOverScrolledListener {
        /**
         * @param scrollToTop    the view is at its top
         * @param scrollToBottom the view is at its bottom and was pulled further
         */
        void onOverScrolled(boolean scrollToTop, boolean scrollToBottom);
    }

    private OnScrollChangedListener mOnScrollChangedListener;
    private OnOverScrolledListener mOnOverScrolledListener;
    /**
     * Set on down and move and cleared on up and cancel, before the event reaches the ScrollView.
     */
    private boolean mTouch;

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollListener(OnScrollChangedListener listener) {
        mOnScrollChangedListener = listener;
    }

    public void setOnOverScrolledListener(OnOverScrolledListener listener) {
        mOnOverScrolledListener = listener;
    }

    /** Whether a finger is on the view. */
    public boolean isTouch() {
        return mTouch;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                mTouch = true;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mTouch = false;
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mOnScrollChangedListener != null) {
            mOnScrollChangedListener.onScrollChanged(l, t, oldl, oldt);
        }
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        if (mOnOverScrolledListener != null) {
            // scrollY 0 means at the top; clampedY with scrollY above 0 means the scroll was held
            // at its bottom limit. ScrollView calls this during ordinary scrolling too, so both
            // flags are often false, and the same state can be reported many times in a row.
            mOnOverScrolledListener.onOverScrolled(scrollY == 0, clampedY && scrollY > 0);
        }
    }
}
