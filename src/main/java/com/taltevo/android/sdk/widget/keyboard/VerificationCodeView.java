/*
 * Adds its eight boxes only in a posted runnable, so right after construction the list is empty
 * and toString returns an empty string. The runnable swaps in a new list and marks the view
 * loaded. The load-end listener is fired by whichever runs second, the runnable or
 * setOnEtLoadEndListener.
 */
package com.taltevo.android.sdk.widget.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.ArrayList;

/**
 * A row of boxes for a licence plate (a province character and up to seven letters and digits),
 * one character each. The boxes exist once the view is laid out; the load-end listener is told
 * then. {@link #toString()} is the text typed so far.
 */
public class VerificationCodeView extends LinearLayout {

    /** The number of boxes: a province character and seven more (new-energy plates). */
    private static final int COUNT = 8;

    public interface OnEtLoadEndListener {
        void onLoadEnd();
    }

    /**
     * Replaced, not filled, by the posted runnable. A reference taken before load-end keeps
     * pointing at the empty list, so fetch the list after onLoadEnd.
     */
    private ArrayList<KeyBoardEdtiText> mBoxes = new ArrayList<>();
    private OnEtLoadEndListener mOnEtLoadEndListener;
    private boolean mLoaded;

    public VerificationCodeView(Context context) {
        this(context, null);
    }

    public VerificationCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // Deferred through post, so the boxes are added after construction rather than inside it.
        post(() -> {
            mBoxes = CodeBoxes.fill(this, COUNT);
            mLoaded = true;
            if (mOnEtLoadEndListener != null) {
                mOnEtLoadEndListener.onLoadEnd();
            }
        });
    }

    /** Told once the boxes exist (at once if they already do). */
    public void setOnEtLoadEndListener(OnEtLoadEndListener listener) {
        mOnEtLoadEndListener = listener;
        if (mLoaded && listener != null) {
            listener.onLoadEnd();
        }
    }

    public ArrayList<KeyBoardEdtiText> getListEditText() {
        return mBoxes;
    }

    @Override
    public String toString() {
        return CodeBoxes.text(mBoxes);
    }
}
