/*
 * Extends material's bottom-sheet behaviour with state the panel dialogs set on it and a slide
 * that smooths height changes. from reuses the behaviour already on a CoordinatorLayout child or
 * installs a new one. After every layout, onLayoutChild compares the sheet's new top with the
 * previous one. When a slide was requested and the sheet is expanded, it offsets the sheet by the
 * difference and animates that offset back to zero, so the sheet moves instead of jumping.
 * onRecycle drops the panel view and the sheet callback.
 */
package com.taltevo.android.sdk.widget.panel.base;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * The bottom-sheet behaviour of the panel dialogs: material's BottomSheetBehavior, plus the panel
 * in view ({@link #setCurPanelView(View)}), full or half mode, and an animated move when the
 * sheet's height changes ({@link #setNeedHeightChangeAnimation(boolean)}).
 */
public class BottomSheetBehavior2<V extends View> extends BottomSheetBehavior<V> {

    /**
     * Slide duration in milliseconds.
     */
    private static final long HEIGHT_CHANGE_DURATION = 200;

    private View curPanelView;
    private boolean fullPanel;
    private boolean needHeightChangeAnimation;
    /**
     * -1 until the first layout, so the very first layout never animates.
     */
    private int lastTop = -1;

    public BottomSheetBehavior2() {
        super();
    }

    public BottomSheetBehavior2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The behaviour of the view, set on it if it has another one or none. */
    @SuppressWarnings("unchecked")
    @NonNull
    public static <V extends View> BottomSheetBehavior2<V> from(@NonNull V view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Only CoordinatorLayout children carry a behaviour, so any other parent is rejected.
        if (!(params instanceof CoordinatorLayout.LayoutParams)) {
            throw new IllegalArgumentException("The view is not a child of CoordinatorLayout");
        }
        CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) params;
        // An instance of this class is reused with its state; any other behaviour, including a
        // plain BottomSheetBehavior, is replaced.
        if (lp.getBehavior() instanceof BottomSheetBehavior2) {
            return (BottomSheetBehavior2<V>) lp.getBehavior();
        }
        BottomSheetBehavior2<V> behavior = new BottomSheetBehavior2<>();
        lp.setBehavior(behavior);
        return behavior;
    }

    /** The content view of the panel in view. */
    public void setCurPanelView(View curPanelView) {
        this.curPanelView = curPanelView;
    }

    public View getCurPanelView() {
        return curPanelView;
    }

    public void setFullPanel(boolean fullPanel) {
        this.fullPanel = fullPanel;
    }

    public boolean isFullPanel() {
        return fullPanel;
    }

    /** The next change of the sheet's height slides the sheet to its new place. */
    public void setNeedHeightChangeAnimation(boolean needHeightChangeAnimation) {
        this.needHeightChangeAnimation = needHeightChangeAnimation;
    }

    @Override
    public boolean onLayoutChild(@NonNull CoordinatorLayout parent, @NonNull V child, int layoutDirection) {
        // super positions the sheet first, so child.getTop() below is the new position.
        boolean handled = super.onLayoutChild(parent, child, layoutDirection);
        int top = child.getTop();
        // The request is one-shot and is cleared only when a slide starts, so it waits through
        // layouts where the top is unchanged or the sheet is not expanded. Example: the top moves
        // from 800 to 600 as the sheet grows by 200 px; translationY runs from 200 to 0, so the
        // sheet is first drawn at its old place and slides up.
        if (needHeightChangeAnimation && lastTop >= 0 && top != lastTop && getState() == STATE_EXPANDED) {
            needHeightChangeAnimation = false;
            final View sheet = child;
            ValueAnimator animator = ValueAnimator.ofFloat(lastTop - top, 0);
            animator.setDuration(HEIGHT_CHANGE_DURATION);
            animator.addUpdateListener(animation -> sheet.setTranslationY((float) animation.getAnimatedValue()));
            animator.start();
        }
        // Recorded on every layout, animated or not, so the next comparison uses the latest
        // position.
        lastTop = top;
        return handled;
    }

    /** Drops the references this behaviour holds, when its dialog goes away. */
    public void onRecycle() {
        curPanelView = null;
        setBottomSheetCallback(null);
    }
}
