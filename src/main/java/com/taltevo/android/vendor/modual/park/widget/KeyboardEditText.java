/*
 * An edit text that, when it gains focus, scrolls a given container so its own bottom edge sits
 * inside the container. The check runs after a 300 ms delay and reads both window positions at
 * that moment. It needs setShowUnderView and the two-argument constructor, since only that
 * constructor installs the focus listener.
 */
package com.taltevo.android.vendor.modual.park.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * An input (the ID card number) that keeps itself visible above the soft keyboard: while it has
 * focus the given container scrolls it into view.
 */
public class KeyboardEditText extends AppCompatEditText {
    private ViewGroup mShowUnderView;

    public KeyboardEditText(Context context) {
        super(context);
    }

    public KeyboardEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The listener is installed here only, so an instance built with the one-argument
        // constructor never scrolls.
        setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                scrollIntoView();
            }
        });
    }

    /** The scrolling container the input lies in. */
    public void setShowUnderView(ViewGroup view) {
        mShowUnderView = view;
    }

    private void scrollIntoView() {
        // Without a container there is nothing to scroll.
        if (mShowUnderView == null) {
            return;
        }
        postDelayed(() -> {
            int[] location = new int[2];
            getLocationInWindow(location);
            int[] container = new int[2];
            mShowUnderView.getLocationInWindow(container);
            // The input's bottom is measured from the container's top. With the input at 900 in
            // the window, 100 high, and the container at 200 and 700 high, bottom is 800, so the
            // container scrolls by 100.
            int bottom = location[1] + getHeight() - container[1];
            // Only scrolls down, and only when the bottom is past the container's visible height;
            // an input already in view is left alone.
            if (bottom > mShowUnderView.getHeight()) {
                mShowUnderView.scrollBy(0, bottom - mShowUnderView.getHeight());
            }
        }, 300);
    }
}
