package com.taltevo.android.sdk.widget.zltablayout.tabview;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.taltevo.android.R;

/**
 * A label tab: the title in a rounded label, filled with the theme colour while selected.
 */
public class TextLabelTabView extends BaseTabView {

    private final TextView mTextView;

    public TextLabelTabView(Context context) {
        super(context);
        mTextView = new TextView(context);
        mTextView.setGravity(Gravity.CENTER);
        mTextView.setMaxLines(1);
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        // The dp to pixel conversion truncates; at a density of 3.0, h is 36px and v is 12px.
        int h = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        int v = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        mTextView.setPadding(h, v, h, v);
        addView(mTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Applies the unselected look during construction, so the label is styled before the
        // layout first selects any tab.
        onUnselected();
    }

    @Override
    public void setTitle(String title) {
        mTextView.setText(title);
    }

    @Override
    public void onSelected() {
        // The background and the colour are both replaced on every call, so repeated calls leave
        // the same look.
        mTextView.setBackgroundResource(R.drawable.tab_label_selected_background);
        mTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.tab_label_selected_text));
    }

    @Override
    public void onUnselected() {
        mTextView.setBackgroundResource(R.drawable.tab_label_normal_background);
        mTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.tab_label_normal_text));
    }
}
