/*
 * A show or hide flag. ActivityDetailActivity applies it to its sign-up button only while it holds
 * an ActivityDTO.
 */
package com.taltevo.android.modual.activity.event;

/**
 * Whether the detail screen shows its floating action button.
 */
public class UpdateActivityDetailFloatingActionButtonEvent {
    private boolean show;

    public UpdateActivityDetailFloatingActionButtonEvent(boolean show) {
        this.show = show;
    }

    public boolean isShow() {
        return show;
    }
}
