/*
 * Draws the arc of RadianView in the field-punch colour; the constructors pass straight through
 * and only the colour is overridden.
 */
package com.taltevo.android.oa.punch.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The turning arc around the field-punch button, in the field punch colour.
 */
public class PunchOutRadianView extends RadianView {

    public PunchOutRadianView(Context context) {
        super(context);
    }

    public PunchOutRadianView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int arcColor() {
        return 0xFFFF9500;
    }
}
