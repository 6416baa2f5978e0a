/*
 * Shows a horizontal row of 20dp icons from a small custom adapter, with 8dp between them. The row
 * is rebuilt on every measure: fillChildren puts in as many icons as the measured width allows.
 * When some must be left out, it ends with one "more" icon.
 */
package com.taltevo.android.modual.standardlaunchpad.appmanagement.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.taltevo.android.R;
import com.taltevo.android.utils.DensityUtils;

/**
 * A row of small icons (one per adapter item) that shows as many as fit and ends with a "more"
 * icon when some are left out.
 */
public class CollectionWithMoreIconView extends LinearLayout {

    /**
     * getView is called once for each shown item on every measure, so it should return a new view
     * each time; getItem is not used by this view.
     */
    public static abstract class BaseAdapter {
        public abstract int getCount();

        public abstract Object getItem(int position);

        public abstract View getView(int position);
    }

    private BaseAdapter mAdapter;
    private int mSpacing;

    public CollectionWithMoreIconView(Context context) {
        this(context, null);
    }

    public CollectionWithMoreIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        mSpacing = DensityUtils.dp2px(context, 8);
    }

    public void setAdapter(BaseAdapter adapter) {
        mAdapter = adapter;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are rebuilt before LinearLayout measures them; an UNSPECIFIED width counts as
        // unbounded, so every icon is shown.
        fillChildren(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void fillChildren(int maxWidth, boolean bounded) {
        removeAllViewsInLayout();
        if (mAdapter == null) {
            return;
        }
        int count = mAdapter.getCount();
        int iconSize = DensityUtils.dp2px(getContext(), 20);
        int used = getPaddingLeft() + getPaddingRight();
        for (int i = 0; i < count; i++) {
            // An icon is placed only if it and a "more" icon both fit, except the last one, which
            // needs room only for itself: with icon 20 and spacing 8 at density 1, no padding and
            // width 100, icons 1 and 2 fit (56 and 84), and a third fits only if it is the last
            // (56 + 28 = 84); otherwise "more" is shown.
            boolean lastFits = !bounded || used + (iconSize + mSpacing) * 2 <= maxWidth || i == count - 1 && used + iconSize + mSpacing <= maxWidth;
            if (!lastFits) {
                ImageView more = new ImageView(getContext());
                more.setImageResource(R.drawable.launchpad_app_more_icon);
                // The "more" icon gets no right margin and ends the row, so the rest of the items
                // are never inflated.
                addViewInLayout(more, -1, new LayoutParams(iconSize, iconSize), true);
                return;
            }
            View child = mAdapter.getView(i);
            LayoutParams params = new LayoutParams(iconSize, iconSize);
            params.rightMargin = mSpacing;
            addViewInLayout(child, -1, params, true);
            used += iconSize + mSpacing;
        }
    }
}
