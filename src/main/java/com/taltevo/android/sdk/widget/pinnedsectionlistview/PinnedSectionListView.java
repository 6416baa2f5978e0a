/*
 * After the normal children are drawn, dispatchDraw walks back from the first visible adapter
 * position to the nearest row whose view type the adapter marks as pinned. It builds and lays out
 * a detached view for that row and paints it at the top, shifted up when the next pinned row
 * reaches it. The built view is cached together with its position and is rebuilt when the section
 * changes. setAdapter and a DataSetObserver reset that cache.
 */
package com.taltevo.android.sdk.widget.pinnedsectionlistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView whose section rows stay pinned at the top while their rows scroll under them. The
 * adapter tells which row types are sections ({@link PinnedSectionListAdapter}); with another
 * adapter nothing is pinned. A shadow under the pinned row can be switched off.
 */
public class PinnedSectionListView extends ListView {

    public interface PinnedSectionListAdapter extends ListAdapter {
        boolean isItemViewTypePinned(int viewType);
    }

    private boolean mShadowVisible = true;
    private final GradientDrawable mShadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
            new int[]{0x33000000, 0x00000000});
    private View mPinnedView;
    /**
     * -1 means no view is cached or the data changed. It also tells dispatchDraw not to hand the
     * old view back to the adapter for reuse.
     */
    private int mPinnedPosition = -1;
    // No initializers: setAdapter may run from the ListView constructor before field initialization.
    private ListAdapter mObservedAdapter;
    private DataSetObserver mDataSetObserver;

    public PinnedSectionListView(Context context) {
        super(context);
    }

    public PinnedSectionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PinnedSectionListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setShadowVisible(boolean visible) {
        mShadowVisible = visible;
        invalidate();
    }

    private boolean isPinned(ListAdapter adapter, int position) {
        // The range guard keeps the backward search and the look-ahead over visible rows from
        // asking the adapter about a position it lacks.
        return adapter instanceof PinnedSectionListAdapter && position >= 0 && position < adapter.getCount()
                && ((PinnedSectionListAdapter) adapter).isItemViewTypePinned(adapter.getItemViewType(position));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        ListAdapter adapter = getAdapter();
        if (!(adapter instanceof PinnedSectionListAdapter) || getChildCount() == 0) {
            return;
        }
        // The adapter's own positions (ListView wraps it when there are headers or footers).
        int first = getFirstVisiblePosition() - getHeaderViewsCount();
        int section = first;
        // While a header row is the first visible row, first is negative and nothing is pinned.
        while (section >= 0 && !isPinned(adapter, section)) {
            section--;
        }
        if (section < 0) {
            return;
        }
        if (mPinnedView == null || mPinnedPosition != section) {
            // Measured to the list's inner width and laid out at 0,0. It is never added as a
            // child, so it is drawn by hand further down.
            mPinnedView = adapter.getView(section, mPinnedPosition == -1 ? null : mPinnedView, this);
            mPinnedPosition = section;
            int widthSpec = MeasureSpec.makeMeasureSpec(getWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
            int heightSpec = MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.AT_MOST);
            mPinnedView.measure(widthSpec, heightSpec);
            mPinnedView.layout(0, 0, mPinnedView.getMeasuredWidth(), mPinnedView.getMeasuredHeight());
        }
        // The next section row pushes the pinned one up as it arrives.
        int offset = 0;
        for (int i = 1; i < getChildCount(); i++) {
            if (isPinned(adapter, first + i)) {
                View next = getChildAt(i);
                // Example: a pinned view 40px tall with the next section row's top at 25 gives an
                // offset of -15, drawing the pinned row 15px higher. Once that row's top is 40 or
                // more, the offset stays 0.
                offset = Math.min(0, next.getTop() - mPinnedView.getHeight());
                break;
            }
        }
        canvas.save();
        canvas.translate(getPaddingLeft(), getPaddingTop() + offset);
        // When the shadow shows, the clip is 12px taller to leave room for the shadow strip below
        // the pinned row.
        canvas.clipRect(0, 0, mPinnedView.getWidth(), mPinnedView.getHeight() + (mShadowVisible ? 12 : 0));
        mPinnedView.draw(canvas);
        if (mShadowVisible) {
            mShadow.setBounds(0, mPinnedView.getHeight(), mPinnedView.getWidth(), mPinnedView.getHeight() + 12);
            mShadow.draw(canvas);
        }
        canvas.restore();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        mPinnedView = null;
        mPinnedPosition = -1;
        if (mDataSetObserver == null) {
            mDataSetObserver = new DataSetObserver() {
                @Override
                public void onChanged() {
                    // Only the position is reset; the next draw then sees a mismatch and rebuilds
                    // the view.
                    mPinnedPosition = -1;
                }

                @Override
                public void onInvalidated() {
                    mPinnedPosition = -1;
                }
            };
        }
        // Detaches from the previous adapter first, so an old adapter no longer resets the pinned
        // view; the single observer instance is reused across adapters.
        if (mObservedAdapter != null) {
            mObservedAdapter.unregisterDataSetObserver(mDataSetObserver);
        }
        mObservedAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(mDataSetObserver);
        }
        super.setAdapter(adapter);
    }
}
