/*
 * Reserves a header gap above each item whose index title starts a new section and paints the
 * title into that gap. getItemOffsets lazily works out the header height and the paints from the
 * dp margins, the colour resources and the screen density. onDraw uses that same height and the
 * same section test on the visible children. The provider's titles drive both, so they must stay
 * consistent for each adapter position.
 */
package com.taltevo.android.modual.address;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws a section header (the index letter, floor, …) above the first item of each section of
 * the authentication choice lists.
 */
public class AuthIndexItemDecoration extends RecyclerView.ItemDecoration {

    /** The section of each position; null for an item that belongs to no section. */
    public interface IndexProvider {
        String getIndexTitle(int position);
    }

    private final IndexProvider mProvider;
    private final Paint mBackgroundPaint = new Paint();
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mHeaderHeight;
    private int mBgColorRes;
    private int mTextColorRes;
    private int mMarginTopDp;
    private int mMarginBottomDp;

    public AuthIndexItemDecoration(IndexProvider provider) {
        mProvider = provider;
        // Default colours, replaced when the height is computed if a colour resource has been set.
        mBackgroundPaint.setColor(0xFFF5F5F5);
        mTextPaint.setColor(Color.GRAY);
    }

    /** Background colour of the headers, a colour resource. */
    public void setBgColor(@ColorRes int colorRes) {
        // Read only when the header height is recomputed, so set it before the first layout or
        // before calling a margin setter.
        mBgColorRes = colorRes;
    }

    /** Colour of the header text, a colour resource. */
    public void setTextColor(@ColorRes int colorRes) {
        // Like the background colour, this takes effect only at the next height computation.
        mTextColorRes = colorRes;
    }

    /** Extra space above the header text, in dp. */
    public void setMarginTop(int dp) {
        mMarginTopDp = dp;
        // Zero marks the height as stale, so getItemOffsets recomputes it with the new margin.
        mHeaderHeight = 0;
    }

    /** Extra space below the header text, in dp. */
    public void setMarginBottom(int dp) {
        mMarginBottomDp = dp;
        mHeaderHeight = 0;
    }

    /**
     * A non-empty title starts a section at position 0, or wherever it differs from the previous
     * position's title. For example, titles A, A, B get headers at 0 and 2. A title that comes
     * back after a different one gets another header.
     */
    private boolean isSectionStart(int position) {
        String title = mProvider.getIndexTitle(position);
        return !TextUtils.isEmpty(title) && (position == 0 || !title.equals(mProvider.getIndexTitle(position - 1)));
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Runs once per stale height. With density 2 and margins of 4 dp and 4 dp, the height is
        // (28 + 4 + 4) * 2 = 72 px and the text size is 26 px.
        if (mHeaderHeight == 0) {
            float density = parent.getResources().getDisplayMetrics().density;
            mHeaderHeight = (int) ((28 + mMarginTopDp + mMarginBottomDp) * density);
            mTextPaint.setTextSize(13 * density);
            if (mBgColorRes != 0) {
                mBackgroundPaint.setColor(ContextCompat.getColor(parent.getContext(), mBgColorRes));
            }
            if (mTextColorRes != 0) {
                mTextPaint.setColor(ContextCompat.getColor(parent.getContext(), mTextColorRes));
            }
        }
        int position = parent.getChildAdapterPosition(view);
        // A view with NO_POSITION, such as one being removed, gets no gap.
        outRect.top = position != RecyclerView.NO_POSITION && isSectionStart(position) ? mHeaderHeight : 0;
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            // Only children that start a section get a header, and it is painted beneath the item
            // views.
            if (position == RecyclerView.NO_POSITION || !isSectionStart(position)) {
                continue;
            }
            // The header fills the gap reserved above the child's top edge, spanning the space
            // between the parent's left and right padding.
            int bottom = child.getTop();
            int top = bottom - mHeaderHeight;
            c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), bottom, mBackgroundPaint);
            float density = parent.getResources().getDisplayMetrics().density;
            float textAreaTop = top + mMarginTopDp * density;
            float textAreaBottom = bottom - mMarginBottomDp * density;
            // Centres the text between the two margins. With top 0, bottom 72, 8 px margins and 26
            // px text, the area runs from 8 to 64, so the baseline is (8 + 64 + 26) / 2 minus half
            // the descent, that is 49 minus descent / 2.
            float baseline = (textAreaTop + textAreaBottom + mTextPaint.getTextSize()) / 2f - mTextPaint.descent() / 2f;
            // The text starts 14 dp inside the left padding.
            c.drawText(mProvider.getIndexTitle(position), parent.getPaddingLeft() + 14 * density, baseline, mTextPaint);
        }
    }
}
