/*
 * Lists RemindTagsDTO entries with a colour dot and a name, then a final add row that reuses the
 * tag layout. The tick follows selectId, which is matched against each tag's id. The adapter never
 * changes the selection on a tap, so the caller calls setSelectId after onItemClick. setData and
 * setSelectId both redraw every row.
 */
package com.taltevo.android.vendor.modual.remind.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.rest.remind.dto.RemindTagsDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's remind tags to pick one for a remind: colour dot and name, a tick on the chosen tag.
 */
public class RemindCategorySettingAdapter extends RecyclerView.Adapter<RemindCategorySettingAdapter.Holder> {

    public interface OnItemClickListener {
        void onItemClick(RemindTagsDTO dto);

        /** The add row after the tags was tapped. */
        void onAddClick();
    }

    /**
     * Tag rows use view type 0; only the last position has this type.
     */
    private static final int TYPE_ADD = 1;

    private List<RemindTagsDTO> data = new ArrayList<>();
    /**
     * Compared with equals, so a matching Long value ticks the tag whatever the boxing; null ticks
     * nothing.
     */
    private Long selectId;
    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setData(List<RemindTagsDTO> data) {
        // Never stores null, so data.size() is always safe.
        this.data = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }

    public void setSelectId(Long selectId) {
        this.selectId = selectId;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_remind_tag, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        if (getItemViewType(position) == TYPE_ADD) {
            // The add row: the tag row with "add" as its name, no colour dot and no tick.
            holder.tvName.setText(R.string.remind_add_tag);
            // Add rows are recycled only into add rows because their view type differs, so hiding
            // these views here never affects tag rows.
            holder.ivColor.setVisibility(View.GONE);
            holder.ivChecked.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(v -> {
                if (listener != null) listener.onAddClick();
            });
            return;
        }
        RemindTagsDTO dto = data.get(position);
        holder.tvName.setText(dto.getName());
        // Used when the tag has no colour, or when parseColor rejects it and the assignment below
        // never happens.
        int color = 0xFFCCCCCC;
        if (!TextUtils.isEmpty(dto.getColour())) {
            try {
                color = Color.parseColor(dto.getColour());
            } catch (IllegalArgumentException ignored) {
            }
        }
        // The dot is tinted, not replaced, so its shape comes from the drawable in the layout.
        holder.ivColor.setColorFilter(color);
        // A tag with a null id is never ticked, even when selectId is also null.
        holder.ivChecked.setVisibility(dto.getId() != null && dto.getId().equals(selectId) ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) listener.onItemClick(dto);
        });
    }

    @Override
    public int getItemCount() {
        // The +1 is the add row, which shows even when there are no tags.
        return data.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // With 4 tags, position 4 is the add row.
        return position == data.size() ? TYPE_ADD : 0;
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView ivColor;
        final TextView tvName;
        final ImageView ivChecked;

        Holder(View itemView) {
            super(itemView);
            ivColor = itemView.findViewById(R.id.iv_remind_tag_color);
            tvName = itemView.findViewById(R.id.tv_remind_tag_name);
            ivChecked = itemView.findViewById(R.id.iv_remind_tag_checked);
        }
    }
}
