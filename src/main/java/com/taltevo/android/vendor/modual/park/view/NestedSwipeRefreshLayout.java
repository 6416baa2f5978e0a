/*
 * Wraps SwipeRefreshLayout so that a drag starting sideways never turns into a pull-to-refresh.
 * Each gesture is judged from its ACTION_DOWN point. Once a move is found to be mostly horizontal,
 * the layout stops intercepting until the gesture ends, and the child keeps the events.
 */
package com.taltevo.android.vendor.modual.park.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * A pull-to-refresh layout for content with horizontal scrollers inside: a drag that is more
 * sideways than downwards is left to the child.
 */
public class NestedSwipeRefreshLayout extends SwipeRefreshLayout {
    private final int mTouchSlop;
    private float mStartX;
    private float mStartY;
    private boolean mHorizontalDrag;

    public NestedSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public NestedSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The system's scaled touch slop is the least travel that counts as a drag.
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The start point and the sideways flag are reset on every new gesture, so one
                // gesture's choice never carries into the next.
                mStartX = ev.getX();
                mStartY = ev.getY();
                mHorizontalDrag = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Once the gesture is sideways it stays that way, even if the finger later moves
                // mostly down.
                if (mHorizontalDrag) {
                    return false;
                }
                float dx = Math.abs(ev.getX() - mStartX);
                float dy = Math.abs(ev.getY() - mStartY);
                // Distances are measured from the start point, not the last event. With a slop of
                // 8, dx 20 and dy 5 give a sideways drag, while dx 20 and dy 30 go on to the
                // refresh logic.
                if (dx > mTouchSlop && dx > dy) {
                    mHorizontalDrag = true;
                    return false;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mHorizontalDrag = false;
                break;
            default:
                break;
        }
        // Every case that isn't sideways falls through to SwipeRefreshLayout's own interception.
        return super.onInterceptTouchEvent(ev);
    }
}
