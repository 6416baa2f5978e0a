/*
 * Inflates the plate keyboard layout and hides the keyboard widget inside it. The page adds the
 * outer view, and TempCardRechargeView passes getKeyboardView() on to KeyboardNumberUtil, which
 * shows and hides it later.
 */
package com.taltevo.android.vendor.modual.park.view;

import android.app.Activity;
import android.view.View;

import com.taltevo.android.R;
import com.taltevo.android.sdk.widget.keyboard.NumberKeyboardView;

/**
 * The plate keyboard at the bottom of the parking home page, hidden until a plate box is focused.
 */
public class KeyboardView {
    private View mView;
    private NumberKeyboardView mKeyboardView;

    public KeyboardView(Activity activity) {
        mView = activity.getLayoutInflater().inflate(R.layout.view_park_keyboard, null);
        mKeyboardView = mView.findViewById(R.id.keyboard_view);
        // Only the inner keyboard is hidden; the outer view stays visible in the page.
        mKeyboardView.setVisibility(View.GONE);
    }

    public View getView() {
        return mView;
    }

    public NumberKeyboardView getKeyboardView() {
        return mKeyboardView;
    }
}
