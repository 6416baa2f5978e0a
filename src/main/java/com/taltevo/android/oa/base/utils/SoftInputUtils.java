/*
 * Hides the keyboard through a view's window token, and shows it for an EditText after giving that
 * field focus. It also tests whether a touch lands outside the focused EditText, so a screen's
 * touch handling can decide to hide it.
 */
package com.taltevo.android.oa.base.utils;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Shows and hides the soft keyboard.
 */
public class SoftInputUtils {

    public static void hideSoftInputFromWindow(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The window token identifies the window; flag 0 hides the keyboard however it was
            // shown.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void hideSoftInputFromWindow(Activity activity) {
        if (activity == null) {
            return;
        }
        View focus = activity.getCurrentFocus();
        // With no focused view, the decor view still carries the activity window's token, so
        // hiding still reaches the keyboard.
        hideSoftInputFromWindow(focus != null ? focus : activity.getWindow().getDecorView());
    }

    public static void showSoftInputFromWindow(Activity activity, EditText editText) {
        if (activity == null || editText == null) {
            return;
        }
        // The field must be focusable and focused first, because showSoftInput acts on the view
        // that holds input focus.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // SHOW_IMPLICIT is a soft request that the system may decline.
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * True when the focused view is an EditText and the touch falls outside it, i.e. the
     * keyboard should go away.
     */
    public static boolean isShouldHideInput(View v, MotionEvent event) {
        if (v instanceof EditText) {
            return !isMotionEventView(v, event);
        }
        // Focus on anything other than an EditText, including null, never asks for the keyboard to
        // be hidden.
        return false;
    }

    /**
     * True when the touch falls inside the view's bounds on screen.
     */
    public static boolean isMotionEventView(View v, MotionEvent event) {
        if (v == null || event == null) {
            return false;
        }
        int[] location = {0, 0};
        // The view's screen position is compared with getRawX and getRawY, which are also
        // screen-relative, and the edges count as inside. Example: a view at (100, 200) sized
        // 300x50 contains (250, 230) but not (250, 260).
        v.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];
        return event.getRawX() >= left && event.getRawX() <= left + v.getWidth()
                && event.getRawY() >= top && event.getRawY() <= top + v.getHeight();
    }
}
