/*
 * Renders one of the user's unfinished meetings: status chip, subject, time range, room or
 * address, sponsor, online meeting info and an attachment marker. bindData chooses the status
 * colours from the status code and decides whether the cancel and edit actions appear by matching
 * the cached user id against the sponsor and manager. It then composes the location and
 * online-meeting strings before writing them into the views. A single click listener routes taps
 * by view id to the cancel, edit or item callback with the bound meeting.
 */
package com.taltevo.android.oa.meeting.adapter.holder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.oa.meeting.adapter.OAMyMeetingAdapter;
import com.taltevo.android.oa.meeting.utils.DateHelper;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.utils.TintUtils;
import com.taltevo.officeauto.rest.meeting.reservation.MeetingReservationSimpleDTO;
import com.rd.utils.DensityUtils;

public class OAMeetingUnFinishedHolder extends RecyclerView.ViewHolder {
    private final TextView mTvOAMyMeetingTitle;
    private final TextView mTvOAMyMeetingStatus;
    private final TextView mTvOAMyMeetingDate;
    private final TextView mTvOAMyMeetingRoomTitle;
    private final TextView mTvOAMyMeetingSponsor;
    private final TextView mTvMeetingOnline;
    private final ImageView mIvFileLabel;
    private final LinearLayout mllMeetingOperate;
    private final ImageView mIvMargin;
    private final TextView mTvCancelMeeting;
    private final TextView mTvEditMeeting;
    private final TextView mTvMeetingAddress;
    private final Long userCacheId;
    private final Context mContext;
    private MeetingReservationSimpleDTO dto;
    private final int mDp16;
    private final int mDp3;

    public OAMeetingUnFinishedHolder(View itemView) {
        super(itemView);
        mContext = itemView.getContext();
        mTvOAMyMeetingTitle = itemView.findViewById(R.id.tv_oa_my_meeting_title);
        mTvOAMyMeetingStatus = itemView.findViewById(R.id.tv_oa_my_meeting_status);
        mTvOAMyMeetingDate = itemView.findViewById(R.id.tv_oa_my_meeting_date);
        mTvOAMyMeetingRoomTitle = itemView.findViewById(R.id.tv_oa_my_meeting_room_title);
        mTvOAMyMeetingSponsor = itemView.findViewById(R.id.tv_oa_my_meeting_sponsor);
        mTvMeetingOnline = itemView.findViewById(R.id.tv_meeting_online);
        mIvFileLabel = itemView.findViewById(R.id.iv_oa_my_meeting_file_label);
        mllMeetingOperate = itemView.findViewById(R.id.ll_meeting_operate);
        mTvCancelMeeting = itemView.findViewById(R.id.tv_cancel_meeting);
        mTvEditMeeting = itemView.findViewById(R.id.tv_edit_meeting);
        mTvMeetingAddress = itemView.findViewById(R.id.tv_meeting_address);
        mIvMargin = itemView.findViewById(R.id.iv_margin);
        // Pixel sizes are converted once per holder rather than on each bind; mDp3 is the gap
        // between the status dot and the status text.
        mDp16 = DensityUtils.dpToPx(16);
        mDp3 = DensityUtils.dpToPx(3);
        // The user id is read once when the holder is created, so every later bind compares
        // against that value.
        userCacheId = UserInfoCache.getUid();
        itemView.setOnClickListener(mildClickListener);
        mTvCancelMeeting.setOnClickListener(mildClickListener);
        mTvEditMeeting.setOnClickListener(mildClickListener);
    }

    public void bindData(MeetingReservationSimpleDTO dto) {
        this.dto = dto;

        int textColor;
        int statusBg;
        boolean isMoreThan30Minute;
        // Status 2 gets the first colour pair and never shows the operate row; every other status
        // uses the second pair and allows the row for the creator or host.
        if (2 == dto.getStatus()) {
            textColor = R.color.sdk_color_008;
            statusBg = R.drawable.shape_oa_meeting_status_107_bg;
            isMoreThan30Minute = false;
        } else {
            textColor = R.color.sdk_color_020;
            statusBg = R.drawable.shape_oa_meeting_status_152_bg;
            isMoreThan30Minute = true;
        }

        Long sponsorUserId = dto.getSponsorUserId();
        Long meetingManagerUserId = dto.getMeetingManagerUserId();
        // A null cached id hides the actions, and equals returns false when the sponsor or manager
        // id is null, so a missing id never matches.
        boolean isCreatorOrHost = userCacheId != null && (userCacheId.equals(sponsorUserId) || userCacheId.equals(meetingManagerUserId));
        mllMeetingOperate.setVisibility(isCreatorOrHost && isMoreThan30Minute ? View.VISIBLE : View.GONE);
        // The margin view takes the place of the operate row, so exactly one of the two is
        // visible.
        mIvMargin.setVisibility(isCreatorOrHost && isMoreThan30Minute ? View.GONE : View.VISIBLE);
        // For an app name "X" and meeting number "123" the two parts join to "[X] ID：123"; either
        // part is dropped when empty, and the whole line hides when both are.
        String onlineApp = TextUtils.isEmpty(dto.getOnlineMeetingApp()) ? "" : "[" + dto.getOnlineMeetingApp() + "] ";
        String onlineMeetingNO = TextUtils.isEmpty(dto.getOnlineMeetingNO()) ? "" :
                "ID：" + dto.getOnlineMeetingNO();
        String address = TextUtils.isEmpty(dto.getAddress()) ? "" : dto.getAddress();

        // Missing timestamps become 0 before DateHelper formats the range.
        Long expectBeginTimestamp = dto.getExpectBeginTimestamp() == null ? 0L : dto.getExpectBeginTimestamp();
        Long expectEndTimestamp = dto.getExpectEndTimestamp() == null ? 0L : dto.getExpectEndTimestamp();
        String date = DateHelper.getMyMeetingDate(expectBeginTimestamp, expectEndTimestamp);
        String sponsorName = dto.getSponsorName() == null ? "" : dto.getSponsorName();
        String meetingRoomName = dto.getMeetingRoomName() == null ? "" : dto.getMeetingRoomName();
        String meetingLocation = dto.getMeetingLocation() == null ? "" : dto.getMeetingLocation();

        boolean onlineAppIsEmpty = TextUtils.isEmpty(onlineApp);
        boolean onlineMeetingNOIsEmpty = TextUtils.isEmpty(onlineMeetingNO);
        boolean meetingRoomNameIsEmpty = TextUtils.isEmpty(meetingRoomName);
        boolean meetingLocationIsEmpty = TextUtils.isEmpty(meetingLocation);
        boolean addressIsEmpty = TextUtils.isEmpty(address);

        String meetingOnlineMeet = onlineApp + onlineMeetingNO;
        // With a location present, room "A301" and location "3F" give "A301（3F)"; an empty room
        // name stays empty even though a location exists.
        if (!meetingLocationIsEmpty) {
            meetingRoomName = meetingRoomNameIsEmpty ? "" : meetingRoomName + "（" + meetingLocation + ")";
        }

        mTvOAMyMeetingStatus.setText(dto.getShowStatus());
        mTvOAMyMeetingStatus.setTextColor(ContextCompat.getColor(mContext, textColor));
        // The status dot drawable is tinted with the same colour resource as the status text, so
        // the two always match.
        Drawable drawable = TintUtils.tintDrawableRes(mContext, R.drawable.shape_oa_meeting_point, textColor);
        mTvOAMyMeetingStatus.setBackgroundResource(statusBg);
        mTvOAMyMeetingStatus.setCompoundDrawables(drawable, null, null, null);
        mTvOAMyMeetingStatus.setCompoundDrawablePadding(mDp3);

        mTvOAMyMeetingTitle.setText(dto.getSubject());
        mTvOAMyMeetingDate.setText(date);
        mTvOAMyMeetingRoomTitle.setText(meetingRoomName);
        mTvMeetingAddress.setText(address);
        mTvOAMyMeetingSponsor.setText(String.format(mContext.getString(R.string.meeting_sponsor_format), sponsorName));
        mTvMeetingOnline.setText(meetingOnlineMeet);
        // Address and room title are set here as alternatives, one hidden when the other shows.
        mTvMeetingAddress.setVisibility(addressIsEmpty ? View.GONE : View.VISIBLE);
        mTvOAMyMeetingRoomTitle.setVisibility(addressIsEmpty ? View.VISIBLE : View.GONE);

        // Only an attachment flag of exactly 1 shows the file icon; INVISIBLE keeps its space so
        // the row does not shift.
        boolean isFileLabel = dto.getAttachmentFlag() != null && dto.getAttachmentFlag() == 1;
        mIvFileLabel.setVisibility(isFileLabel ? View.VISIBLE : View.INVISIBLE);
        // This call replaces the address-based visibility set above, so the room title ends up
        // visible whenever its composed text is non-empty, whatever the address.
        mTvOAMyMeetingRoomTitle.setVisibility(TextUtils.isEmpty(meetingRoomName) ? View.GONE : View.VISIBLE);
        mTvMeetingOnline.setVisibility(onlineAppIsEmpty && onlineMeetingNOIsEmpty ? View.GONE : View.VISIBLE);
    }

    private MildClickListener mildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            if (listener == null) {
                return;
            }
            // Taps are routed by view id: the cancel and edit buttons get their own callbacks, and
            // any other view using this listener, which here is only the row itself, becomes an
            // item click.
            if (v.getId() == R.id.tv_cancel_meeting) {
                listener.onCancelMeeting(dto);
            } else if (v.getId() == R.id.tv_edit_meeting) {
                listener.onEditMeeting(dto);
            } else {
                listener.onItemClick(dto);
            }
        }
    };

    private OAMyMeetingAdapter.OnItemClickListener listener;

    public void setOnItemClickListener(OAMyMeetingAdapter.OnItemClickListener listener) {
        this.listener = listener;
    }

}
