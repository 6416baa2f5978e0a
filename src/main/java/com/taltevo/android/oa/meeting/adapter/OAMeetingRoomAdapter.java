/*
 * Shows the rooms of one queried day, each through an OAMeetingOrderItemHolder from
 * item_oa_meeting_order that receives the room and the adapter's single queryTime. The
 * two-argument setData sets that day and then calls the one-argument setData, which replaces the
 * rows and redraws all of them. addData, clearData and the one-argument setData keep whatever
 * queryTime was last given.
 */
package com.taltevo.android.oa.meeting.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.oa.meeting.adapter.holder.OAMeetingOrderItemHolder;
import com.taltevo.officeauto.rest.meeting.room.MeetingRoomDetailInfoDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * The meeting rooms of a day, each with its booking bar for the queried day.
 */
public class OAMeetingRoomAdapter extends RecyclerView.Adapter<OAMeetingOrderItemHolder> {

    private final List<MeetingRoomDetailInfoDTO> data = new ArrayList<>();
    private OAMeetingOrderItemHolder.OnItemClickListener listener;
    /**
     * Shared by every row and null at first. Only setData with two arguments changes it.
     */
    private Long queryTime;

    public void setOnItemClickLisenter(OAMeetingOrderItemHolder.OnItemClickListener listener) {
        this.listener = listener;
        // The full redraw is what puts the new listener into rows that are already bound.
        notifyDataSetChanged();
    }

    public void setData(List<MeetingRoomDetailInfoDTO> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void addData(List<MeetingRoomDetailInfoDTO> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        int start = data.size();
        data.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    public List<MeetingRoomDetailInfoDTO> getData() {
        return data;
    }

    @NonNull
    @Override
    public OAMeetingOrderItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_oa_meeting_order, parent, false);
        return new OAMeetingOrderItemHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull OAMeetingOrderItemHolder holder, int position) {
        holder.bindData(data.get(position), queryTime);
        holder.setOnItemClickListener(listener);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Replaces the rooms; queryTime is the day their booking bars show (null hides the bars).
     */
    public void setData(List<MeetingRoomDetailInfoDTO> list, Long queryTime) {
        // Assigned before the rows change, so the redraw triggered inside setData binds every row
        // with the new day.
        this.queryTime = queryTime;
        setData(list);
    }

    public void clearData() {
        // Leaves queryTime as it is, so a later addData draws its rows against that same day.
        data.clear();
        notifyDataSetChanged();
    }
}
