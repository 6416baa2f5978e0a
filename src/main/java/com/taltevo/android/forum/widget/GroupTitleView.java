/*
 * Vertical title block inflated from a layout: a divider line above a title label. The line starts
 * hidden and showTopLine shows or hides it, and the title is set either as text or as a string
 * resource.
 */
package com.taltevo.android.forum.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.R;

/**
 * A section title (e.g. "Comments (3)") with an optional line above it.
 */
public class GroupTitleView extends LinearLayout {
    private View mTopLine;
    private TextView mTvTitle;

    public GroupTitleView(Context context) {
        this(context, null);
    }

    public GroupTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_group_title, this, true);
        mTopLine = findViewById(R.id.view_top_line);
        mTvTitle = findViewById(R.id.tv_group_title);
        // Hidden by default, so a title shows no line until showTopLine(true) is called.
        mTopLine.setVisibility(GONE);
    }

    public void setTitle(CharSequence title) {
        mTvTitle.setText(title);
    }

    /**
     * resId is a string resource id, passed to TextView.setText.
     */
    public void setTitle(int resId) {
        mTvTitle.setText(resId);
    }

    public TextView getTvTitle() {
        return mTvTitle;
    }

    public void showTopLine(boolean show) {
        mTopLine.setVisibility(show ? VISIBLE : GONE);
    }
}
