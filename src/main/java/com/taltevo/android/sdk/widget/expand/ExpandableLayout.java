/*
 * Keeps an expansion fraction and a state, and onMeasure scales the measured height by the
 * fraction. Every change goes through setExpansion, which sets visibility, requests a layout and
 * notifies the listener. setExpanded is the single path for expand, collapse and toggle: it
 * cancels any running animation, then either jumps to the end state or animates from the current
 * fraction.
 */
package com.taltevo.android.sdk.widget.expand;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A layout that opens and closes vertically: it is as tall as its content times the expansion
 * (0 closed, 1 open), animated unless told otherwise. The listener hears the expansion and the
 * state: 0 collapsed, 1 collapsing, 2 expanding, 3 expanded.
 */
public class ExpandableLayout extends FrameLayout {

    public static final int COLLAPSED = 0;
    public static final int COLLAPSING = 1;
    public static final int EXPANDING = 2;
    public static final int EXPANDED = 3;

    private static final long DURATION = 300;

    public interface OnExpansionUpdateListener {
        void onExpansionUpdate(float expansionFraction, int state);
    }

    private float mExpansion;
    /**
     * With the expansion starting at 0, the layout measures 0 tall until it is first expanded.
     */
    private int mState = COLLAPSED;
    private ValueAnimator mAnimator;
    private OnExpansionUpdateListener mListener;

    public ExpandableLayout(Context context) {
        super(context);
    }

    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnExpansionUpdateListener(OnExpansionUpdateListener listener) {
        mListener = listener;
    }

    public boolean isExpanded() {
        // A layout that is still opening counts as expanded, so toggle during an opening animation
        // collapses it.
        return mState == EXPANDING || mState == EXPANDED;
    }

    public void expand() {
        expand(true);
    }

    public void expand(boolean animate) {
        setExpanded(true, animate);
    }

    public void collapse() {
        collapse(true);
    }

    public void collapse(boolean animate) {
        setExpanded(false, animate);
    }

    public void toggle() {
        setExpanded(!isExpanded(), true);
    }

    private void setExpanded(boolean expand, boolean animate) {
        float target = expand ? 1f : 0f;
        // Cancelling first lets the new call start from wherever the old animation stopped:
        // collapsing at 0.4 and then expand() animates from 0.4 to 1.
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
        // When told not to animate, or already at the target, it jumps straight to the end state
        // and still notifies the listener.
        if (!animate || target == mExpansion) {
            setExpansion(target, expand ? EXPANDED : COLLAPSED);
            return;
        }
        final int moving = expand ? EXPANDING : COLLAPSING;
        mAnimator = ValueAnimator.ofFloat(mExpansion, target).setDuration(DURATION);
        mAnimator.addUpdateListener(animation -> {
            float value = (float) animation.getAnimatedValue();
            // A frame reports the end state only when it reaches the target value; every other
            // frame reports the moving state.
            setExpansion(value, value == target ? (expand ? EXPANDED : COLLAPSED) : moving);
        });
        mAnimator.start();
    }

    private void setExpansion(float expansion, int state) {
        mExpansion = expansion;
        mState = state;
        // Only a settled, fully collapsed layout is GONE; while collapsing it stays VISIBLE even
        // at 0.
        setVisibility(expansion == 0f && state == COLLAPSED ? GONE : VISIBLE);
        requestLayout();
        if (mListener != null) {
            mListener.onExpansionUpdate(expansion, state);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The children are measured at full size first and only the height is scaled, e.g. 200 px
        // at 0.25 gives 50.
        int height = Math.round(getMeasuredHeight() * mExpansion);
        setMeasuredDimension(getMeasuredWidth(), height);
    }
}
