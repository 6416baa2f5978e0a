/*
 * Lays out the picture views that a NineImageAdapter creates, at most nine. setAdapter rebuilds
 * the children and wires each tap to report its index. onMeasure sizes the children, and onLayout
 * places them in rows using the column count from columns(). Every child is a square cell a third
 * of the width less two spacings, except a lone picture when the adapter gives it a size. The
 * spacing is 4 dp converted to pixels.
 */
package com.taltevo.android.oa.associates.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.taltevo.android.oa.associates.view.adapter.NineImageAdapter;

/**
 * Up to nine pictures of a moment: one picture at its own size, four in two columns, the
 * others in three columns.
 */
public class NineGridView extends ViewGroup {
    private static final int MAX = 9;
    private final int mSpacing;
    private NineImageAdapter mAdapter;
    private OnImageClickListener mOnImageClickListener;

    public interface OnImageClickListener {
        void onImageClick(int position, View view);
    }

    public NineGridView(Context context) {
        this(context, null);
    }

    public NineGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSpacing = (int) (4 * context.getResources().getDisplayMetrics().density);
    }

    public void setOnImageClickListener(OnImageClickListener listener) {
        mOnImageClickListener = listener;
    }

    public void setAdapter(NineImageAdapter adapter) {
        mAdapter = adapter;
        removeAllViews();
        // Pictures after the ninth are never shown, even when the adapter holds more.
        int count = Math.min(adapter.getCount(), MAX);
        for (int i = 0; i < count; i++) {
            final int position = i;
            View child = adapter.createImageView(getContext(), i);
            child.setOnClickListener(v -> {
                if (mOnImageClickListener != null) {
                    mOnImageClickListener.onImageClick(position, v);
                }
            });
            addView(child);
            // Views are created and bound in the same order, so child i always loads the adapter's
            // i-th URL.
            adapter.bindImage(child, i);
        }
        requestLayout();
    }

    private int columns() {
        int count = getChildCount();
        // Four pictures form a 2 by 2 grid, one to three form a single row of that many columns,
        // and more form three columns. The max with 1 keeps the divisor above zero when there are
        // no children.
        return count == 4 ? 2 : Math.min(3, Math.max(count, 1));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int count = getChildCount();
        if (count == 0) {
            setMeasuredDimension(width, 0);
            return;
        }
        // A lone picture keeps its aspect ratio. With a stored size of 600 by 400 and 300 px
        // available, w is 300 and h is 400*300/600 = 200.
        if (count == 1 && mAdapter != null && mAdapter.getSingleWidth() > 0) {
            int w = Math.min(mAdapter.getSingleWidth(), width);
            int h = mAdapter.getSingleHeight() * w / mAdapter.getSingleWidth();
            getChildAt(0).measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
            setMeasuredDimension(width, h);
            return;
        }
        // With 1000 px of width and 12 px spacing, each cell is (1000-24)/3 = 325 px, whatever the
        // column count.
        int cell = (width - 2 * mSpacing) / 3;
        for (int i = 0; i < count; i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY));
        }
        // Rows are rounded up: seven pictures in three columns give (7+2)/3 = 3 rows.
        int rows = (count + columns() - 1) / columns();
        setMeasuredDimension(width, rows * cell + (rows - 1) * mSpacing);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int columns = columns();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Positions step by each child's measured size plus the spacing, so a lone sized
            // picture sits at the top left.
            int left = (i % columns) * (child.getMeasuredWidth() + mSpacing);
            int top = (i / columns) * (child.getMeasuredHeight() + mSpacing);
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }
}
