/*
 * Binds a caller-owned list of TagDTO to a RecyclerView, followed by one footer row. The row type
 * comes from the position alone: positions below the list size are tags, and the position equal to
 * the size is the footer. Because the list is held by reference, the caller changes it and then
 * notifies the adapter. setStopLoadingMore changes the footer text the next time the footer is
 * bound.
 */
package com.taltevo.android.modual.activity.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.rest.hotTag.TagDTO;

import java.util.List;

/**
 * The tags found by a tag search, then a footer saying whether more are loading.
 */
public class ActivityTagAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;

    public interface OnItemClickListener {
        void onItemClick(int position, TagDTO item);
    }

    /**
     * The caller's list object itself, not a copy.
     */
    private final List<TagDTO> mTagDTOs;
    private OnItemClickListener mOnItemClickListener;
    /**
     * false shows the loading text in the footer, true shows the no-more text. The change appears
     * only after the footer is rebound.
     */
    private boolean mStopLoadingMore;

    public ActivityTagAdapter(List<TagDTO> tagDTOs) {
        this.mTagDTOs = tagDTOs;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setStopLoadingMore(boolean stopLoadingMore) {
        mStopLoadingMore = stopLoadingMore;
    }

    @Override
    public int getItemViewType(int position) {
        // For example, with 3 tags, positions 0 to 2 are tags and position 3 is the footer.
        return position < mTagDTOs.size() ? TYPE_ITEM : TYPE_FOOTER;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_ITEM ? R.layout.list_item_activity_tag : R.layout.list_footer_loading;
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        // RecyclerView.ViewHolder is abstract, so an empty subclass wraps the row; its child views
        // are looked up at bind time.
        return new RecyclerView.ViewHolder(view) { };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (getItemViewType(position) == TYPE_FOOTER) {
            TextView tvFooter = holder.itemView.findViewById(R.id.tv_loading);
            tvFooter.setText(mStopLoadingMore ? R.string.load_no_more : R.string.loading);
            return;
        }
        final TagDTO item = mTagDTOs.get(position);
        TextView tvName = holder.itemView.findViewById(R.id.tv_tag_name);
        tvName.setText(item.getName());
        holder.itemView.setOnClickListener(v -> {
            // The listener is read at click time, so one set after binding still receives clicks.
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(position, item);
            }
        });
    }

    @Override
    public int getItemCount() {
        // An empty list shows nothing at all, not even a lone footer. For example, 3 tags give 4
        // rows.
        return mTagDTOs.isEmpty() ? 0 : mTagDTOs.size() + 1;
    }
}
