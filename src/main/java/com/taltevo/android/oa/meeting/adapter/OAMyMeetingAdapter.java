/*
 * Lists the user's meetings in one of two forms fixed at construction. Type 1 builds
 * OAMeetingFinishedHolder rows from item_oa_meeting_finished, and any other value builds
 * OAMeetingUnFinishedHolder rows from item_oa_meeting_unfinished. Binding checks the holder's
 * class, then passes it the meeting and the shared four-callback listener. setData replaces the
 * rows and redraws, and addData appends and reports the new range.
 */
package com.taltevo.android.oa.meeting.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.oa.meeting.adapter.holder.OAMeetingFinishedHolder;
import com.taltevo.android.oa.meeting.adapter.holder.OAMeetingUnFinishedHolder;
import com.taltevo.officeauto.rest.meeting.reservation.MeetingReservationSimpleDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's meetings: type 0 lists meetings not yet ended (with cancel and edit), type 1 ended
 * ones (with their minutes).
 */
public class OAMyMeetingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * One listener covers row taps and the cancel, edit and minutes actions. Which holder calls
     * which method is decided by that holder.
     */
    public interface OnItemClickListener {
        void onItemClick(MeetingReservationSimpleDTO dto);

        void onCancelMeeting(MeetingReservationSimpleDTO dto);

        void onEditMeeting(MeetingReservationSimpleDTO dto);

        void onEditMinutes(MeetingReservationSimpleDTO dto);
    }

    /**
     * Final, so a list never switches form; showing the other form needs a new adapter.
     */
    private final int type;
    private final List<MeetingReservationSimpleDTO> data = new ArrayList<>();
    private OnItemClickListener listener;

    public OAMyMeetingAdapter(int type) {
        this.type = type;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
        // Rebinding is how visible holders learn about the new listener.
        notifyDataSetChanged();
    }

    public void setData(List<MeetingReservationSimpleDTO> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void addData(List<MeetingReservationSimpleDTO> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        int start = data.size();
        data.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    public List<MeetingReservationSimpleDTO> getData() {
        return data;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Every row shares one form, so viewType is ignored and only type decides. For example,
        // type 0 and type 2 both give the unfinished layout.
        if (type == 1) {
            View view = inflater.inflate(R.layout.item_oa_meeting_finished, parent, false);
            return new OAMeetingFinishedHolder(view);
        }
        View view = inflater.inflate(R.layout.item_oa_meeting_unfinished, parent, false);
        return new OAMeetingUnFinishedHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MeetingReservationSimpleDTO dto = data.get(position);
        // Dispatching by holder class rather than by type keeps binding in step with whatever
        // onCreateViewHolder built.
        if (holder instanceof OAMeetingFinishedHolder) {
            ((OAMeetingFinishedHolder) holder).bindData(dto);
            ((OAMeetingFinishedHolder) holder).setOnItemClickListener(listener);
        } else if (holder instanceof OAMeetingUnFinishedHolder) {
            ((OAMeetingUnFinishedHolder) holder).bindData(dto);
            ((OAMeetingUnFinishedHolder) holder).setOnItemClickListener(listener);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
