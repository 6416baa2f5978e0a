/*
 * Debounces action-sheet item taps: onClick records the time of each tap it lets through and
 * passes a tap to the abstract onMildClick only when enough time has passed since the last one it
 * passed.
 */
package com.taltevo.android.sdk.widget.panel.dialog;

import com.taltevo.android.sdk.widget.MildClickListener;

/**
 * The item click listener of an {@link ActionPanelDialog}: a click is passed on to
 * {@link #onMildClick(ActionPanelDialog.Item)} only when more than
 * {@link MildClickListener#RESPONSE_GAP_TIME} ms have passed since the last one it passed on.
 */
public abstract class OnActionPanelItemClickListener {

    /**
     * Starts at 0, so the first tap always passes.
     */
    private long lastClickTime;

    public final void onClick(ActionPanelDialog.Item item) {
        long now = System.currentTimeMillis();
        if (now - lastClickTime > MildClickListener.RESPONSE_GAP_TIME) {
            lastClickTime = now;
            onMildClick(item);
        }
    }

    protected abstract void onMildClick(ActionPanelDialog.Item item);
}
