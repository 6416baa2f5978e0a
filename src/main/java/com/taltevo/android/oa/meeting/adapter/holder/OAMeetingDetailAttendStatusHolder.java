/*
 * Shows one attendance status row with its name and count, and passes the bound status to an
 * OnClickListener when the row is tapped. The listener and the status are both read at click time.
 */
package com.taltevo.android.oa.meeting.adapter.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.officeauto.rest.meeting.reservation.MeetingAttendStatusDTO;

public class OAMeetingDetailAttendStatusHolder extends RecyclerView.ViewHolder {

    private final TextView mTvAttendName;
    private final TextView mTvAttendNum;

    private OnClickListener listener;

    private MeetingAttendStatusDTO dto;

    public OAMeetingDetailAttendStatusHolder(View itemView) {
        super(itemView);

        mTvAttendName = (TextView) itemView.findViewById(R.id.tv_attend_name);
        mTvAttendNum = (TextView) itemView.findViewById(R.id.tv_attend_num);

        itemView.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                if (listener != null) {
                    listener.onItemClick(dto);
                }
            }
        });

    }

    public void bindData(MeetingAttendStatusDTO dto) {
        this.dto = dto;

        String attendName = dto.getName() == null ? "" : dto.getName();
        // A null count is shown as 0.
        Integer attendNum = dto.getCount() == null ? 0 : dto.getCount();

        mTvAttendName.setText(attendName);
        // Passing a String matters here, because TextView.setText(int) would treat the number as a
        // resource id.
        mTvAttendNum.setText(String.valueOf(attendNum));

    }


    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    public interface OnClickListener {
        void onItemClick(MeetingAttendStatusDTO dto);
    }
}
