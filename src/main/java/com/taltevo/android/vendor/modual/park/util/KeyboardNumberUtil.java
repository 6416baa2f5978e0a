/*
 * The constructor wires a focus listener and a text watcher onto every box. Focus shows the
 * keyboard view, and each text change may move focus on and then runs checkFinish. checkFinish
 * joins the boxes through toString and calls the listener whenever the joined length equals the
 * box count, so every edit that leaves all boxes full calls it again. setText fills the boxes one
 * by one and goes through the same listeners.
 */
package com.taltevo.android.vendor.modual.park.util;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.content.Context;

import com.taltevo.android.sdk.widget.keyboard.KeyBoardEdtiText;
import com.taltevo.android.sdk.widget.keyboard.NumberKeyboardView;
import com.taltevo.android.sdk.widget.keyboard.VerificationCodeView;

import java.util.List;

/**
 * Drives a plate-number input: one box per character, filled through the on-screen plate
 * keyboard. A typed character moves the focus to the next box; when every box holds a character
 * the listener gets the whole plate.
 */
public class KeyboardNumberUtil {

    public interface OnCodeFinishListener {
        void onCodeFinishComplete(String text);
    }

    private Activity mActivity;
    private NumberKeyboardView mKeyboardView;
    private List<KeyBoardEdtiText> mEditTexts;
    private VerificationCodeView mCodeView;
    /**
     * Null until setOnCodeFinishListener is called; checkFinish skips the callback while it is
     * null.
     */
    private OnCodeFinishListener mOnCodeFinishListener;

    public KeyboardNumberUtil(Activity activity, NumberKeyboardView keyboardView, List<KeyBoardEdtiText> editTexts, VerificationCodeView codeView) {
        mActivity = activity;
        mKeyboardView = keyboardView;
        mEditTexts = editTexts;
        mCodeView = codeView;
        for (int i = 0; i < mEditTexts.size(); i++) {
            // The box position is copied into a final local so each watcher moves focus from its
            // own box.
            final int index = i;
            final KeyBoardEdtiText editText = mEditTexts.get(i);
            // Stops the system keyboard from opening when the box gets focus, leaving input to the
            // keyboard view.
            editText.setShowSoftInputOnFocus(false);
            editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        showKeyboard();
                    }
                }
            });
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Only a non-empty box moves focus on; clearing a box leaves focus where it
                    // is, and the last box has no next one.
                    if (s.length() > 0 && index + 1 < mEditTexts.size()) {
                        mEditTexts.get(index + 1).requestFocus();
                    }
                    checkFinish();
                }
            });
        }
    }

    public void setOnCodeFinishListener(OnCodeFinishListener listener) {
        mOnCodeFinishListener = listener;
    }

    /** Puts one character of the text in each box (extra characters are dropped). */
    public void setText(String text) {
        for (int i = 0; i < mEditTexts.size(); i++) {
            // With seven boxes, "AB12345X" puts A through 5 in the boxes and drops X, while "AB1"
            // fills three boxes and empties the other four. Each setText fires that box's watcher,
            // so focus moves and the listener can fire during the call.
            mEditTexts.get(i).setText(text != null && i < text.length() ? String.valueOf(text.charAt(i)) : "");
        }
    }

    public boolean isShow() {
        return mKeyboardView != null && mKeyboardView.getVisibility() == View.VISIBLE;
    }

    public void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the system input method of the focused window first, so it does not cover the
        // keyboard view.
        if (imm != null && mActivity.getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(mActivity.getCurrentFocus().getWindowToken(), 0);
        }
        if (mKeyboardView != null) {
            mKeyboardView.setVisibility(View.VISIBLE);
        }
    }

    public void hideKeyboard() {
        if (mKeyboardView != null) {
            mKeyboardView.setVisibility(View.GONE);
        }
    }

    private void checkFinish() {
        String text = toString();
        // Only the joined length counts: with seven boxes, seven one-character boxes give length 7
        // and call the listener, while six filled boxes give 6 and do not.
        if (mOnCodeFinishListener != null && text.length() == mEditTexts.size()) {
            mOnCodeFinishListener.onCodeFinishComplete(text);
        }
    }

    /** The characters of all boxes, in order. */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (KeyBoardEdtiText editText : mEditTexts) {
            // toString is overridden, so this joined text is also what any string conversion of
            // this object gives.
            sb.append(editText.getText() == null ? "" : editText.getText().toString());
        }
        return sb.toString();
    }
}
