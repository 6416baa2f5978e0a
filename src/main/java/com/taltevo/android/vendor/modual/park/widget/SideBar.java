/*
 * Draws a column of letters that splits the view's height evenly, one slot per letter. A touch
 * maps its y position to a slot. The listener and the hint view are told only when the slot
 * changes, and lifting or cancelling clears the choice and hides the hint. With no letters set,
 * touches go to the plain View handling.
 */
package com.taltevo.android.vendor.modual.park.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * The letter index at the side of the brand list: touching a letter tells the listener and shows
 * the letter in the hint view.
 */
public class SideBar extends View {

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    private String[] mLetters = new String[0];
    /**
     * Index of the letter under the finger, or -1 when none is touched; it drives the highlight
     * and stops repeated callbacks.
     */
    private int mChoose = -1;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private TextView mTextDialog;
    private OnTouchingLetterChangedListener mListener;

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 12 scaled pixels, so the letters follow the user's font size.
        mPaint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    /** The letters shown. */
    public void setB(String[] letters) {
        // Null becomes an empty array, so drawing and touch handling never see null.
        mLetters = letters == null ? new String[0] : letters;
        invalidate();
    }

    public void setTextView(TextView textDialog) {
        mTextDialog = textDialog;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        mListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mLetters.length == 0) {
            return;
        }
        // Each letter gets an equal slot, and its baseline sits at the slot's bottom; 26 letters
        // in 520 px give slots of 20 px, with baselines at 20, 40 and so on.
        float singleHeight = getHeight() / (float) mLetters.length;
        for (int i = 0; i < mLetters.length; i++) {
            mPaint.setColor(i == mChoose ? Color.BLUE : Color.GRAY);
            float x = getWidth() / 2f - mPaint.measureText(mLetters[i]) / 2;
            canvas.drawText(mLetters[i], x, singleHeight * i + singleHeight, mPaint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (mLetters.length == 0) {
            return super.dispatchTouchEvent(event);
        }
        // Slot from the y position, truncated: with 26 letters in 520 px, y 130 gives 6.5, so slot
        // 6 and the seventh letter.
        int index = (int) (event.getY() / getHeight() * mLetters.length);
        // Ending the touch clears the highlight and hides the hint, but doesn't tell the listener.
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            mChoose = -1;
            if (mTextDialog != null) {
                mTextDialog.setVisibility(View.INVISIBLE);
            }
        } else if (index != mChoose && index >= 0 && index < mLetters.length) {
            mChoose = index;
            if (mListener != null) {
                mListener.onTouchingLetterChanged(mLetters[index]);
            }
            if (mTextDialog != null) {
                mTextDialog.setText(mLetters[index]);
                mTextDialog.setVisibility(View.VISIBLE);
            }
        }
        invalidate();
        // Every event is taken while letters exist, so the view gets the whole gesture.
        return true;
    }
}
