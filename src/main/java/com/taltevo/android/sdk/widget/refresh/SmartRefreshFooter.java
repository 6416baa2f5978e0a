/*
 * Builds all of its content in code: a horizontal, centred LinearLayout with 12dp padding holding
 * an 18dp spinner and a 13sp loading text. It hands itself to SmartRefreshLayout through getView.
 */
package com.taltevo.android.sdk.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.taltevo.android.sdk.widget.R;

/**
 * The load-more footer of the app's SmartRefreshLayouts: a spinner and a line of text.
 */
public class SmartRefreshFooter extends LinearLayout implements RefreshFooter {

    public SmartRefreshFooter(Context context) {
        this(context, null);
    }

    public SmartRefreshFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        setPadding(padding, padding, padding, padding);
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18, getResources().getDisplayMetrics());
        // The default ProgressBar is an indeterminate circle; its end margin of half the padding
        // (6dp) separates it from the text.
        ProgressBar progressBar = new ProgressBar(context);
        LayoutParams params = new LayoutParams(size, size);
        params.setMarginEnd(padding / 2);
        addView(progressBar, params);
        TextView textView = new TextView(context);
        // The text is set only here, so the footer reads the same in every state.
        textView.setText(R.string.refresh_footer_loading);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        textView.setTextColor(ContextCompat.getColor(context, R.color.loading_footer_text));
        addView(textView);
    }

    @Override
    public View getView() {
        return this;
    }
}
