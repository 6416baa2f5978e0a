/*
 * Measures and draws a centred row of mCount stripes, 12 by 2 dp with 4 dp gaps. All stripes are
 * drawn in the normal colour first, then one selected stripe is drawn on top. The selected
 * stripe's position comes from the current index plus the drag offset. A pager can therefore call
 * setIndicatorOffset while it scrolls and setCurrentIndex when a page settles, which resets the
 * offset.
 */
package com.taltevo.android.sdk.widget.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A page indicator of short horizontal stripes, one per page; the current page's stripe is drawn
 * highlighted and, while a page is dragged, moves toward the next one by the offset.
 */
public class HorizontalStripeIndicator extends View {

    private static final int NORMAL_COLOR = 0x4D000000;
    private static final int SELECTED_COLOR = 0xFF1E88E5;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private final float mStripeWidth;
    private final float mStripeHeight;
    private final float mGap;
    private int mCount;
    private int mCurrentIndex;
    private float mOffset;

    public HorizontalStripeIndicator(Context context) {
        this(context, null);
    }

    public HorizontalStripeIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mStripeWidth = 12 * density;
        mStripeHeight = 2 * density;
        mGap = 4 * density;
    }

    public void setCount(int count) {
        mCount = Math.max(count, 0);
        // An index past the new count goes back to 0; a count of 0 also resets it.
        if (mCurrentIndex >= mCount) {
            mCurrentIndex = 0;
        }
        // The count changes the width the view wants, so layout runs again before the next draw.
        requestLayout();
        invalidate();
    }

    public int getCount() {
        return mCount;
    }

    public void setCurrentIndex(int index) {
        mCurrentIndex = index;
        mOffset = 0;
        invalidate();
    }

    public int getCurrentIndex() {
        return mCurrentIndex;
    }

    /** How far (0 to 1) the current page is dragged toward the next one. */
    public void setIndicatorOffset(float offset) {
        mOffset = offset;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Five stripes at density 2 need 5 x 24 + 4 x 8 = 152 px plus padding. resolveSize then
        // keeps the size within what the parent allows.
        int width = (int) (mCount * mStripeWidth + Math.max(mCount - 1, 0) * mGap) + getPaddingLeft() + getPaddingRight();
        int height = (int) mStripeHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mCount <= 0) {
            return;
        }
        float total = mCount * mStripeWidth + (mCount - 1) * mGap;
        // The row is centred in the full width, ignoring padding, so it stays in the middle even
        // when the view is wider than measured.
        float left = (getWidth() - total) / 2f;
        float top = (getHeight() - mStripeHeight) / 2f;
        float radius = mStripeHeight / 2f;
        mPaint.setColor(NORMAL_COLOR);
        for (int i = 0; i < mCount; i++) {
            float x = left + i * (mStripeWidth + mGap);
            mRect.set(x, top, x + mStripeWidth, top + mStripeHeight);
            canvas.drawRoundRect(mRect, radius, radius, mPaint);
        }
        // The modulo keeps an index above the count inside the row, and the offset slides the
        // stripe. At density 2, index 1 with offset 0.5 lands 1.5 x 32 = 48 px from the row's
        // left.
        float x = left + ((mCurrentIndex % mCount) + mOffset) * (mStripeWidth + mGap);
        mPaint.setColor(SELECTED_COLOR);
        mRect.set(x, top, x + mStripeWidth, top + mStripeHeight);
        canvas.drawRoundRect(mRect, radius, radius, mPaint);
    }
}
