/*
 * onTouch moves the main view's first child, or the view itself when it has no children, while the
 * finger drags toward an edge the view cannot scroll past, and it consumes those moves. Any other
 * move returns false, so the view scrolls normally. mPulling records that a pull is under way so
 * that the release can animate back.
 */
package com.taltevo.android.sdk.widget;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

/**
 * Lets a scrolling view be pulled past its top or bottom: the content moves with the finger (at
 * half speed, at most the maximum translation) and springs back when released.
 */
public class BounceTouchListener implements View.OnTouchListener {

    private static final long BACK_DURATION = 250;

    private final View mMainView;
    private float mMaxAbsTranslation = -1;
    private float mDownY;
    private boolean mPulling;

    public BounceTouchListener(View mainView) {
        mMainView = mainView;
    }

    /** The farthest (px) the content may be pulled; negative for no limit. */
    public void setMaxAbsTranslation(float maxAbsTranslation) {
        mMaxAbsTranslation = maxAbsTranslation;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Chosen again on every event, so children added later are used.
        View content = mMainView instanceof android.view.ViewGroup && ((android.view.ViewGroup) mMainView).getChildCount() > 0
                ? ((android.view.ViewGroup) mMainView).getChildAt(0) : mMainView;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = event.getRawY();
                mPulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getRawY() - mDownY;
                boolean atTop = !mMainView.canScrollVertically(-1);
                boolean atBottom = !mMainView.canScrollVertically(1);
                // Dragging down at the top, or up at the bottom, is a pull; for example, dy 300
                // with a limit of 100 gives 150, which is clamped to 100.
                if ((dy > 0 && atTop) || (dy < 0 && atBottom)) {
                    float translation = dy / 2;
                    if (mMaxAbsTranslation >= 0) {
                        translation = Math.max(-mMaxAbsTranslation, Math.min(mMaxAbsTranslation, translation));
                    }
                    content.setTranslationY(translation);
                    mPulling = true;
                    return true;
                }
                // When the finger turns back out of a pull, the content snaps to 0 and the start
                // point moves here, so normal scrolling resumes without a jump.
                if (mPulling) {
                    content.setTranslationY(0);
                    mPulling = false;
                    mDownY = event.getRawY();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mPulling) {
                    // Releasing or cancelling a pull springs the content back over 250 ms and
                    // consumes the event.
                    content.animate().translationY(0).setDuration(BACK_DURATION).start();
                    mPulling = false;
                    return true;
                }
                break;
        }
        return false;
    }
}
