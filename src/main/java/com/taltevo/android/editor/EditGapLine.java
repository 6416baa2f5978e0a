/*
 * Inflates a new gap on every getView, sets its height and which divider lines show, and adds it
 * to the container itself.
 */
package com.taltevo.android.editor;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taltevo.android.R;

/**
 * A blank gap between fields, optionally with a divider line at its top or bottom.
 */
public class EditGapLine extends EditView {
    private final int mHeight;
    private final boolean mTopLine;
    private final boolean mBottomLine;

    public EditGapLine(String tagName, int height, boolean topLine, boolean bottomLine) {
        super(tagName);
        mHeight = height;
        mTopLine = topLine;
        mBottomLine = bottomLine;
    }

    @Override
    public View getView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.editor_gap_line, container, false);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // The height is set in pixels as given and replaces the height from the layout file.
        params.height = mHeight;
        view.setLayoutParams(params);
        view.findViewById(R.id.top_line).setVisibility(mTopLine ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.bottom_line).setVisibility(mBottomLine ? View.VISIBLE : View.GONE);
        // Because the view is added here, callers must not add the returned view again.
        container.addView(view);
        return view;
    }
}
