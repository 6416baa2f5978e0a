/*
 * Binds a list of HotlineDTO to rows of item_hotline, filling in the name and the contact text.
 * Tapping a row dials its contact through DeviceUtils.call. The list is held by reference, not
 * copied, and setHotlines swaps it and redraws every row.
 */
package com.taltevo.android.modual.hotlines.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.utils.DeviceUtils;
import com.taltevo.rest.servicehotline.HotlineDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * The service hotlines of the community: name and number; a tap calls it.
 */
public class HotlinesRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Activity mActivity;
    private List<HotlineDTO> mHotlines;

    public HotlinesRvAdapter(Activity activity, List<HotlineDTO> hotlines) {
        this.mActivity = activity;
        // A null list becomes an empty one, so getItemCount and binding never meet null.
        this.mHotlines = hotlines == null ? new ArrayList<>() : hotlines;
    }

    public void setHotlines(List<HotlineDTO> hotlines) {
        this.mHotlines = hotlines == null ? new ArrayList<>() : hotlines;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.item_hotline, parent, false);
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass holds the view; the
        // text views are looked up by id on each bind.
        return new RecyclerView.ViewHolder(view) { };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final HotlineDTO dto = mHotlines.get(position);
        ((TextView) holder.itemView.findViewById(R.id.tv_hotline_name)).setText(dto.getName());
        ((TextView) holder.itemView.findViewById(R.id.tv_hotline_phone)).setText(dto.getContact());
        // The listener is set on each bind and captures that bind's dto, so a recycled row calls
        // the number it now shows. An empty or null contact does nothing.
        holder.itemView.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(dto.getContact())) {
                DeviceUtils.call(mActivity, dto.getContact());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mHotlines.size();
    }
}
