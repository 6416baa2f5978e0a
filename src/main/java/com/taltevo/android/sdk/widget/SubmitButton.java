/*
 * Adds nothing to SubmitMaterialButton: every constructor passes through, so the two-argument one
 * still gets materialButtonStyle as its default style, along with the same states, idle text and
 * spinner.
 */
package com.taltevo.android.sdk.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A submit button with three states: 0 disabled, 1 enabled (idle), 2 submitting (disabled, with a
 * spinning progress mark), set by {@link #updateState(int)}: the {@link SubmitMaterialButton} under the
 * name the form and approval screens use, so that one button in a shared layout serves both.
 */
public class SubmitButton extends SubmitMaterialButton {

    public SubmitButton(Context context) {
        super(context);
    }

    public SubmitButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SubmitButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
