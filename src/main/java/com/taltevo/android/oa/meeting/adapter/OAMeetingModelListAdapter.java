/*
 * Keeps its own list of meeting templates and shows each one through an OAMeetingModelListHolder
 * built from item_oa_meeting_model_list. setData replaces the whole list and redraws every row.
 * addData appends and reports only the new range, so existing rows keep their state. The click
 * listener lives in the adapter and is handed to each holder every time that holder binds.
 */
package com.taltevo.android.oa.meeting.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.oa.meeting.adapter.holder.OAMeetingModelListHolder;
import com.taltevo.officeauto.rest.meeting.template.MeetingTemplateDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's meeting templates, one row each with an edit button.
 */
public class OAMeetingModelListAdapter extends RecyclerView.Adapter<OAMeetingModelListHolder> {

    /**
     * Never null. It is filled only by copying elements in, so later changes to a caller's list do
     * not show here.
     */
    private final List<MeetingTemplateDTO> data = new ArrayList<>();
    private OAMeetingModelListHolder.OnModelListClickListener listener;

    public void setOnModelListClickListener(OAMeetingModelListHolder.OnModelListClickListener listener) {
        this.listener = listener;
        notifyDataSetChanged();
    }

    public void setData(List<MeetingTemplateDTO> list) {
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
        // The size is read before the append: with 8 rows and 4 new ones, rows 8 to 11 are
        // reported as inserted.
        int start = data.size();
        data.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    public List<MeetingTemplateDTO> getData() {
        return data;
    }

    @NonNull
    @Override
    public OAMeetingModelListHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_oa_meeting_model_list, parent, false);
        return new OAMeetingModelListHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull OAMeetingModelListHolder holder, int position) {
        holder.bindData(data.get(position));
        holder.setOnModelListClickListener(listener);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
