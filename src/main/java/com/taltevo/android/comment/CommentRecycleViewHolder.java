/*
 * Wraps a RecyclerView that it creates and adds to the container, so a screen drives its comment
 * list only through setters. Each setter changes one list or flag and calls notifyDataSetChanged.
 * The inner CommentAdapter reads the same fields at bind time: headers come first, then comments
 * (only while comments are enabled), then one footer whose text comes from mLoading, mEmpty,
 * mHasMore and mShowEmptyTip. A scroll listener calls onLoadMore once the footer shows; that sets
 * mLoading and calls the OnLoadMoreListener, and the caller ends the round with new data and
 * setLoading(false).
 */
package com.taltevo.android.comment;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.comment.adapter.CommentViewHolder;
import com.taltevo.android.comment.entity.CommentDTOWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * The comment list of a detail screen: a RecyclerView filling the given container, with the
 * screen's header views on top, one row a comment and a footer that says loading, no comments or
 * the end. Scrolling to the end asks the OnLoadMoreListener for the next page while there is more.
 */
public class CommentRecycleViewHolder {
    /**
     * View types are comments, the single footer, and headers from 1000 up. Each header position
     * has its own type, so RecyclerView never reuses a header's holder for another header.
     */
    private static final int TYPE_COMMENT = 0;
    private static final int TYPE_FOOTER = 1;
    private static final int TYPE_HEADER_BASE = 1000;

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private final Context mContext;
    private final RecyclerView mRecyclerView;
    private final LinearLayoutManager mLayoutManager;
    private final CommentAdapter mAdapter = new CommentAdapter();
    /**
     * Each header is shown by the header row of its index, in the order the headers were added.
     */
    private final List<View> mHeaderViews = new ArrayList<>();
    /**
     * Never null. The list is kept by reference and not copied, so later changes to the caller's
     * list show after notifyDataSetChanged.
     */
    private List<CommentDTOWrapper> mData = new ArrayList<>();
    private OnLoadMoreListener mOnLoadMoreListener;
    private OnItemClickListener mOnItemClickListener;
    private OnItemLongClickListener mOnItemLongClickListener;
    private boolean mCommentEnable;
    private boolean mShowEmptyTip;
    private boolean mHasMore;
    /**
     * Set by onLoadMore when a page is asked for and cleared only through setLoading. While it is
     * true, no further page is requested.
     */
    private boolean mLoading;
    private boolean mEmpty;

    public CommentRecycleViewHolder(Context context, ViewGroup container) {
        this(context, container, true);
    }

    public CommentRecycleViewHolder(Context context, ViewGroup container, boolean commentEnable) {
        this(context, container, commentEnable, false);
    }

    /**
     * @param showEmptyTip whether an empty list says so in its footer
     */
    public CommentRecycleViewHolder(Context context, ViewGroup container, boolean commentEnable, boolean showEmptyTip) {
        this.mContext = context;
        this.mCommentEnable = commentEnable;
        this.mShowEmptyTip = showEmptyTip;
        mRecyclerView = new RecyclerView(context);
        mLayoutManager = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Fires once the last visible position reaches the footer. Example: 2 headers and
                // 10 comments give 13 items, so a request starts when position 12 becomes visible.
                // The flags in onLoadMore stop repeated scroll events from asking twice.
                if (mLayoutManager.findLastVisibleItemPosition() >= mAdapter.getItemCount() - 1) {
                    onLoadMore();
                }
            }
        });
        container.addView(mRecyclerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setData(List<CommentDTOWrapper> data) {
        // A null list is swapped for an empty one, so the adapter can always call size and get.
        mData = data == null ? new ArrayList<>() : data;
        mAdapter.notifyDataSetChanged();
    }

    public void addHeaderView(View view) {
        mHeaderViews.add(view);
        mAdapter.notifyDataSetChanged();
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mOnLoadMoreListener = listener;
    }

    public void addOnScrollListener(RecyclerView.OnScrollListener listener) {
        mRecyclerView.addOnScrollListener(listener);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        mOnItemLongClickListener = listener;
    }

    public void notifyDataSetChanged() {
        mAdapter.notifyDataSetChanged();
    }

    public void setHasMore(boolean hasMore) {
        mHasMore = hasMore;
        mAdapter.notifyDataSetChanged();
    }

    public void setLoading(boolean loading) {
        mLoading = loading;
        mAdapter.notifyDataSetChanged();
    }

    public void setCommentEnable(boolean commentEnable) {
        mCommentEnable = commentEnable;
        mAdapter.notifyDataSetChanged();
    }

    public void showEmptyView(boolean empty) {
        mEmpty = empty;
        mAdapter.notifyDataSetChanged();
    }

    public void setNestedScrollingEnabled(boolean enabled) {
        mRecyclerView.setNestedScrollingEnabled(enabled);
    }

    /** Asks for the next page unless one is loading or there is none. */
    public void onLoadMore() {
        // All four must hold: comments enabled, more pages, no page loading, and a listener set.
        // mLoading is set before the call so the next scroll event cannot start a second request.
        // No redraw happens here, so the footer shows the loading text only on its next bind.
        if (mCommentEnable && mHasMore && !mLoading && mOnLoadMoreListener != null) {
            mLoading = true;
            mOnLoadMoreListener.onLoadMore();
        }
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public View getLastVisibleItemView() {
        // findLastVisibleItemPosition returns a negative value when nothing is laid out, and that
        // case becomes null.
        int last = mLayoutManager.findLastVisibleItemPosition();
        return last < 0 ? null : mLayoutManager.findViewByPosition(last);
    }

    private class CommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private int commentCount() {
            // With comments disabled the rows are dropped but the data is kept, so headers and the
            // footer stay.
            return mCommentEnable ? mData.size() : 0;
        }

        @Override
        public int getItemCount() {
            // Always at least 1, for the footer. Example: 1 header and 3 comments give 5 items:
            // position 0 is type 1000, positions 1 to 3 are comments and position 4 is the footer.
            return mHeaderViews.size() + commentCount() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            if (position < mHeaderViews.size()) {
                return TYPE_HEADER_BASE + position;
            }
            return position - mHeaderViews.size() < commentCount() ? TYPE_COMMENT : TYPE_FOOTER;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType >= TYPE_HEADER_BASE) {
                // The view type carries the header's index, so type 1002 is mHeaderViews.get(2).
                View header = mHeaderViews.get(viewType - TYPE_HEADER_BASE);
                // A view can have only one parent. When RecyclerView creates a new holder for a
                // header that is still attached elsewhere, the header is detached first so that
                // adding it does not throw.
                if (header.getParent() instanceof ViewGroup) {
                    ((ViewGroup) header.getParent()).removeView(header);
                }
                header.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return new RecyclerView.ViewHolder(header) { };
            }
            if (viewType == TYPE_COMMENT) {
                // The context passed to the constructor must be an Activity, or this cast throws.
                CommentViewHolder holder = CommentViewHolder.createViewHolder((Activity) mContext, parent, R.layout.list_item_comment);
                holder.setOnItemClickListener(mOnItemClickListener);
                holder.setOnItemLongClickListener(mOnItemLongClickListener);
                return holder;
            }
            TextView footer = new TextView(mContext);
            footer.setGravity(Gravity.CENTER);
            int padding = mContext.getResources().getDimensionPixelSize(R.dimen.sdk_spacing_medium);
            footer.setPadding(padding, padding, padding, padding);
            footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(footer) { };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof CommentViewHolder) {
                // The comment index is the position minus the headers; for example, position 3
                // with 2 headers binds mData.get(1).
                int index = position - mHeaderViews.size();
                CommentViewHolder commentHolder = (CommentViewHolder) holder;
                // Listeners are set again on every bind because they may have been set after this
                // holder was created.
                commentHolder.setOnItemClickListener(mOnItemClickListener);
                commentHolder.setOnItemLongClickListener(mOnItemLongClickListener);
                commentHolder.bindData(index, mData.get(index));
            } else if (holder.itemView instanceof TextView && getItemViewType(position) == TYPE_FOOTER) {
                // Only the footer gets here. Headers may be TextViews too, so the branch checks
                // the view type as well as the class.
                TextView footer = (TextView) holder.itemView;
                // Footer states in order of priority: hidden while comments are disabled, then
                // loading, then empty (with text only when showEmptyTip is set), then no more
                // pages, and blank otherwise while more pages remain.
                if (!mCommentEnable) {
                    footer.setVisibility(View.GONE);
                    return;
                }
                footer.setVisibility(View.VISIBLE);
                if (mLoading) {
                    footer.setText(R.string.loading);
                } else if (mEmpty || mData.isEmpty()) {
                    footer.setText(mShowEmptyTip ? mContext.getString(R.string.comment_empty) : "");
                } else if (!mHasMore) {
                    footer.setText(R.string.comment_no_more);
                } else {
                    footer.setText("");
                }
            }
        }
    }
}
