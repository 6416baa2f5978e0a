/*
 * Shows one shift label as a vertically centred TextView built in code, with no inflated layout;
 * setTitle replaces its text.
 */
package com.taltevo.android.oa.punch.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A label of a shift on the punch screen (the shift before or after the current one).
 */
public class OAPunchClassView extends LinearLayout {

    private final TextView tvTitle;

    public OAPunchClassView(Context context) {
        this(context, null);
    }

    public OAPunchClassView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        // The text view is the only child and is created once here, so setTitle never adds views.
        tvTitle = new TextView(context);
        tvTitle.setTextColor(0xFF666666);
        addView(tvTitle);
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }
}
