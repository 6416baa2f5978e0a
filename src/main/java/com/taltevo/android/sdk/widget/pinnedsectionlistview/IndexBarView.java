/*
 * A narrow vertical strip that draws index letters centred in equal slots and turns a touch at
 * height y into a slot index. That index picks both the letter reported to the listener and the
 * adapter position the ListView jumps to. A slot is the view height divided by the letter count,
 * capped at 1.6 times the text size. onDraw and onTouchEvent compute the slot the same way, so
 * drawn letters and touch targets line up.
 */
package com.taltevo.android.sdk.widget.pinnedsectionlistview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * The letter index drawn at the side of a section list: each letter jumps the list to its section's
 * position; the list it belongs to draws it and hands it the touches.
 */
public class IndexBarView extends View {

    public interface OnIndexSelectedListener {
        void onIndexSelected(String index);
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<String> mValues = new ArrayList<>();
    /**
     * Parallel to mValues: entry i is the jump target of letter i, so it needs at least as many
     * entries as mValues.
     */
    private final List<Integer> mPositions = new ArrayList<>();
    private ListView mListView;
    private OnIndexSelectedListener mOnIndexSelectedListener;
    /**
     * True from a down or move until an up or cancel; read through isTouching.
     */
    private boolean mTouching;

    public IndexBarView(Context context) {
        this(context, null);
    }

    public IndexBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setColor(0xFF666666);
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
    }

    /**
     * @param values    the letters
     * @param positions the adapter position each letter jumps to
     */
    public void setData(ListView listView, List<String> values, List<Integer> positions) {
        mListView = listView;
        mValues.clear();
        mPositions.clear();
        if (values != null && positions != null) {
            mValues.addAll(values);
            mPositions.addAll(positions);
        }
        // The list is invalidated too, so it redraws along with the new letters.
        if (mListView != null) {
            mListView.invalidate();
        }
        invalidate();
    }

    public void setOnIndexSelectedListener(OnIndexSelectedListener listener) {
        mOnIndexSelectedListener = listener;
    }

    public boolean isTouching() {
        return mTouching;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 20dp wide unless the parent dictates otherwise; the height is whatever size the parent
        // offers.
        int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
    }

    private float slot() {
        return mValues.isEmpty() ? 0 : (float) getHeight() / Math.max(mValues.size(), 1);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Example: 600px tall with 26 letters gives slots of about 23px. With 5 letters and 33px
        // text (11sp at scale 3), the slot is capped at 52.8px, the block is 264px tall and starts
        // at 168.
        float slot = Math.min(slot(), mPaint.getTextSize() * 1.6f);
        float top = (getHeight() - slot * mValues.size()) / 2f;
        for (int i = 0; i < mValues.size(); i++) {
            // The baseline sits a third of the text size below the slot's middle, so the glyphs
            // look centred in their slot.
            canvas.drawText(mValues.get(i), getWidth() / 2f, top + slot * i + slot / 2f + mPaint.getTextSize() / 3f, mPaint);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                mTouching = true;
                float slot = Math.min(slot(), mPaint.getTextSize() * 1.6f);
                float top = (getHeight() - slot * mValues.size()) / 2f;
                // Same slot maths as onDraw. With no letters the slot is 0 and the index is -1, so
                // nothing is chosen. In the 5-letter example, y=200 gives (200-168)/52.8 = 0.6,
                // which is index 0.
                int index = slot <= 0 ? -1 : (int) ((event.getY() - top) / slot);
                if (index >= 0 && index < mValues.size()) {
                    if (mListView != null) {
                        // The stored positions are adapter positions, so the list's header count
                        // is added to get ListView positions.
                        mListView.setSelection(mPositions.get(index) + mListView.getHeaderViewsCount());
                    }
                    if (mOnIndexSelectedListener != null) {
                        mOnIndexSelectedListener.onIndexSelected(mValues.get(index));
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mTouching = false;
                // A null index tells the listener that the finger has lifted.
                if (mOnIndexSelectedListener != null) {
                    mOnIndexSelectedListener.onIndexSelected(null);
                }
                return true;
        }
        return super.onTouchEvent(event);
    }
}
