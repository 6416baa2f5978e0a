/*
 * Shows one meeting entry in a list row: its subject, a status label tinted with the entry's
 * colour, the room name and an optional description. Clicks on the row are reported together with
 * the bound entry. The adapter calls bindData for each position and may install a listener.
 * Because the click handler reads the listener field at click time, a listener set after binding
 * still receives clicks.
 */
package com.taltevo.android.modual.standardlaunchpad.view.cardextension.adapter.holder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.utils.TintUtils;
import com.taltevo.officeauto.rest.meeting.MeetingDashboardDTO;

public class OAMeetingContentHolder extends RecyclerView.ViewHolder {

    private final TextView mTvSubject;
    private final TextView mTvStatus;
    private final TextView mTvAddress;
    private final TextView mTvContent;
    private OnItemClickListener listener;

    public OAMeetingContentHolder(View itemView) {
        super(itemView);
        mTvSubject = itemView.findViewById(R.id.tv_oa_meeting_subject);
        mTvStatus = itemView.findViewById(R.id.tv_oa_meeting_status);
        mTvAddress = itemView.findViewById(R.id.tv_oa_meeting_address);
        mTvContent = itemView.findViewById(R.id.tv_om_meeting_content);
    }

    /**
     * Each missing text field becomes an empty string, so an entry with sparse data still binds.
     */
    public void bindData(MeetingDashboardDTO dto) {
        String subject = dto.getSubject() == null ? "" : dto.getSubject();
        String statusName = dto.getMarkLabel() == null ? "" : dto.getMarkLabel();
        String statusColor = dto.getMarkColor() == null ? "" : dto.getMarkColor();
        String address = dto.getMeetingRoomName() == null ? "" : dto.getMeetingRoomName();
        String content = dto.getContent() == null ? "" : dto.getContent();
        Context context = itemView.getContext();

        // 状态颜色
        int statusColorInt = ContextCompat.getColor(context, R.color.sdk_color_099);
        // The fallback colour is used only when markColor is null or empty. Otherwise the string,
        // such as "#FF8800", is parsed and used for both the icon tint and the status text.
        if (!TextUtils.isEmpty(statusColor)) {
            statusColorInt = Color.parseColor(statusColor);
        }

        // mutate gives this row its own drawable state, so tinting it does not recolour the same
        // icon elsewhere that shares the resource's state.
        Drawable drawable = context.getResources().getDrawable(R.drawable.workplatform_meeting_time_processing_icon).mutate();
        // setCompoundDrawables draws with the drawable's current bounds, so they are set to its
        // minimum size first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        TintUtils.tintDrawable(drawable, statusColorInt);
        mTvStatus.setCompoundDrawables(drawable, null, null, null);

        mTvSubject.setText(subject);
        mTvStatus.setText(statusName);
        mTvStatus.setTextColor(statusColorInt);
        mTvAddress.setText(address);
        mTvContent.setText(content);
        // The description line collapses when empty, so the row shrinks instead of leaving a blank
        // gap.
        mTvContent.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);

        // A new handler is set on every bind and captures this row's dto, so a recycled row
        // reports the entry it currently shows.
        itemView.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                if (listener != null) {
                    listener.onItemClick(dto);
                }
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(MeetingDashboardDTO dto);
    }
}
