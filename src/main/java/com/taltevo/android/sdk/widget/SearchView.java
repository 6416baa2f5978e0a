/*
 * Adds one accessor to the appcompat SearchView; the constructors pass straight through.
 */
package com.taltevo.android.sdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The app's search field: the support SearchView, with access to its text field.
 */
public class SearchView extends androidx.appcompat.widget.SearchView {

    public SearchView(Context context) {
        super(context);
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The text field inside the search view. */
    public EditText getEditText() {
        // The field is looked up on every call by the query-field id that appcompat's own layout
        // uses. The EditText type comes from findViewById's generic return.
        return findViewById(androidx.appcompat.R.id.search_src_text);
    }
}
