/*
 * Draws a column of index labels, each centred in an equal slot of the bar's padded height, and
 * maps touches back to those slots. The slot count is the larger of setMaxIndexCount and the
 * number of labels. With a larger maximum, the labels are spaced as for that count and centred
 * vertically. onDraw and onTouchEvent both use slotHeight and top, so drawn and touched positions
 * agree. During a press, each move into a new label updates the preview text view and calls the
 * listener once. Release or cancel hides the preview and resets the current index, so the same
 * label fires again on the next press.
 */
package com.taltevo.android.sdk.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical bar of index letters beside a list. Touching or sliding over it reports the index
 * under the finger and, unless that index is excluded, shows its letter in the preview text view
 * while the finger is down.
 */
public class IndexBar extends View {

    public interface OnIndexChangedListener {
        void onIndexChanged(int index);
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Filled by copying the list given to setIndexs, so later changes to the caller's list are not
     * seen.
     */
    private final List<String> mIndexs = new ArrayList<>();
    private int mMaxIndexCount;
    private int mExcludePreviewIndex = -1;
    private TextView mSelectedIndexTextView;
    private OnIndexChangedListener mListener;
    /**
     * -1 while no finger is down; the listener fires only when the finger enters a slot different
     * from this one.
     */
    private int mCurrentIndex = -1;

    public IndexBar(Context context) {
        this(context, null);
    }

    public IndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextAlign(Paint.Align.CENTER);
        setTextSize(10);
    }

    public void setIndexs(List<String> indexs) {
        mIndexs.clear();
        if (indexs != null) {
            mIndexs.addAll(indexs);
        }
        invalidate();
    }

    /** The number of letter slots the bar's height is divided into (0: as many as letters). */
    public void setMaxIndexCount(int maxIndexCount) {
        mMaxIndexCount = maxIndexCount;
        invalidate();
    }

    /** An index whose letter is not shown in the preview. */
    public void setExcludePreviewIndex(int index) {
        mExcludePreviewIndex = index;
    }

    public void setLetterColor(int color) {
        mPaint.setColor(color);
        invalidate();
    }

    /** The letter size in sp. */
    public void setTextSize(int sp) {
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics()));
        invalidate();
    }

    public void setTypeface(Typeface typeface) {
        mPaint.setTypeface(typeface);
        invalidate();
    }

    /** The text view that shows the touched letter. */
    public void setSelectedIndexTextView(TextView textView) {
        mSelectedIndexTextView = textView;
    }

    public void setOnIndexChangedListener(OnIndexChangedListener listener) {
        mListener = listener;
    }

    private float slotHeight() {
        int slots = Math.max(mMaxIndexCount, mIndexs.size());
        // With no labels and no maximum this gives 0, which onTouchEvent treats as no hit. For
        // example, 520 px of padded height with 26 labels and a maximum of 0 gives 20 px per slot.
        return slots == 0 ? 0 : (float) (getHeight() - getPaddingTop() - getPaddingBottom()) / slots;
    }

    private float top() {
        // The letters sit in the middle of the bar when they need fewer slots than it has.
        float slot = slotHeight();
        // For example, a maximum of 26, 10 labels and 20 px slots give top = paddingTop + (26 -
        // 10) * 20 / 2 = paddingTop + 160.
        return getPaddingTop() + (Math.max(mMaxIndexCount, mIndexs.size()) - mIndexs.size()) * slot / 2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float slot = slotHeight();
        float top = top();
        Paint.FontMetrics metrics = mPaint.getFontMetrics();
        // Offset from a slot's top to a baseline that centres the text. In font metrics, top is
        // negative and bottom positive, so (slot - bottom - top) / 2 puts the middle of the glyph
        // box at the middle of the slot.
        float baseline = (slot - metrics.bottom - metrics.top) / 2f;
        for (int i = 0; i < mIndexs.size(); i++) {
            canvas.drawText(mIndexs.get(i), getWidth() / 2f, top + i * slot + baseline, mPaint);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                float slot = slotHeight();
                // The int cast truncates toward zero, so a touch up to one slot above the first
                // label also gives 0. Touches further up, or below the last label, fall outside
                // the range check and are ignored.
                int index = slot <= 0 ? -1 : (int) ((event.getY() - top()) / slot);
                if (index >= 0 && index < mIndexs.size() && index != mCurrentIndex) {
                    mCurrentIndex = index;
                    if (mSelectedIndexTextView != null) {
                        mSelectedIndexTextView.setText(mIndexs.get(index));
                        // The letter is still set, but the preview stays hidden for the excluded
                        // index.
                        mSelectedIndexTextView.setVisibility(index == mExcludePreviewIndex ? GONE : VISIBLE);
                    }
                    if (mListener != null) {
                        mListener.onIndexChanged(index);
                    }
                }
                // Down and move are consumed so the bar keeps receiving the rest of the gesture.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mCurrentIndex = -1;
                if (mSelectedIndexTextView != null) {
                    mSelectedIndexTextView.setVisibility(GONE);
                }
                return true;
        }
        return super.onTouchEvent(event);
    }
}
