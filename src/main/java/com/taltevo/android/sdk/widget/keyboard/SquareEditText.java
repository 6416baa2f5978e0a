/*
 * Unlike VerificationCodeView, builds its six boxes during construction, so getListEditText and
 * toString work at once. toString joins the boxes' text and skips empty ones.
 */
package com.taltevo.android.sdk.widget.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.ArrayList;

/**
 * A row of square boxes for a verification code, one character each; {@link #toString()} is the
 * code typed so far.
 */
public class SquareEditText extends LinearLayout {

    /** The number of boxes (digits of a verification code). */
    private static final int COUNT = 6;

    private final ArrayList<KeyBoardEdtiText> mBoxes;

    public SquareEditText(Context context) {
        this(context, null);
    }

    public SquareEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        mBoxes = CodeBoxes.fill(this, COUNT);
    }

    /**
     * Returns the view's own list instance, so changes made through it reach the view.
     */
    public ArrayList<KeyBoardEdtiText> getListEditText() {
        return mBoxes;
    }

    @Override
    public String toString() {
        return CodeBoxes.text(mBoxes);
    }
}
