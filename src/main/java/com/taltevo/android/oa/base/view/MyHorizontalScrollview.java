/*
 * One flag gates both interception and the view's own touch handling. With the flag off, both
 * return false, so events reach the children and, if they go unconsumed, go back up to the parent.
 */
package com.taltevo.android.oa.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

/**
 * A horizontal scroll view that can be told not to take touches from its parent (so a tap on a
 * list row still reaches the row).
 */
public class MyHorizontalScrollview extends HorizontalScrollView {

    private boolean allowIntercept = true;

    public MyHorizontalScrollview(Context context) {
        super(context);
    }

    public MyHorizontalScrollview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAllowIntercept(boolean allowIntercept) {
        this.allowIntercept = allowIntercept;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With the flag off, the && short-circuits and super is never called, so touch scrolling
        // stops while scrolling from code still works.
        return allowIntercept && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return allowIntercept && super.onTouchEvent(ev);
    }
}
