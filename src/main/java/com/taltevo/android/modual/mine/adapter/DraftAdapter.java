/*
 * Shows the user's draft posts, each with its text, time and edit and delete buttons, followed by
 * one footer row. The footer exists only when there is at least one draft. Its text depends on the
 * stop-loading flag, which the owning screen sets. Edit and delete taps go to one listener with
 * the row's current adapter position.
 */
package com.taltevo.android.modual.mine.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.utils.DateUtils;
import com.taltevo.rest.forum.PostDTO;

import java.util.List;

/**
 * The user's draft posts, each with edit and delete, then a footer saying whether more are
 * loading.
 */
public class DraftAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;

    public interface OnItemClickListener {
        void onItemEditClick(View view, int position);

        void onItemDeleteClick(View view, int position);
    }

    /**
     * May be null, and size() treats null as an empty list.
     */
    private List<PostDTO> mPostDto;
    private OnItemClickListener mOnItemClickListener;
    private boolean mStopLoadingMore;

    public DraftAdapter(List<PostDTO> postDto) {
        this.mPostDto = postDto;
    }

    public void setPostDto(List<PostDTO> postDto) {
        this.mPostDto = postDto;
        notifyDataSetChanged();
    }

    /**
     * Doesn't notify the adapter, so the footer text changes the next time the footer is bound.
     */
    public void setStopLoadingMore(boolean stopLoadingMore) {
        this.mStopLoadingMore = stopLoadingMore;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    private int size() {
        return mPostDto == null ? 0 : mPostDto.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every position at or past the list size is the footer, which makes the footer the last
        // row.
        return position < size() ? TYPE_ITEM : TYPE_FOOTER;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_ITEM ? R.layout.recycler_item_draft : R.layout.recycler_item_draft_footer;
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        return new RecyclerView.ViewHolder(view) { };
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_FOOTER) {
            TextView tvFooter = holder.itemView.findViewById(R.id.tv_item_draft_more);
            tvFooter.setText(mStopLoadingMore ? R.string.load_no_more : R.string.loading);
            return;
        }
        PostDTO dto = mPostDto.get(position);
        TextView tvContent = holder.itemView.findViewById(R.id.tv_draft_content);
        TextView tvTime = holder.itemView.findViewById(R.id.tv_draft_time);
        String subject = dto.getSubject();
        // The subject is shown when it has text; otherwise the post content is shown.
        tvContent.setText(subject == null || subject.isEmpty() ? dto.getContent() : subject);
        tvTime.setText(dto.getCreateTime() == null ? null
                : DateUtils.formatTimeForComment(dto.getCreateTime().getTime(), holder.itemView.getContext()));
        holder.itemView.findViewById(R.id.tv_draft_edit).setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                // The position is read when the click happens, so it matches the row's place after
                // inserts or removals rather than the one at bind time.
                mOnItemClickListener.onItemEditClick(v, holder.getAdapterPosition());
            }
        });
        holder.itemView.findViewById(R.id.tv_draft_delete).setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemDeleteClick(v, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        // No footer without drafts: 0 drafts give 0 rows, 3 drafts give 4.
        return size() == 0 ? 0 : size() + 1;
    }
}
