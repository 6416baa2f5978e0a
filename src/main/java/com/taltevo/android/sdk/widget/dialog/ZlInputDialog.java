/*
 * Collects settings through a constructor and chained setters, then builds a fresh EditText and
 * AlertDialog each time show is called. The button lambdas pass this wrapper to the listeners, not
 * the platform dialog, so listeners read the text through getContent. Settings changed after show
 * only take effect on the next show, because the views are built from the fields at that moment.
 */
package com.taltevo.android.sdk.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;

/**
 * A dialog with a title and one text field, and a positive and a negative button whose listeners
 * get the dialog (to read {@link #getContent()}). A required field keeps the positive button off
 * while it is empty; a maximum length limits the input.
 */
public class ZlInputDialog {

    public interface OnButtonClickListener {
        void onClick(ZlInputDialog dialog, int which);
    }

    private final Context mContext;
    private String mTitle;
    private String mHint;
    private String mContent;
    private boolean mRequired;
    private int mMaxLength;
    /**
     * -1 leaves the EditText's default input type untouched.
     */
    private int mInputType = -1;
    /**
     * String resource ids; 0 leaves that button out of the dialog.
     */
    private int mPositiveText;
    private int mNegativeText;
    private OnButtonClickListener mPositiveListener;
    private OnButtonClickListener mNegativeListener;
    private EditText mEditText;

    public ZlInputDialog(Context context) {
        mContext = context;
    }

    /**
     * @param content   the text the field starts with (may be null)
     * @param required  whether the positive button needs some input
     * @param maxLength the most characters the field takes (0 for no limit)
     */
    public ZlInputDialog(Context context, String title, String hint, String content, boolean required, int maxLength) {
        mContext = context;
        mTitle = title;
        mHint = hint;
        mContent = content;
        mRequired = required;
        mMaxLength = maxLength;
    }

    public ZlInputDialog setTitle(String title) {
        mTitle = title;
        return this;
    }

    public ZlInputDialog setInputType(int inputType) {
        mInputType = inputType;
        return this;
    }

    public ZlInputDialog setPositiveButton(int textRes, OnButtonClickListener listener) {
        mPositiveText = textRes;
        mPositiveListener = listener;
        return this;
    }

    public ZlInputDialog setNegativeButton(int textRes, OnButtonClickListener listener) {
        mNegativeText = textRes;
        mNegativeListener = listener;
        return this;
    }

    /** The text in the field. */
    public String getContent() {
        // Before show there is no field yet, so the stored starting content is returned. After
        // show it returns the live text of the latest field, even once the dialog is closed.
        return mEditText == null ? mContent : mEditText.getText().toString();
    }

    public void show() {
        mEditText = new EditText(mContext);
        mEditText.setHint(mHint);
        if (mContent != null) {
            mEditText.setText(mContent);
            // Puts the cursor after the starting text.
            mEditText.setSelection(mContent.length());
        }
        if (mInputType != -1) {
            mEditText.setInputType(mInputType);
        }
        if (mMaxLength > 0) {
            // Replaces any filters the field had with this single length filter; a limit of 0 or
            // below adds none.
            mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(mMaxLength)});
        }
        FrameLayout container = new FrameLayout(mContext);
        // 20 dp converted to pixels for the current screen. The sides get 20 dp, the top 10 dp and
        // the bottom none; at density 2 that is 40, 20 and 0 px.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, mContext.getResources().getDisplayMetrics());
        container.setPadding(padding, padding / 2, padding, 0);
        container.addView(mEditText);

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext).setTitle(mTitle).setView(container);
        if (mPositiveText != 0) {
            builder.setPositiveButton(mPositiveText, (d, which) -> {
                if (mPositiveListener != null) {
                    // which is the platform's button constant, e.g.
                    // DialogInterface.BUTTON_POSITIVE.
                    mPositiveListener.onClick(this, which);
                }
            });
        }
        if (mNegativeText != 0) {
            builder.setNegativeButton(mNegativeText, (d, which) -> {
                if (mNegativeListener != null) {
                    mNegativeListener.onClick(this, which);
                }
            });
        }
        AlertDialog dialog = builder.create();
        dialog.show();
        // The button lookup comes after dialog.show(), by which point the buttons exist. It stays
        // null when no positive text was set, and then the required check is skipped.
        if (mRequired) {
            final Button positive = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
            if (positive != null) {
                // Sets the button state for the starting text before any edit happens.
                positive.setEnabled(!TextUtils.isEmpty(mEditText.getText()));
                mEditText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Whitespace-only text counts as empty, so "  " keeps the positive button
                        // off.
                        positive.setEnabled(!TextUtils.isEmpty(s.toString().trim()));
                    }
                });
            }
        }
    }
}
