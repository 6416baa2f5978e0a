/*
 * Inflates a custom title bar and installs it in place of the platform title, then passes on its
 * events. Taps on the title or the arrow go to one OnTitleClickListener, and every edit of the
 * search field goes to one OnKeywordChangeListener. Search mode and title mode switch by hiding
 * one part and showing the other, and the arrow's rotation tells whether the picker is open. Both
 * listeners are optional and can be replaced at any time, because each event looks its listener up
 * when it fires.
 */
package com.taltevo.android.contacts.view;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.taltevo.android.R;

/**
 * The action bar of the contact screens: a title that opens the department picker (with an arrow
 * saying whether it is open) and a search field that replaces the title while searching.
 */
public class ContactsActionBar {

    /**
     * The bar ignores the returned value; it only forwards the tap.
     */
    public interface OnTitleClickListener {
        /** @return whether the click was taken */
        boolean onTitleClick();
    }

    /** The search field's text changes, passed on as a TextWatcher gets them. */
    public interface OnKeywordChangeListener {
        void beforeKeywordChanged(CharSequence charSequence, int start, int count, int after);

        void onKeywordChanged(CharSequence charSequence, int start, int before, int count);

        void afterKeywordChanged(Editable editable);
    }

    private final ActionBar mActionBar;
    private final View mCustomView;
    private final TextView mTvTitle;
    private final ImageView mIvArrow;
    private final EditText mEtSearch;
    private OnTitleClickListener mOnTitleClickListener;
    private OnKeywordChangeListener mOnKeywordChangeListener;

    public ContactsActionBar(Activity activity, ActionBar actionBar, boolean showArrow) {
        this.mActionBar = actionBar;
        // Inflated without a parent; the action bar becomes its parent through setCustomView.
        mCustomView = LayoutInflater.from(activity).inflate(R.layout.actionbar_contacts, null);
        mTvTitle = mCustomView.findViewById(R.id.tv_title);
        mIvArrow = mCustomView.findViewById(R.id.iv_arrow);
        mEtSearch = mCustomView.findViewById(R.id.et_search);
        // At first the arrow shows only if showArrow is true, and the search field is hidden.
        mIvArrow.setVisibility(showArrow ? View.VISIBLE : View.GONE);
        mEtSearch.setVisibility(View.GONE);
        // Title and arrow share one handler, so a tap on either does the same.
        View.OnClickListener titleClick = v -> {
            if (mOnTitleClickListener != null) {
                mOnTitleClickListener.onTitleClick();
            }
        };
        mTvTitle.setOnClickListener(titleClick);
        mIvArrow.setOnClickListener(titleClick);
        // The watcher forwards every change, including those made by setKeyword and closeSearch,
        // because setText also notifies text watchers.
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (mOnKeywordChangeListener != null) {
                    mOnKeywordChangeListener.beforeKeywordChanged(s, start, count, after);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (mOnKeywordChangeListener != null) {
                    mOnKeywordChangeListener.onKeywordChanged(s, start, before, count);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mOnKeywordChangeListener != null) {
                    mOnKeywordChangeListener.afterKeywordChanged(s);
                }
            }
        });
        // With a null action bar the view is still built and usable but never shown, and
        // getSupportActionBar returns null.
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setCustomView(mCustomView);
        }
    }

    public ActionBar getSupportActionBar() {
        return mActionBar;
    }

    public void setTitle(CharSequence title) {
        mTvTitle.setText(title);
    }

    public void setOnTitleClickListener(OnTitleClickListener listener) {
        mOnTitleClickListener = listener;
    }

    public void setOnKeywordChangeLisetener(OnKeywordChangeListener listener) {
        mOnKeywordChangeListener = listener;
    }

    public void setKeyword(CharSequence keyword) {
        mEtSearch.setText(keyword);
    }

    public void setQueryHint(CharSequence hint) {
        mEtSearch.setHint(hint);
    }

    /**
     * Hides the arrow as well; closeSearch does not bring it back, so the caller must call
     * upwardArrow or downwardArrow afterwards.
     */
    public void openSearch() {
        mTvTitle.setVisibility(View.GONE);
        mIvArrow.setVisibility(View.GONE);
        mEtSearch.setVisibility(View.VISIBLE);
        mEtSearch.requestFocus();
    }

    public void closeSearch() {
        // The text is cleared first, so the keyword listener sees the empty text before the field
        // is hidden.
        mEtSearch.setText("");
        mEtSearch.setVisibility(View.GONE);
        mTvTitle.setVisibility(View.VISIBLE);
    }

    /** The picker is open. */
    public void upwardArrow() {
        mIvArrow.setVisibility(View.VISIBLE);
        // Turns the same icon to point the other way; downwardArrow turns it back to 0.
        mIvArrow.setRotation(180);
    }

    /** The picker is closed. */
    public void downwardArrow() {
        mIvArrow.setVisibility(View.VISIBLE);
        mIvArrow.setRotation(0);
    }

    /** There is no picker. */
    public void nonewardArrow() {
        mIvArrow.setVisibility(View.GONE);
    }
}
