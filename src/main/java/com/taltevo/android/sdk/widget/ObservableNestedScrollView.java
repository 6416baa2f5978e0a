/*
 * Tracks, through dispatchTouchEvent and onScrollChanged, whether a finger is down and whether a
 * scroll is under way. Every scroll change forwards the position, starts a scroll if none is
 * running, and reschedules mStopCheck 100 ms ahead. When mStopCheck runs with no finger down, it
 * ends the scroll and reports the stop. Lifting the finger during a scroll reschedules the check,
 * so a scroll held still under the finger stops once the finger is released. A pending check is
 * removed on detach.
 */
package com.taltevo.android.sdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.widget.NestedScrollView;

/**
 * A NestedScrollView that reports its scroll position ({@link OnScrollChangedListener}), when a
 * scroll starts and stops ({@link OnScrollListener}) and whether a finger is on it
 * ({@link #isTouch()}).
 */
public class ObservableNestedScrollView extends NestedScrollView {

    /** The scroll is taken as stopped when the position has not changed for this long (ms). */
    private static final long STOP_DELAY = 100;

    public interface OnScrollChangedListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }

    public interface OnScrollListener {
        void onStartScroll();

        void onStopScroll();
    }

    private OnScrollChangedListener mOnScrollChangedListener;
    private OnScrollListener mOnScrollListener;
    private boolean mTouch;
    /**
     * True from the first position change until mStopCheck ends it, so onStartScroll fires once
     * per scroll.
     */
    private boolean mScrolling;

    private final Runnable mStopCheck = new Runnable() {
        @Override
        public void run() {
            // A finger still down keeps the scroll open; the check is posted again on release.
            if (mTouch) {
                return;
            }
            mScrolling = false;
            if (mOnScrollListener != null) {
                mOnScrollListener.onStopScroll();
            }
        }
    };

    public ObservableNestedScrollView(Context context) {
        super(context);
    }

    public ObservableNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Overloaded with the setter below on the listener type, so a null argument needs a cast to
     * choose one.
     */
    public void setOnScrollListener(OnScrollChangedListener listener) {
        mOnScrollChangedListener = listener;
    }

    public void setOnScrollListener(OnScrollListener listener) {
        mOnScrollListener = listener;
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
                // A release with no scroll in progress posts nothing.
                if (mScrolling) {
                    removeCallbacks(mStopCheck);
                    postDelayed(mStopCheck, STOP_DELAY);
                }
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
        if (!mScrolling) {
            mScrolling = true;
            if (mOnScrollListener != null) {
                mOnScrollListener.onStartScroll();
            }
        }
        // Removing before posting keeps a single pending check, so the stop fires 100 ms after the
        // last change. A fling that changes position every frame therefore ends 100 ms after its
        // final frame.
        removeCallbacks(mStopCheck);
        postDelayed(mStopCheck, STOP_DELAY);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Keeps a pending check from running after the view has left the window.
        removeCallbacks(mStopCheck);
        super.onDetachedFromWindow();
    }
}
