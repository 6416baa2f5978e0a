package com.taltevo.android.sdk.widget.zltablayout.tabview;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A text tab: the title, bold while selected (its colour follows the selected state).
 */
public class TextTabView extends BaseTabView {

    private final TextView mTextView;

    public TextTabView(Context context) {
        super(context);
        mTextView = new TextView(context);
        mTextView.setGravity(Gravity.CENTER);
        mTextView.setMaxLines(1);
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        addView(mTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /**
     * Exposes the inner TextView so callers can style it beyond what this class sets, for example
     * its colour.
     */
    public TextView getTextView() {
        return mTextView;
    }

    @Override
    public void setTitle(String title) {
        mTextView.setText(title);
    }

    @Override
    public void onSelected() {
        // Only the typeface changes; the colour and size stay whatever was last set on the
        // TextView.
        mTextView.setTypeface(Typeface.DEFAULT_BOLD);
    }

    @Override
    public void onUnselected() {
        mTextView.setTypeface(Typeface.DEFAULT);
    }
}
