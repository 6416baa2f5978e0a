/*
 * Holds its own copy of meeting minutes records and binds each one to an
 * OAMeetingMinutesItemHolder with a shared click listener. setData replaces the contents. addData
 * appends a page with a ranged insert, so existing rows are not rebound.
 */
package com.taltevo.android.oa.meeting.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.oa.meeting.adapter.holder.OAMeetingMinutesItemHolder;
import com.taltevo.officeauto.rest.meeting.record.MeetingRecordSimpleInfoDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * The minutes of the user's meetings, one row each.
 */
public class OAMeetingMinutesAdapter extends RecyclerView.Adapter<OAMeetingMinutesItemHolder> {

    /**
     * setData and addData copy from the caller's list, so later changes to that list do not reach
     * the adapter.
     */
    private final List<MeetingRecordSimpleInfoDTO> data = new ArrayList<>();
    private OAMeetingMinutesItemHolder.OnItemClickListener listener;

    public void setOnItemClickListener(OAMeetingMinutesItemHolder.OnItemClickListener listener) {
        this.listener = listener;
        // A full refresh, because holders get the listener only in onBindViewHolder.
        notifyDataSetChanged();
    }

    public void setData(List<MeetingRecordSimpleInfoDTO> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void addData(List<MeetingRecordSimpleInfoDTO> list) {
        // A null or empty list adds nothing and sends no notification.
        if (list == null || list.isEmpty()) {
            return;
        }
        // The insert starts at the old size. For example, 20 rows plus 10 new ones notify 10 rows
        // inserted at position 20.
        int start = data.size();
        data.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    public List<MeetingRecordSimpleInfoDTO> getData() {
        // The live backing list is returned, so edits made through it need a notify before they
        // show.
        return data;
    }

    @NonNull
    @Override
    public OAMeetingMinutesItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_oa_meeting_minutes, parent, false);
        return new OAMeetingMinutesItemHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull OAMeetingMinutesItemHolder holder, int position) {
        holder.bindData(data.get(position));
        holder.setOnItemClickListener(listener);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
