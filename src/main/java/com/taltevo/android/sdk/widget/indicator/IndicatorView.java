/*
 * A ProgressBar that every constructor switches to indeterminate mode, so it shows ongoing
 * activity rather than an amount, whether created in code or inflated from XML.
 */
package com.taltevo.android.sdk.widget.indicator;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * A small spinning loading indicator (e.g. at the end of a list while the next page loads).
 */
public class IndicatorView extends ProgressBar {

    public IndicatorView(Context context) {
        super(context);
        setIndeterminate(true);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }

    public IndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setIndeterminate(true);
    }
}
