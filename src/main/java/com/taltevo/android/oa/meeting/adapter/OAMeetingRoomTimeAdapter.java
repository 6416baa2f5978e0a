/*
 * Backs the time slot list of a room. Each OAMeetingRoomCheck row shows its title and a checkbox
 * that mirrors isChecked; a conflicting slot gets a disabled label and a hidden checkbox. Taps on
 * a free row go to the listener with the row's object and its current position, while conflicting
 * rows ignore taps. The adapter never changes the checked state itself, so whoever handles the
 * click must update the data and notify the adapter before the tick moves.
 */
package com.taltevo.android.oa.meeting.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.oa.meeting.bean.OAMeetingRoomCheck;

import java.util.ArrayList;
import java.util.List;

/**
 * The 15-minute slots of a room's day in the time popup: each row shows its time, a tick when
 * chosen, and is greyed out when taken; a tap on a free row goes to the listener.
 */
public class OAMeetingRoomTimeAdapter extends RecyclerView.Adapter<OAMeetingRoomTimeAdapter.Holder> {

    public interface OnItemClickListener {
        void onItemClick(OAMeetingRoomCheck check, int position);
    }

    private final List<OAMeetingRoomCheck> data = new ArrayList<>();
    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        // No redraw is needed here: the click lambda reads this field at tap time, so a new
        // listener applies to rows already shown.
        this.listener = listener;
    }

    public void setData(List<OAMeetingRoomCheck> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    public List<OAMeetingRoomCheck> getData() {
        return data;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_oa_meeting_room_time, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        OAMeetingRoomCheck check = data.get(position);
        holder.tvTime.setText(check.getTitle());
        holder.tvTime.setEnabled(!check.isConflict());
        holder.cbChecked.setChecked(check.isChecked());
        // The checkbox cannot take taps itself, so its tick only ever follows the data and taps
        // fall through to the row.
        holder.cbChecked.setClickable(false);
        // INVISIBLE rather than GONE keeps the checkbox's space, so taken and free rows line up.
        holder.cbChecked.setVisibility(check.isConflict() ? View.INVISIBLE : View.VISIBLE);
        holder.itemView.setOnClickListener(v -> {
            // The position is read at tap time, not at bind time, because rows may have moved
            // since binding. NO_POSITION during a pending change drops the tap.
            int adapterPosition = holder.getAdapterPosition();
            if (listener != null && !check.isConflict() && adapterPosition != RecyclerView.NO_POSITION) {
                listener.onItemClick(check, adapterPosition);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView tvTime;
        final CheckBox cbChecked;

        Holder(View itemView) {
            super(itemView);
            tvTime = itemView.findViewById(R.id.tv_oa_meeting_room_time);
            cbChecked = itemView.findViewById(R.id.cb_oa_meeting_room_time);
        }
    }
}
