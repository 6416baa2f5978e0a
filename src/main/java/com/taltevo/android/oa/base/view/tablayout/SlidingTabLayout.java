/*
 * Builds one equal-width TextView per adapter page in a horizontal container, and registers itself
 * as the pager's page-change listener. Page selection recolors the tabs. Page scrolling records
 * the left page and the offset and then redraws, and onDraw places a fixed-width bar under the
 * point between that tab and the next. setViewPager must run before notifyDataSetChanged, which
 * reads the pager; call notifyDataSetChanged again when the page count or titles change.
 */
package com.taltevo.android.oa.base.view.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A row of tab titles bound to a ViewPager: the titles given or else the pager's page titles; a tap
 * selects that page, and a line under the current tab follows the paging.
 */
public class SlidingTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    private static final int COLOR_SELECTED = 0xFF3F7EF5;
    private static final int COLOR_NORMAL = 0xFF666666;

    private final LinearLayout mTabsContainer;
    private final Paint mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDensity;
    private ViewPager mViewPager;
    private String[] mTitles;
    private int mCurrentTab;
    private float mCurrentPositionOffset;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // fillViewport stretches the container to the scroll view's width, so a few tabs share the
        // whole row.
        setFillViewport(true);
        // A ViewGroup skips onDraw by default; turning that off lets the indicator be drawn.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        mDensity = context.getResources().getDisplayMetrics().density;
        mTabsContainer = new LinearLayout(context);
        addView(mTabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicatorPaint.setColor(COLOR_SELECTED);
    }

    public void setViewPager(ViewPager viewPager) {
        setViewPager(viewPager, null);
    }

    /**
     * Binds the pager with these tab titles instead of the adapter's page titles.
     */
    public void setViewPager(ViewPager viewPager, String[] titles) {
        if (viewPager == null || viewPager.getAdapter() == null) {
            // A missing pager or adapter is rejected here, since notifyDataSetChanged reads both.
            throw new IllegalStateException("ViewPager or ViewPager adapter can not be NULL !");
        }
        mTitles = titles;
        mViewPager = viewPager;
        // Removing first keeps a repeated setViewPager from registering this listener twice.
        mViewPager.removeOnPageChangeListener(this);
        mViewPager.addOnPageChangeListener(this);
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        mTabsContainer.removeAllViews();
        PagerAdapter adapter = mViewPager.getAdapter();
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            // Given titles win by index; pages past the array's end fall back to the adapter's
            // title, and a null title shows as empty. Example: two titles on three pages use the
            // adapter's title for the third page.
            CharSequence title = mTitles != null && i < mTitles.length ? mTitles[i] : adapter.getPageTitle(i);
            tab.setText(title == null ? "" : title);
            tab.setGravity(Gravity.CENTER);
            int padding = (int) (12 * mDensity);
            tab.setPadding(padding, 0, padding, 0);
            tab.setOnClickListener(v -> mViewPager.setCurrentItem(position));
            // Width 0 with weight 1 gives every tab the same share of the container.
            mTabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // Read from the pager, so rebuilding keeps the highlight on the page being shown.
        mCurrentTab = mViewPager.getCurrentItem();
        updateTabSelection();
    }

    public int getCurrentTab() {
        return mCurrentTab;
    }

    private void updateTabSelection() {
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            View child = mTabsContainer.getChildAt(i);
            child.setSelected(i == mCurrentTab);
            if (child instanceof TextView) {
                ((TextView) child).setTextColor(i == mCurrentTab ? COLOR_SELECTED : COLOR_NORMAL);
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // During a drag, position is the page at the left edge, so getCurrentTab follows it at
        // once while the colors change only in onPageSelected.
        mCurrentTab = position;
        mCurrentPositionOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        mCurrentTab = position;
        updateTabSelection();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // getChildAt returns null for an index out of range, for example before any tabs exist,
        // and then no line is drawn.
        View current = mTabsContainer.getChildAt(mCurrentTab);
        if (current == null) {
            return;
        }
        float left = current.getLeft();
        float right = current.getRight();
        View next = mTabsContainer.getChildAt(mCurrentTab + 1);
        if (next != null && mCurrentPositionOffset > 0) {
            // Moves both edges toward the next tab by the offset. Example: current tab 0..100,
            // next tab 100..250 and offset 0.5 give 50..175, centered at 112.5.
            left += mCurrentPositionOffset * (next.getLeft() - left);
            right += mCurrentPositionOffset * (next.getRight() - right);
        }
        // The line is 20 dp wide and 2 dp tall, centered under that point and resting on the
        // view's bottom edge.
        float indicatorWidth = 20 * mDensity;
        float center = (left + right) / 2;
        float height = getHeight();
        canvas.drawRect(center - indicatorWidth / 2, height - 2 * mDensity, center + indicatorWidth / 2, height, mIndicatorPaint);
    }
}
