/*
 * Turns a list of items into pages, each a vertical stack of up to mNoticeCount titles, and adds
 * them as children of the ViewFlipper, which fades from one page to the next. Page size, line
 * count and text colour are read only while startWithList builds pages, so setConfig and
 * setTextColor must come before it to take effect. Each title's tap passes its own ItemModule to
 * whatever listener is set at the time of the tap.
 */
package com.taltevo.android.sdk.widget.marqueeview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.List;

/**
 * A bulletin board that flips through items from bottom to top: each page shows a number of items
 * ({@link #setConfig}), each title in up to a number of lines; pages change every few seconds when
 * there is more than one. A tap on an item goes to the item click listener.
 */
public class MarqueeView extends ViewFlipper {

    /**
     * Milliseconds between page changes.
     */
    private static final int FLIP_INTERVAL = 3000;

    public interface OnItemClickListener {
        void onItemClick(ItemModule module);
    }

    /**
     * position is the caller's own number for the item, which getmCurIndex hands back. It need not
     * match the item's index in the list.
     */
    public static class ItemModule {
        private final int position;
        private final String title;

        public ItemModule(int position, String title) {
            this.position = position;
            this.title = title;
        }

        public int getPosition() {
            return position;
        }

        public String getTitle() {
            return title;
        }
    }

    private int mRowCount = 1;
    private int mNoticeCount = 1;
    private int mTextColor = 0xFF333333;
    private List<ItemModule> mItems;
    private OnItemClickListener mOnItemClickListener;

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(FLIP_INTERVAL);
        setInAnimation(AnimationUtils.loadAnimation(context, android.R.anim.fade_in));
        setOutAnimation(AnimationUtils.loadAnimation(context, android.R.anim.fade_out));
    }

    /**
     * @param rowCount    the most lines of one item's title
     * @param noticeCount the items on one page
     */
    public void setConfig(int rowCount, int noticeCount) {
        // Clamped to at least 1. A page size of 0 would keep the paging loop's start from ever
        // advancing.
        mRowCount = Math.max(rowCount, 1);
        mNoticeCount = Math.max(noticeCount, 1);
    }

    public void setTextColor(int color) {
        mTextColor = color;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /** The list position of the first item on the page in view, or -1 without items. */
    public int getmCurIndex() {
        if (mItems == null || mItems.isEmpty()) {
            return -1;
        }
        // Each page holds mNoticeCount items, so with three items a page, page 2 starts at item 6.
        int index = getDisplayedChild() * mNoticeCount;
        return index < mItems.size() ? mItems.get(index).getPosition() : -1;
    }

    public void startWithList(List<ItemModule> items, BulletinItemViewType type) {
        // Stops and clears first, so a new list replaces the old pages instead of adding to them.
        // A null or empty list leaves the view blank.
        stopFlipping();
        removeAllViews();
        mItems = items;
        if (items == null || items.isEmpty()) {
            return;
        }
        // For example, 7 items at 3 a page give pages starting at 0, 3 and 6, and the last page
        // holds one item.
        for (int start = 0; start < items.size(); start += mNoticeCount) {
            LinearLayout page = new LinearLayout(getContext());
            page.setOrientation(LinearLayout.VERTICAL);
            page.setGravity(Gravity.CENTER_VERTICAL);
            for (int i = start; i < Math.min(start + mNoticeCount, items.size()); i++) {
                final ItemModule module = items.get(i);
                TextView text = new TextView(getContext());
                text.setText(module.getTitle());
                text.setTextColor(mTextColor);
                text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                text.setMaxLines(mRowCount);
                // Titles longer than mRowCount lines are cut with an ellipsis at the end.
                text.setEllipsize(TextUtils.TruncateAt.END);
                text.setOnClickListener(v -> {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(module);
                    }
                });
                page.addView(text, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            addView(page, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        // A single page stays still.
        if (getChildCount() > 1) {
            startFlipping();
        }
    }
}
