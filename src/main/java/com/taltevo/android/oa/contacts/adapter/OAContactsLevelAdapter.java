/*
 * Draws a path of levels as a row of names. Earlier steps use the theme colour with an arrow after
 * them; the last step, the level shown, is grey and has no arrow. Tapping any step reports it to
 * the listener with its adapter position at click time. setList replaces the whole path and
 * redraws every step.
 */
package com.taltevo.android.oa.contacts.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.oa.contacts.bean.OAContactsLevelPath;

import java.util.ArrayList;
import java.util.List;

/**
 * The department path above a contacts list; the last step is the level shown.
 */
public class OAContactsLevelAdapter extends RecyclerView.Adapter<OAContactsLevelAdapter.Holder> {
    /**
     * The caller's list is kept as it is; a null list becomes empty.
     */
    private List<OAContactsLevelPath> mList = new ArrayList<>();
    private OnItemClickListener mListener;

    public interface OnItemClickListener {
        void onItemClick(OAContactsLevelPath item, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public List<OAContactsLevelPath> getList() {
        return mList;
    }

    public void setList(List<OAContactsLevelPath> list) {
        mList = list == null ? new ArrayList<>() : list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_oa_contacts_level, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        OAContactsLevelPath path = mList.get(position);
        // Whether a step is last is decided at bind time, so a path change must redraw the old
        // last step; setList redraws all of them.
        boolean last = position == mList.size() - 1;
        holder.tvName.setText(path.getName());
        holder.tvName.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), last ? R.color.sdk_color_gray_dark : R.color.sdk_color_theme));
        holder.ivArrow.setVisibility(last ? View.GONE : View.VISIBLE);
        holder.itemView.setOnClickListener(v -> {
            if (mListener != null) {
                // The position is read when tapped, so it reflects the current path.
                mListener.onItemClick(path, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        TextView tvName;
        View ivArrow;

        Holder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            ivArrow = itemView.findViewById(R.id.iv_arrow);
        }
    }
}
