/*
 * All three constructors share init, so a box made in code and one inflated from a layout behave
 * the same: one centred character, no cursor, and no soft keyboard on focus.
 */
package com.taltevo.android.sdk.widget.keyboard;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * One character box filled from the app's own keyboard: it takes a single character and never
 * opens the system keyboard.
 */
public class KeyBoardEdtiText extends AppCompatEditText {

    public KeyBoardEdtiText(Context context) {
        super(context);
        init();
    }

    public KeyBoardEdtiText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public KeyBoardEdtiText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Called from every constructor. The LengthFilter caps the box's text at one character, which
     * is why the keyboard helper fills one box per key.
     */
    private void init() {
        setShowSoftInputOnFocus(false);
        setGravity(Gravity.CENTER);
        setSingleLine(true);
        setCursorVisible(false);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
    }
}
