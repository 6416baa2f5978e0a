/*
 * Builds its children in code: a SearchView stretched by weight to fill the row, then a padded
 * text button. Most public methods pass straight through to the SearchView, or to the EditText got
 * from it, so text, selection, hint, IME options and listeners all act on that one field.
 * clearFocus is overridden to clear the SearchView as well.
 */
package com.taltevo.android.sdk.widget;

import android.content.Context;
import android.graphics.PorterDuff;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * A search bar for a navigation bar: a {@link SearchView} and a button beside it (shown unless
 * {@link #showButton(boolean)} hides it).
 */
public class NavigatorSearchView extends LinearLayout {

    /**
     * Both views are created in init, which every constructor calls, so the getters and setters
     * below can use them right after construction.
     */
    private SearchView mSearchView;
    private TextView mButton;

    public NavigatorSearchView(Context context) {
        super(context);
        init();
    }

    public NavigatorSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        mSearchView = new SearchView(getContext());
        mSearchView.setIconifiedByDefault(false);
        mSearchView.setBackgroundResource(R.drawable.search_hint_bar_background);
        // Width 0 with weight 1 gives the search field all the width the button leaves.
        addView(mSearchView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        // 12 dp converted to pixels for the button's side padding; at density 3 that is 36 px.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        mButton = new TextView(getContext());
        mButton.setText(R.string.navigator_search_view_button);
        mButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        mButton.setTextColor(ContextCompat.getColor(getContext(), R.color.sdk_color_104));
        mButton.setPadding(padding, 0, padding, 0);
        mButton.setGravity(Gravity.CENTER);
        // MATCH_PARENT height makes the button as tall as the row.
        addView(mButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public SearchView getSearchView() {
        return mSearchView;
    }

    public EditText getEditText() {
        return mSearchView.getEditText();
    }

    public CharSequence getInputText() {
        return getEditText().getText();
    }

    public void setInputText(CharSequence text) {
        getEditText().setText(text);
    }

    public void setSelection(int index) {
        getEditText().setSelection(index);
    }

    public CharSequence getQueryHint() {
        return mSearchView.getQueryHint();
    }

    public void setQueryHint(CharSequence hint) {
        mSearchView.setQueryHint(hint);
    }

    public int getImeOptions() {
        return mSearchView.getImeOptions();
    }

    public void setImeOptions(int imeOptions) {
        mSearchView.setImeOptions(imeOptions);
    }

    public void setOnEditorActionListener(TextView.OnEditorActionListener listener) {
        getEditText().setOnEditorActionListener(listener);
    }

    public void addTextChangedListener(TextWatcher watcher) {
        getEditText().addTextChangedListener(watcher);
    }

    /** Tints the search field's background. */
    public void setColorFilter(int color, PorterDuff.Mode mode) {
        // Skipped when the search view has no background.
        if (mSearchView.getBackground() != null) {
            mSearchView.getBackground().setColorFilter(color, mode);
        }
    }

    public void setButtonOnClickListener(View.OnClickListener listener) {
        mButton.setOnClickListener(listener);
    }

    public void showButton(boolean show) {
        mButton.setVisibility(show ? VISIBLE : GONE);
    }

    @Override
    public void clearFocus() {
        super.clearFocus();
        // The search view is cleared explicitly as well as this layout.
        mSearchView.clearFocus();
    }
}
