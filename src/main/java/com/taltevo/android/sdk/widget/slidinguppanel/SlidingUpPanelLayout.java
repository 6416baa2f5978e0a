/*
 * Holds the panel's state and turns it into a vertical translation of the second child.
 * setPanelState records the new state, moves the panel, then calls each listener with the matching
 * slide offset and with the old and new states. onLayout repeats the placement, so a state set
 * before the first layout, while the height is still 0, takes effect once sizes exist. While the
 * panel is expanded or anchored and a fade click listener is set, this layout keeps touches above
 * the panel's visible top, and a finger lifted there calls that listener.
 */
package com.taltevo.android.sdk.widget.slidinguppanel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A layout whose first child is the main content and whose second child is a panel that sits at the
 * bottom: collapsed (its top strip shown), anchored (half up), expanded (all up) or hidden. Setting
 * a state moves the panel and tells the listeners; while the panel is up, a tap on the main content
 * goes to the fade click listener.
 */
public class SlidingUpPanelLayout extends FrameLayout {

    public enum PanelState {
        EXPANDED,
        COLLAPSED,
        ANCHORED,
        HIDDEN,
        DRAGGING
    }

    public interface PanelSlideListener {
        void onPanelSlide(View panel, float slideOffset);

        void onPanelStateChanged(View panel, PanelState previousState, PanelState newState);
    }

    /**
     * Slide offset used and reported for ANCHORED; with placePanel's translation it leaves the
     * panel halfway between its collapsed and expanded positions.
     */
    private static final float ANCHOR_POINT = 0.5f;

    private final List<PanelSlideListener> listeners = new ArrayList<>();
    /**
     * Height of the panel left visible when collapsed: 68dp, e.g. 136px at density 2.
     */
    private final int collapsedHeight = (int) (68 * getResources().getDisplayMetrics().density);
    private PanelState state = PanelState.COLLAPSED;
    private OnClickListener fadeOnClickListener;

    public SlidingUpPanelLayout(Context context) {
        this(context, null);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addPanelSlideListener(PanelSlideListener listener) {
        listeners.add(listener);
    }

    public void setFadeOnClickListener(OnClickListener listener) {
        this.fadeOnClickListener = listener;
    }

    public PanelState getPanelState() {
        return state;
    }

    public void setPanelState(PanelState newState) {
        // Null, DRAGGING and the current state are refused, so listeners hear only of real
        // changes.
        if (newState == null || newState == PanelState.DRAGGING || newState == state) {
            return;
        }
        PanelState previous = state;
        // The state is stored before placePanel runs, because placePanel reads it through
        // slideOffset.
        state = newState;
        placePanel();
        View panel = getPanel();
        // Looping over a copy lets a listener add listeners while it is being called.
        for (PanelSlideListener listener : new ArrayList<>(listeners)) {
            listener.onPanelSlide(panel, slideOffset());
            listener.onPanelStateChanged(panel, previous, newState);
        }
    }

    private View getPanel() {
        return getChildCount() > 1 ? getChildAt(1) : null;
    }

    /** 0 collapsed, 1 expanded, the anchor point when anchored, -1 hidden. */
    private float slideOffset() {
        switch (state) {
            case EXPANDED:
                return 1f;
            case ANCHORED:
                return ANCHOR_POINT;
            case HIDDEN:
                return -1f;
            default:
                return 0f;
        }
    }

    private void placePanel() {
        View panel = getPanel();
        if (panel == null || getHeight() == 0) {
            return;
        }
        // Travel between expanded (translation 0) and collapsed, clamped at 0 when the panel is
        // shorter than the strip. Example: a 400px panel with a 136px strip gives 264, so
        // collapsed sits at 264, anchored at 132, expanded at 0 and hidden at 400, the full
        // height.
        int range = Math.max(0, panel.getHeight() - collapsedHeight);
        float offset = slideOffset();
        panel.setTranslationY(offset < 0 ? panel.getHeight() : range * (1 - offset));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        placePanel();
    }

    /** Whether the panel is up, a fade listener is set and the touch is above the panel. */
    private boolean isAbovePanel(MotionEvent ev) {
        View panel = getPanel();
        boolean up = state == PanelState.EXPANDED || state == PanelState.ANCHORED;
        // The panel's visible top is its laid-out top plus its translation, so the check follows
        // where the current state put it.
        return up && fadeOnClickListener != null && panel != null
                && ev.getY() < panel.getTop() + panel.getTranslationY();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Intercepting the lift takes the gesture from the child under the finger, so that tap on
        // the main content reaches only the fade listener.
        if (ev.getAction() == MotionEvent.ACTION_UP && isAbovePanel(ev)) {
            fadeOnClickListener.onClick(this);
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Every event above the raised panel is consumed, including the down, so the rest of the
        // gesture keeps coming here; only the lift calls the listener.
        if (isAbovePanel(ev)) {
            if (ev.getAction() == MotionEvent.ACTION_UP) {
                fadeOnClickListener.onClick(this);
            }
            return true;
        }
        return super.onTouchEvent(ev);
    }
}
