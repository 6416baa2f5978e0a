/*
 * Makes two independent additions to SwipeRefreshLayout. canChildScrollUp asks the chosen child
 * instead of the default target. onTouchEvent keeps one mDragging flag to report the pull's start,
 * end or cancel, and the base class then handles the event as usual.
 */
package com.taltevo.android.sdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * A SwipeRefreshLayout whose pull starts only when the given scrollable child is at its top
 * ({@link #setScrollableChild(View)}), and that reports the pull gesture to an
 * {@link onDragListener}.
 */
public class ZlSwipeRefreshLayout extends SwipeRefreshLayout {

    public interface onDragListener {
        /** The user started (true) or ended (false) pulling. */
        void onDrag(boolean dragging);

        /** The pull was cancelled. */
        void onCancel();
    }

    private View mScrollableChild;
    private onDragListener mOnDragListener;
    /**
     * True from the first move of a gesture until its up or cancel, so each start and each end is
     * reported only once.
     */
    private boolean mDragging;

    public ZlSwipeRefreshLayout(Context context) {
        super(context);
    }

    public ZlSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollableChild(View scrollableChild) {
        mScrollableChild = scrollableChild;
    }

    public void setOnDragListener(onDragListener listener) {
        mOnDragListener = listener;
    }

    @Override
    public boolean canChildScrollUp() {
        if (mScrollableChild != null) {
            // -1 asks about scrolling toward the top. While the child can still scroll up, it
            // keeps the gesture and no pull starts.
            return mScrollableChild.canScrollVertically(-1);
        }
        return super.canChildScrollUp();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Only the first ACTION_MOVE reports onDrag(true); later moves in the same gesture
                // are ignored. Only events that reach this layout's own onTouchEvent are seen
                // here.
                if (!mDragging) {
                    mDragging = true;
                    if (mOnDragListener != null) {
                        mOnDragListener.onDrag(true);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mDragging) {
                    mDragging = false;
                    if (mOnDragListener != null) {
                        mOnDragListener.onDrag(false);
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    if (mOnDragListener != null) {
                        mOnDragListener.onCancel();
                    }
                }
                break;
        }
        // The base result is always returned, so the reporting leaves refresh behaviour unchanged.
        return super.onTouchEvent(ev);
    }
}
