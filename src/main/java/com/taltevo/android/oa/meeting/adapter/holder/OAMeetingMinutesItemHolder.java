/*
 * Shows one meeting minutes row with title, received time, summary, recorder name and an
 * attachment marker, and forwards a tap on the row to an OnItemClickListener. The tap passes the
 * record stored by the latest bindData. The listener is read at click time, so it can be set
 * before or after binding.
 */
package com.taltevo.android.oa.meeting.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.oa.base.utils.OADateUtils;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.officeauto.rest.meeting.record.MeetingRecordSimpleInfoDTO;

public class OAMeetingMinutesItemHolder extends RecyclerView.ViewHolder {

    private final ImageView mIvFileLabel;
    private final TextView mTvOAMeetingMinutesTitle;
    private final TextView mTvOAMeetingMinutesData;
    private final TextView mTvOAMeetingMinutesContent;
    private final TextView mTvOAMeetingMinutesInitiator;

    private OnItemClickListener listener;

    private MeetingRecordSimpleInfoDTO dto;

    public OAMeetingMinutesItemHolder(View itemView) {
        super(itemView);

        mTvOAMeetingMinutesTitle = (TextView) itemView.findViewById(R.id.tv_oa_meeting_minutes_title);
        mTvOAMeetingMinutesData = (TextView) itemView.findViewById(R.id.tv_oa_meeting_minutes_date);
        mTvOAMeetingMinutesContent = (TextView) itemView.findViewById(R.id.tv_oa_meeting_minutes_content);
        mTvOAMeetingMinutesInitiator = (TextView) itemView.findViewById(R.id.tv_oa_meeting_minutes_initiator);

        mIvFileLabel = (ImageView) itemView.findViewById(R.id.iv_oa_meeting_minutes_file_label);

        // Before the first bind, dto is null and null is what the listener receives.
        itemView.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                if (listener != null) {
                    listener.onItemClick(dto);
                }
            }
        });

    }

    public void bindData(MeetingRecordSimpleInfoDTO dto) {
        this.dto = dto;
        // Title, summary and recorder go straight to setText, and a TextView shows null as empty
        // text.
        mTvOAMeetingMinutesTitle.setText(dto.getShowTitle());
        // The receive time is formatted for display by OADateUtils.formatTime.
        mTvOAMeetingMinutesData.setText(OADateUtils.formatTime(dto.getReceiveTime()));
        mTvOAMeetingMinutesContent.setText(dto.getSummary());
        mTvOAMeetingMinutesInitiator.setText(dto.getRecorderName());
        // Only a flag whose byte value is 1 shows the attachment icon. Null or any other value
        // hides it with INVISIBLE, which keeps its space so the text around it does not move
        // between rows.
        boolean flag = null != dto.getAttachmentFlag() && dto.getAttachmentFlag().byteValue() == 1;
        mIvFileLabel.setVisibility((flag) ? View.VISIBLE : View.INVISIBLE);
    }


    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(MeetingRecordSimpleInfoDTO dto);
    }
}
