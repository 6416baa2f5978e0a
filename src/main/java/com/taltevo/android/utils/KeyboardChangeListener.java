/*
 * Registers itself on the activity's content view tree when built. On every layout pass it
 * compares the visible window frame with the root view height to infer the keyboard, and it calls
 * back only when the inferred state flips. destroy() has to be called when done, or the view tree
 * keeps this object and its listener registered.
 */
package com.taltevo.android.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Tells when the soft keyboard of an activity shows or hides (the visible frame of its content
 * shrinks by more than a quarter of the screen) and how high it is.
 */
public class KeyboardChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface KeyBoardListener {
        void onKeyboardChange(boolean isShow, int keyboardHeight);
    }

    private final View contentView;
    private KeyBoardListener keyBoardListener;
    private boolean showing;

    public KeyboardChangeListener(Activity activity) {
        contentView = activity.findViewById(android.R.id.content);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void setKeyBoardListener(KeyBoardListener keyBoardListener) {
        this.keyBoardListener = keyBoardListener;
    }

    @Override
    public void onGlobalLayout() {
        Rect frame = new Rect();
        contentView.getWindowVisibleDisplayFrame(frame);
        int screenHeight = contentView.getRootView().getHeight();
        int keyboardHeight = screenHeight - frame.bottom;
        // With a 2000 px root view and a visible frame ending at 1200, the height is 800, above
        // 2000 / 4 = 500, so the keyboard counts as shown. Smaller gaps stay below the quarter and
        // count as hidden.
        boolean show = keyboardHeight > screenHeight / 4;
        if (show != showing) {
            showing = show;
            if (keyBoardListener != null) {
                keyBoardListener.onKeyboardChange(show, show ? keyboardHeight : 0);
            }
        }
    }

    public void destroy() {
        contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        keyBoardListener = null;
    }
}
