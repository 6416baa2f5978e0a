/*
 * Holds the hot tags shown as a row of labels, one per tag. The adapter keeps its own copy of the
 * list, which setHotTags refills before the whole row redraws. The click listener is read only
 * when an item is tapped, so it can be set or replaced at any time, before or after binding.
 */
package com.taltevo.android.vendor.main.fragment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.rest.hotTag.TagDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * The hot tags above the information flow, one label each; a click reports the tag's position.
 */
public class InformationAdapter extends RecyclerView.Adapter<InformationAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private final Context mContext;
    private final List<TagDTO> mHotTags = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;

    public InformationAdapter(Context context, List<TagDTO> hotTags) {
        this.mContext = context;
        setHotTags(hotTags);
    }

    /**
     * Copies the entries into the adapter's own list, so later changes to the caller's list don't
     * show. A null list leaves the row empty, and every item is redrawn afterwards.
     */
    public void setHotTags(List<TagDTO> hotTags) {
        mHotTags.clear();
        if (hotTags != null) {
            mHotTags.addAll(hotTags);
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_information_tag_mainscreen, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.tvTag.setText(mHotTags.get(position).getName());
        // The position is read when the click happens, not when the row is bound. After inserts or
        // removals the listener gets the item's current place. It gets RecyclerView.NO_POSITION
        // (-1) if the item has left the adapter.
        holder.itemView.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(v, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mHotTags.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvTag;

        ViewHolder(View itemView) {
            super(itemView);
            tvTag = (TextView) itemView.findViewById(R.id.tv_information_tag);
        }
    }
}
