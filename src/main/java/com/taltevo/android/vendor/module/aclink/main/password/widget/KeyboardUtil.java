/*
 * Builds the pad once in the constructor and keeps the container hidden until attachTo names a
 * field; isShowKeyboard simply reads that visibility. Key presses edit the attached field's
 * Editable directly at its selection, without going through an input method.
 */
package com.taltevo.android.vendor.module.aclink.main.password.widget;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridLayout;

/**
 * An on-screen digit pad shown in the given container: 1–9, an empty key, 0 and delete. The keys
 * type into the EditText it is attached to.
 */
public class KeyboardUtil {
    /**
     * Twelve entries in three columns give four rows; the empty entry becomes a disabled blank
     * key, and the last entry is the delete key that onKey checks for.
     */
    private static final String[] KEYS = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", "\u232B"};

    private final ViewGroup mContainer;
    private EditText mEditText;

    public KeyboardUtil(Activity activity, ViewGroup container) {
        mContainer = container;
        GridLayout grid = new GridLayout(activity);
        grid.setColumnCount(3);
        for (String key : KEYS) {
            Button button = new Button(activity);
            button.setText(key);
            button.setEnabled(!key.isEmpty());
            button.setOnClickListener(v -> onKey(key));
            GridLayout.LayoutParams params = new GridLayout.LayoutParams(
                    GridLayout.spec(GridLayout.UNDEFINED, 1f), GridLayout.spec(GridLayout.UNDEFINED, 1f));
            // Width 0 with column weight 1 splits each row into three equal columns.
            params.width = 0;
            grid.addView(button, params);
        }
        container.addView(grid, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        container.setVisibility(View.GONE);
    }

    private void onKey(String key) {
        if (mEditText == null) {
            return;
        }
        // A field with no selection reports -1, which is clamped to 0; the min and max below also
        // cover a selection dragged backwards.
        int start = Math.max(mEditText.getSelectionStart(), 0);
        int end = Math.max(mEditText.getSelectionEnd(), 0);
        if ("\u232B".equals(key)) {
            // Example: with the cursor after "123" (start = end = 3), delete removes index 2 and
            // leaves "12"; at position 0 it does nothing.
            if (start != end) {
                mEditText.getText().delete(Math.min(start, end), Math.max(start, end));
            } else if (start > 0) {
                mEditText.getText().delete(start - 1, start);
            }
        } else {
            mEditText.getText().replace(Math.min(start, end), Math.max(start, end), key);
        }
    }

    /** Types into this field from now on and shows the pad. */
    public void attachTo(EditText editText) {
        mEditText = editText;
        mContainer.setVisibility(View.VISIBLE);
    }

    public boolean isShowKeyboard() {
        return mContainer.getVisibility() == View.VISIBLE;
    }
}
