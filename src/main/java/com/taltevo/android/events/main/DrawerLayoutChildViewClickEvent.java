/*
 * Immutable event pairing the drawer's view id with an optional Runnable. A subscriber must check
 * runnable for null before running it.
 */
package com.taltevo.android.events.main;

/**
 * A view inside a drawer was tapped: the drawer (by view id) closes and then runs the action, when
 * there is one.
 */
public class DrawerLayoutChildViewClickEvent {

    public final int drawlayoutId;
    public final Runnable runnable;

    public DrawerLayoutChildViewClickEvent(int drawlayoutId, Runnable runnable) {
        this.drawlayoutId = drawlayoutId;
        this.runnable = runnable;
    }
}
