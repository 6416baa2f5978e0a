/*
 * Lists a meeting's invitees for picking: an owned list of MeetingInvitationDTO rows, each drawn
 * by an OAMeetingPeopleSelectHolder from item_oa_meeting_people_select. The adapter's
 * OnItemClickListener is given to each holder as it binds, so changing the listener redraws every
 * row. setData replaces the rows outright, and addData appends and reports only the inserted
 * range.
 */
package com.taltevo.android.oa.meeting.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.oa.meeting.adapter.holder.OAMeetingPeopleSelectHolder;
import com.taltevo.officeauto.rest.meeting.reservation.MeetingInvitationDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * The invitees of a meeting, to pick one from.
 */
public class OAMeetingPeopleSelectAdapter extends RecyclerView.Adapter<OAMeetingPeopleSelectHolder> {

    public interface OnItemClickListener {
        void onItemClick(MeetingInvitationDTO dto);
    }

    /**
     * Owned by the adapter: only elements are copied in, and getData returns this same list, not a
     * copy.
     */
    private final List<MeetingInvitationDTO> data = new ArrayList<>();
    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
        notifyDataSetChanged();
    }

    public void setData(List<MeetingInvitationDTO> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void addData(List<MeetingInvitationDTO> list) {
        // Null or empty input returns early, so no zero-length insert is ever reported.
        if (list == null || list.isEmpty()) {
            return;
        }
        // For example, 3 rows plus 2 new ones give a start of 3, and positions 3 and 4 are
        // reported.
        int start = data.size();
        data.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    public List<MeetingInvitationDTO> getData() {
        return data;
    }

    @NonNull
    @Override
    public OAMeetingPeopleSelectHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_oa_meeting_people_select, parent, false);
        return new OAMeetingPeopleSelectHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull OAMeetingPeopleSelectHolder holder, int position) {
        holder.bindData(data.get(position));
        holder.setOnItemClickListener(listener);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
