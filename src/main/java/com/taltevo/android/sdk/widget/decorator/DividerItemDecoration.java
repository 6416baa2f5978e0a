package com.taltevo.android.sdk.widget.decorator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashSet;
import java.util.Set;

/**
 * Draws a divider drawable after each item of a RecyclerView: below it for {@link #VERTICAL}
 * lists, to its right for {@link #HORIZONTAL} ones. The divider's size is the drawable's own unless
 * {@link #setHeight(int)} / {@link #setWidth(int)} set it; rows whose adapter positions are given
 * to {@link #setExcludeDividerIndexs(int...)} get none, and the last row gets none when
 * showLastDivider is false.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    private final Drawable mDivider;
    private final int mOrientation;
    private final boolean mShowLastDivider;
    private int mHeight;
    private int mWidth;
    private final Set<Integer> mExcluded = new HashSet<>();
    private final Rect mBounds = new Rect();

    public DividerItemDecoration(Context context, int orientation, Drawable divider) {
        this(context, orientation, divider, true);
    }

    public DividerItemDecoration(Context context, int orientation, Drawable divider, boolean showLastDivider) {
        mOrientation = orientation;
        mDivider = divider;
        mShowLastDivider = showLastDivider;
        mHeight = divider == null ? 0 : Math.max(divider.getIntrinsicHeight(), 0);
        mWidth = divider == null ? 0 : Math.max(divider.getIntrinsicWidth(), 0);
    }

    /** The divider thickness of a vertical list, in pixels. */
    public void setHeight(int height) {
        mHeight = height;
    }

    /** The divider thickness of a horizontal list, in pixels. */
    public void setWidth(int width) {
        mWidth = width;
    }

    /** Adapter positions that get no divider. */
    public void setExcludeDividerIndexs(int... indexes) {
        mExcluded.clear();
        for (int index : indexes) {
            mExcluded.add(index);
        }
    }

    private boolean hasDivider(View view, RecyclerView parent) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION || mExcluded.contains(position)) {
            return false;
        }
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        return mShowLastDivider || adapter == null || position < adapter.getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (!hasDivider(view, parent)) {
            outRect.set(0, 0, 0, 0);
        } else if (mOrientation == VERTICAL) {
            outRect.set(0, 0, 0, mHeight);
        } else {
            outRect.set(0, 0, mWidth, 0);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (mDivider == null || parent.getLayoutManager() == null) {
            return;
        }
        canvas.save();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!hasDivider(child, parent)) {
                continue;
            }
            parent.getDecoratedBoundsWithMargins(child, mBounds);
            if (mOrientation == VERTICAL) {
                int bottom = mBounds.bottom + Math.round(child.getTranslationY());
                mDivider.setBounds(mBounds.left, bottom - mHeight, mBounds.right, bottom);
            } else {
                int right = mBounds.right + Math.round(child.getTranslationX());
                mDivider.setBounds(right - mWidth, mBounds.top, right, mBounds.bottom);
            }
            mDivider.draw(canvas);
        }
        canvas.restore();
    }
}
