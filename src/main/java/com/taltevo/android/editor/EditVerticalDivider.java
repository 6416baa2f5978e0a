/*
 * Builds a new divider on every getView, hidden when the constructor's flag is false, and adds it
 * to the container itself, so callers must not add the returned view again.
 */
package com.taltevo.android.editor;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taltevo.android.R;

/**
 * A thin divider line between two fields; it adds itself to the container.
 */
public class EditVerticalDivider extends EditView {

    public EditVerticalDivider(String tagName, boolean visibility) {
        super(tagName);
        this.visibility = visibility;
    }

    @Override
    public View getView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.editor_vertical_divider, container, false);
        view.setVisibility(visibility ? View.VISIBLE : View.GONE);
        container.addView(view);
        return view;
    }
}
