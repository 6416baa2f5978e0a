/*
 * Backs the template picker: an owned list of templates, each drawn by an
 * OAMeetingModelSelectHolder inflated from item_oa_meeting_model_select and given the adapter's
 * OnItemClickListener when it binds. setData swaps the whole list and redraws all rows, and
 * addData appends and reports just the new range. setOnItemClickListener also redraws, so that
 * visible holders get the new listener.
 */
package com.taltevo.android.oa.meeting.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.oa.meeting.adapter.holder.OAMeetingModelSelectHolder;
import com.taltevo.officeauto.rest.meeting.template.MeetingTemplateDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * The meeting templates to start a new meeting from, as tiles.
 */
public class OAMeetingModelSelectAdapter extends RecyclerView.Adapter<OAMeetingModelSelectHolder> {

    public interface OnItemClickListener {
        void onItemClick(MeetingTemplateDTO dto);
    }

    private final List<MeetingTemplateDTO> data = new ArrayList<>();
    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
        notifyDataSetChanged();
    }

    public void setData(List<MeetingTemplateDTO> list) {
        // The list is cleared first, so passing null leaves an empty list rather than keeping the
        // old rows.
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void addData(List<MeetingTemplateDTO> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        // The old size is read before the append: 6 rows plus 3 new ones report positions 6 to 8
        // as inserted.
        int start = data.size();
        data.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    /**
     * This is the live list itself. A direct change to it needs a matching notify call, or the
     * rows and the count drift apart.
     */
    public List<MeetingTemplateDTO> getData() {
        return data;
    }

    @NonNull
    @Override
    public OAMeetingModelSelectHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_oa_meeting_model_select, parent, false);
        return new OAMeetingModelSelectHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull OAMeetingModelSelectHolder holder, int position) {
        holder.bindData(data.get(position));
        holder.setOnItemClickListener(listener);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
