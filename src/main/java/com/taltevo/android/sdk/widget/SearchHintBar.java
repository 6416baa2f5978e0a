/*
 * Builds its single hint TextView in code from every constructor, so the bar works the same from
 * XML or from new, and turns taps on that text into one callback that carries the whole bar.
 * Visibility is the only other state: show and hide switch between VISIBLE and GONE, and isShow
 * reads it back.
 */
package com.taltevo.android.sdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * A bar that looks like a search field and only shows a hint; tapping it calls the
 * {@link OnSearchBarClickListener}, which usually opens the real search.
 */
public class SearchHintBar extends FrameLayout {

    public interface OnSearchBarClickListener {
        void onSearchBarClick(View searchBar);
    }

    private TextView mTvHint;
    private OnSearchBarClickListener mListener;

    public SearchHintBar(Context context) {
        super(context);
        init();
    }

    public SearchHintBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SearchHintBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // This is 8 dp in pixels. The bar gets 16 dp left and right and 8 dp top and bottom, and
        // the hint text a further 8 dp on every side.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        setPadding(padding * 2, padding, padding * 2, padding);
        mTvHint = new TextView(getContext());
        mTvHint.setGravity(Gravity.CENTER);
        mTvHint.setPadding(padding, padding, padding, padding);
        mTvHint.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mTvHint.setTextColor(ContextCompat.getColor(getContext(), R.color.search_hint_bar_text));
        mTvHint.setBackgroundResource(R.drawable.search_hint_bar_background);
        addView(mTvHint, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // The click goes on the hint, which fills the bar's width, and the callback is handed this
        // bar rather than the TextView.
        mTvHint.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                // Taps before a listener is set, or after it is set to null, do nothing.
                if (mListener != null) {
                    mListener.onSearchBarClick(SearchHintBar.this);
                }
            }
        });
    }

    public void setSearchHint(String hint) {
        mTvHint.setText(hint);
    }

    public void setSearchHint(int hintRes) {
        mTvHint.setText(hintRes);
    }

    public void setOnSearchBarClickListener(OnSearchBarClickListener listener) {
        mListener = listener;
    }

    public boolean isShow() {
        return getVisibility() == VISIBLE;
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
