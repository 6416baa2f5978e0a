/*
 * Lays out every adapter item in rows of colCount columns, each item taking as many columns as its
 * span, and gives the view the full height of all rows, so any scrolling has to come from an outer
 * container. populate turns the adapter into child views and hooks their clicks. onMeasure and
 * onLayout then walk the children with the same column counter and row-break rule, so each row
 * breaks at the same child in both passes. Adapter changes, column count, margin and spacing
 * setters all lead back to a new measure and layout.
 */
package com.taltevo.android.modual.launchpad.navigator;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * A grid that is not scrolled by itself: all adapter items are laid out row by row in colCount
 * columns, each item taking its LayoutParams.span columns (an item that no longer fits the row
 * starts the next one). Its height is that of all rows. Items are clicked and long-clicked through
 * the AdapterView listeners.
 */
public class SpanVariableGridView extends AdapterView<ListAdapter> {

    /** Told the place of each item once it is laid out. */
    public interface CalculateChildrenPosition {
        /**
         * Runs from onLayout for every child on every layout pass, but only when the adapter
         * itself implements this interface; position is the child index, column is the first
         * column the item takes, and span is the already clamped span.
         */
        void onCalculatePosition(View child, int position, int column, int span);
    }

    /**
     * Carries how many columns an item takes; any span is accepted here because span() clamps it
     * to 1..colCount when it is read.
     */
    public static class LayoutParams extends ViewGroup.LayoutParams {
        public int span = 1;

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            // A null source falls back to MATCH_PARENT by WRAP_CONTENT, and span is copied only
            // from params of this type, so a view inflated with plain params takes one column.
            super(source == null ? new ViewGroup.LayoutParams(MATCH_PARENT, WRAP_CONTENT) : source);
            if (source instanceof LayoutParams) {
                span = ((LayoutParams) source).span;
            }
        }
    }

    private ListAdapter mAdapter;
    private int mColCount = 4;
    private int mItemMargin;
    private int mLineSpacing;
    private int mColumnSpacing;
    /**
     * When positive, a fixed width per column that replaces the width split from the view's own
     * width in itemWidth.
     */
    private int mColumnWidth;

    /**
     * Both a data change and an invalidation rebuild every item view from scratch.
     */
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            populate();
        }

        @Override
        public void onInvalidated() {
            populate();
        }
    };

    public SpanVariableGridView(Context context) {
        super(context);
    }

    public SpanVariableGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The old adapter is unhooked first so its later changes no longer rebuild this grid.
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mObserver);
        }
        populate();
    }

    /** Rebuilds the item views from the adapter. */
    private void populate() {
        // Views are dropped and re-created each time; getView always gets a null convertView, so
        // no view is reused.
        removeAllViewsInLayout();
        if (mAdapter != null) {
            for (int i = 0; i < mAdapter.getCount(); i++) {
                final int position = i;
                View child = mAdapter.getView(i, null, this);
                LayoutParams lp = child.getLayoutParams() instanceof LayoutParams
                        ? (LayoutParams) child.getLayoutParams() : new LayoutParams(child.getLayoutParams());
                // A click listener the adapter already set on the view is kept; otherwise a click
                // goes to performItemClick with the item's position and id.
                if (!child.hasOnClickListeners()) {
                    child.setOnClickListener(v -> performItemClick(v, position, mAdapter.getItemId(position)));
                }
                // The long-click listener is always replaced; with no OnItemLongClickListener it
                // returns false, so the press is not consumed.
                child.setOnLongClickListener(v -> getOnItemLongClickListener() != null
                        && getOnItemLongClickListener().onItemLongClick(this, v, position, mAdapter.getItemId(position)));
                // Children are added without a layout request each; the single requestLayout after
                // the loop covers them all.
                addViewInLayout(child, i, lp, true);
            }
        }
        requestLayout();
        invalidate();
    }

    private int itemWidth(int width) {
        if (mColumnWidth > 0) {
            return mColumnWidth;
        }
        // Splits the inner width evenly: width 400, no padding, spacing 10 and 4 columns give 400
        // - 30 = 370, then 370 / 4 = 92 by integer division, so the row can end a few pixels
        // short; a negative result becomes 0.
        int inner = width - getPaddingLeft() - getPaddingRight() - mColumnSpacing * (mColCount - 1);
        return Math.max(0, inner / Math.max(1, mColCount));
    }

    private int span(View child) {
        int span = child.getLayoutParams() instanceof LayoutParams ? ((LayoutParams) child.getLayoutParams()).span : 1;
        // A span of zero or less becomes 1 and one wider than the grid becomes a full row, e.g.
        // span 6 in 4 columns is 4, so every item fits in some row.
        return Math.max(1, Math.min(span, mColCount));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int itemWidth = itemWidth(width);
        int height = getPaddingTop() + getPaddingBottom();
        int column = 0;
        int rowHeight = 0;
        boolean firstRow = true;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int span = span(child);
            // An item that doesn't fit in what is left of the row closes that row: with 4 columns,
            // spans 3 then 2 give two rows; line spacing is added only between rows, never above
            // the first.
            if (column + span > mColCount) {
                height += rowHeight + (firstRow ? 0 : mLineSpacing);
                firstRow = false;
                column = 0;
                rowHeight = 0;
            }
            // The width covers span columns plus the gaps between them, minus the margin on both
            // sides: itemWidth 92, spacing 10, span 2 and margin 4 give 92*2 + 10 - 8 = 186; the
            // height is left for the child to choose.
            int w = itemWidth * span + mColumnSpacing * (span - 1) - mItemMargin * 2;
            child.measure(MeasureSpec.makeMeasureSpec(Math.max(0, w), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            // A row is as tall as its tallest item plus the margin above and below it.
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight() + mItemMargin * 2);
            column += span;
        }
        // Adds the last open row; with no children the height is just the padding.
        if (getChildCount() > 0) {
            height += rowHeight + (firstRow ? 0 : mLineSpacing);
        }
        // The width is taken as given, while the height is the sum of the rows, limited by the
        // parent's height spec.
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Uses the same column width and row-break rule as onMeasure, so each child lands in the
        // row it was measured for.
        int itemWidth = itemWidth(r - l);
        int top = getPaddingTop();
        int column = 0;
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int span = span(child);
            if (column + span > mColCount) {
                // Each row break moves down by the row's height plus line spacing, which matches
                // the height onMeasure added up.
                top += rowHeight + mLineSpacing;
                column = 0;
                rowHeight = 0;
            }
            // With column 2, itemWidth 92, spacing 10, no padding and margin 4, left = 2 * 102 + 4
            // = 208.
            int left = getPaddingLeft() + column * (itemWidth + mColumnSpacing) + mItemMargin;
            child.layout(left, top + mItemMargin, left + child.getMeasuredWidth(), top + mItemMargin + child.getMeasuredHeight());
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight() + mItemMargin * 2);
            if (mAdapter instanceof CalculateChildrenPosition) {
                ((CalculateChildrenPosition) mAdapter).onCalculatePosition(child, i, column, span);
            }
            column += span;
        }
    }

    /** The adapter position of the item under the point (in this view's coordinates), or INVALID_POSITION. */
    public int pointToPosition(float x, float y) {
        // The child index equals the adapter position because populate adds child i for item i;
        // the right and bottom edges are excluded, so a point on a shared edge belongs to the next
        // item.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (x >= child.getLeft() && x < child.getRight() && y >= child.getTop() && y < child.getBottom()) {
                return i;
            }
        }
        return INVALID_POSITION;
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    public int getColCount() {
        return mColCount;
    }

    public void setColCount(int colCount) {
        // Counts below 1 become 1; only a new layout is needed because spans are clamped when they
        // are read.
        mColCount = Math.max(1, colCount);
        requestLayout();
    }

    public void setItemMargin(int itemMargin) {
        mItemMargin = itemMargin;
        requestLayout();
    }

    public void setLineSpacing(int lineSpacing) {
        mLineSpacing = lineSpacing;
        requestLayout();
    }

    public void setColumnSpacing(int columnSpacing) {
        mColumnSpacing = columnSpacing;
        requestLayout();
    }

    public void setColumnWidth(int columnWidth) {
        mColumnWidth = columnWidth;
        requestLayout();
    }
}
