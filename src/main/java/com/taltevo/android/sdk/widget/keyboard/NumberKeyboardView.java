/*
 * Only wraps KeyboardView with the two constructors that take an AttributeSet, as layout inflation
 * supplies. It suppresses the deprecation warning of the platform keyboard view.
 */
package com.taltevo.android.sdk.widget.keyboard;

import android.content.Context;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;

/**
 * The view of the app's own keyboards (licence plates, digits); the screen's keyboard helper gives
 * it its keyboard and key listener.
 */
@SuppressWarnings("deprecation")
public class NumberKeyboardView extends KeyboardView {

    public NumberKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NumberKeyboardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
