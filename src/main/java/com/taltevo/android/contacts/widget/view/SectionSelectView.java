/*
 * Shows a list of SectionList columns in a horizontal RecyclerView; each column is a ScrollView
 * over a vertical LinearLayout of TextView entries, rebuilt on every bind. The view starts hidden:
 * expand shows it and rebinds, and collapse hides it. addSectionList only stores a column, so the
 * owner calls updateUI or expand after adding columns for them to appear, while clear refreshes at
 * once. Selection lives in each SectionList's currentSelectedPosition, which onEntryClick changes
 * before it redraws and notifies the listener.
 */
package com.taltevo.android.contacts.widget.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.contacts.widget.module.SectionList;

import java.util.ArrayList;
import java.util.List;

/**
 * A drop-down of side-by-side columns (SectionLists), e.g. department levels. Tapping an entry
 * selects it in its column and tells the RefreshSectionListener the new and the previous selection
 * of that column; the owner then rebuilds the columns it wants and calls updateUI().
 */
public class SectionSelectView<T> {

    public interface RefreshSectionListener<D> {
        void refresh(D selected, D previous);
    }

    private final Context mContext;
    private final RecyclerView mRecyclerView;
    private final List<SectionList> mSectionLists = new ArrayList<>();
    private final ColumnAdapter mAdapter = new ColumnAdapter();
    private RefreshSectionListener mRefreshSectionListener;
    /**
     * Column height in pixels; the default WRAP_CONTENT is negative, so columns wrap until a
     * positive height is set.
     */
    private int mHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
    private boolean mIsWrapContent;
    private boolean mExpand;

    public SectionSelectView(Context context) {
        this.mContext = context;
        mRecyclerView = new RecyclerView(context);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mRecyclerView.setVisibility(View.GONE);
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public void setRefreshSectionListener(RefreshSectionListener listener) {
        mRefreshSectionListener = listener;
    }

    public int getHeight() {
        return mHeight;
    }

    public void setHeight(int height) {
        mHeight = height;
        applyHeight();
    }

    /** With wrap content the columns take only the height they need, at most the set height. */
    public void setIsWrapContent(boolean isWrapContent) {
        mIsWrapContent = isWrapContent;
        applyHeight();
    }

    private void applyHeight() {
        ViewGroup.LayoutParams lp = mRecyclerView.getLayoutParams();
        // Only the RecyclerView's own height changes here; column heights are set in
        // onBindViewHolder from the same two fields, so existing columns follow only after
        // updateUI.
        lp.height = mIsWrapContent ? ViewGroup.LayoutParams.WRAP_CONTENT : mHeight;
        mRecyclerView.setLayoutParams(lp);
    }

    public boolean isExpand() {
        return mExpand;
    }

    public void expand() {
        mExpand = true;
        mRecyclerView.setVisibility(View.VISIBLE);
        // Rebinding here picks up columns added or changed while the view was hidden.
        updateUI();
    }

    public void collapse() {
        mExpand = false;
        mRecyclerView.setVisibility(View.GONE);
    }

    public void clear() {
        mSectionLists.clear();
        mAdapter.notifyDataSetChanged();
    }

    public void addSectionList(SectionList sectionList) {
        mSectionLists.add(sectionList);
    }

    public SectionList getItem(int position) {
        // Out-of-range positions give null rather than throwing.
        return position >= 0 && position < mSectionLists.size() ? mSectionLists.get(position) : null;
    }

    public int getCount() {
        return mSectionLists.size();
    }

    public void updateUI() {
        mAdapter.notifyDataSetChanged();
    }

    @SuppressWarnings("unchecked")
    private void onEntryClick(SectionList sectionList, int position) {
        // Read before the position changes, so the listener gets the old selection; tapping the
        // selected entry again passes the same item as both arguments.
        Object previous = sectionList.getSelected();
        sectionList.currentSelectedPosition = position;
        // Redraws the highlight before the listener runs; a listener that rebuilds the columns and
        // calls updateUI draws over it.
        updateUI();
        if (mRefreshSectionListener != null) {
            mRefreshSectionListener.refresh(sectionList.dtoList.get(position), previous);
        }
    }

    private class ColumnAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemCount() {
            return mSectionLists.size();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ScrollView scrollView = new ScrollView(mContext);
            LinearLayout column = new LinearLayout(mContext);
            column.setOrientation(LinearLayout.VERTICAL);
            scrollView.addView(column, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(scrollView) { };
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            final SectionList sectionList = mSectionLists.get(position);
            // Before the RecyclerView is laid out its width is 0, so the screen width stands in;
            // 1080 pixels over 3 columns gives each column 360. Math.max keeps the division
            // defined.
            int width = mRecyclerView.getWidth() > 0 ? mRecyclerView.getWidth() : mContext.getResources().getDisplayMetrics().widthPixels;
            // Any height of 0 or less, including the WRAP_CONTENT and MATCH_PARENT constants,
            // makes columns wrap their content.
            int height = mIsWrapContent || mHeight <= 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : mHeight;
            holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(width / Math.max(1, mSectionLists.size()), height));
            holder.itemView.setBackgroundColor(sectionList.listBackgroundColor);
            LinearLayout column = (LinearLayout) ((ScrollView) holder.itemView).getChildAt(0);
            // The column is cleared and refilled on every bind, because a recycled holder may have
            // shown another SectionList.
            column.removeAllViews();
            // 12dp in pixels; at density 2 that is 24 pixels of padding and a 12-pixel selection
            // dot.
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, mContext.getResources().getDisplayMetrics());
            for (int i = 0; i < sectionList.size(); i++) {
                final int index = i;
                boolean selected = i == sectionList.currentSelectedPosition;
                TextView entry = new TextView(mContext);
                entry.setGravity(Gravity.CENTER_VERTICAL);
                entry.setPadding(padding, padding, padding, padding);
                entry.setText(sectionList.getName(sectionList.dtoList.get(i)));
                entry.setTextColor(selected ? sectionList.selectedTextColor : sectionList.defaultTextColor);
                entry.setBackgroundColor(selected ? sectionList.selectedItemColor : sectionList.defaultItemColor);
                if (selected) {
                    GradientDrawable dot = new GradientDrawable();
                    dot.setShape(GradientDrawable.OVAL);
                    dot.setColor(sectionList.selectedDotColor);
                    dot.setSize(padding / 2, padding / 2);
                    entry.setCompoundDrawablesWithIntrinsicBounds(null, null, dot, null);
                }
                // index is a final copy of i for the lambda, and the click reports this column's
                // own SectionList.
                entry.setOnClickListener(v -> onEntryClick(sectionList, index));
                column.addView(entry, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
    }
}
