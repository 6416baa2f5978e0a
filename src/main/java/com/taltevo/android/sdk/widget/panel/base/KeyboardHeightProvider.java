/*
 * Estimates the soft-keyboard height from the window's visible frame. start hooks a global-layout
 * listener on the activity's decor view. Each layout then measures how far the visible frame's
 * bottom sits above the root view's bottom, and the observer hears only when that value changes.
 * close unhooks the listener and drops the observer, and a later start attaches again.
 */
package com.taltevo.android.sdk.widget.panel.base;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Measures the soft keyboard of an activity: after {@link #start()} it watches the visible frame
 * of the activity's window and tells the observer the height the keyboard covers, until
 * {@link #close()}.
 */
public class KeyboardHeightProvider {

    private final Activity activity;
    private KeyboardHeightObserver observer;
    private View rootView;
    /**
     * -1 so the first measurement after construction, even 0, is always reported.
     */
    private int lastHeight = -1;

    /**
     * Kept in a field so close removes the very instance that start added.
     */
    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            handleLayout();
        }
    };

    public KeyboardHeightProvider(Activity activity) {
        this.activity = activity;
    }

    public void setKeyboardHeightObserver(KeyboardHeightObserver observer) {
        this.observer = observer;
    }

    public void start() {
        // A second start does nothing, so the listener is never added twice.
        if (activity == null || rootView != null) {
            return;
        }
        rootView = activity.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    public void close() {
        if (rootView != null) {
            rootView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            rootView = null;
        }
        observer = null;
    }

    private void handleLayout() {
        // Layouts are ignored when the provider is not started.
        if (rootView == null) {
            return;
        }
        Rect visible = new Rect();
        rootView.getWindowVisibleDisplayFrame(visible);
        int screenHeight = rootView.getRootView().getHeight();
        // Example: root height 2000 with the visible bottom at 1200 gives 800; a frame reaching
        // past the root is clamped to 0.
        int keyboardHeight = Math.max(screenHeight - visible.bottom, 0);
        // Less than an eighth of the screen is taken as system bars, not a keyboard.
        if (keyboardHeight < screenHeight / 8) {
            // With a 2000 px root, anything under 250 px is reported as 0.
            keyboardHeight = 0;
        }
        if (keyboardHeight != lastHeight) {
            lastHeight = keyboardHeight;
            if (observer != null) {
                // Only landscape is passed through; every other orientation value is reported as
                // portrait.
                observer.onKeyboardHeightChanged(keyboardHeight, activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                        ? Configuration.ORIENTATION_LANDSCAPE : Configuration.ORIENTATION_PORTRAIT);
            }
        }
    }
}
