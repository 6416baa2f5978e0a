/*
 * Inflates a new heading on every getView and adds it to the container itself, so callers must not
 * add the returned view again; it has no tag name and no value.
 */
package com.taltevo.android.editor;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltevo.android.R;

/**
 * The name of a form, as a heading above its fields; it adds itself to the container.
 */
public class EditFormName extends EditView {
    private final String mTitle;

    public EditFormName(String title) {
        super(null);
        mTitle = title;
    }

    @Override
    public View getView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.editor_form_name, container, false);
        ((TextView) view.findViewById(R.id.tv_form_name)).setText(mTitle);
        container.addView(view);
        return view;
    }
}
