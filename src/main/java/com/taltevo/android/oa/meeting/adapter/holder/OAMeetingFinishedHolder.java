/*
 * Shows one finished-meeting card: title, status badge, time range, room, custom address,
 * organizer, online meeting info and an attachment marker, plus a button to create or edit
 * minutes. The constructor resolves the views, the current user id, the tinted drawables and a
 * colour once per holder. bindData then combines these cached values with the DTO. The minutes
 * button and the whole card share one click handler, which routes to onEditMinutes or onItemClick
 * of an OAMyMeetingAdapter.OnItemClickListener and passes the last bound DTO.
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
import com.taltevo.officeauto.rest.meeting.record.MeetingRecordDetailInfoDTO;
import com.taltevo.officeauto.rest.meeting.reservation.MeetingReservationSimpleDTO;
import com.rd.utils.DensityUtils;

public class OAMeetingFinishedHolder extends RecyclerView.ViewHolder {

    private final ImageView mIvFileLabel;
    private final TextView mTvOAMyMeetingTitle;

    private final TextView mTvOAMyMeetingStatus;//状态
    private final TextView mTvOAMyMeetingDate;//具体日期
    private final TextView mTvOAMyMeetingRoomTitle;//具体哪个会议室
    private final TextView mTvOAMyMeetingSponsor;//组织人
    private final Context mContext;

    private final TextView mTvMeetingOnline;//线上会议信息
    private final TextView mTvMeetingAddress;//自定义会议地址
    private final ImageView mIvMargin;
    private final LinearLayout mllOperateMinutes;
    private final ImageView mIvOperateMinutes;
    private final TextView mTvOperateMinutes;
    /**
     * Read once in the constructor, so a holder keeps this user id across every bind.
     */
    private final Long userCacheId;
    private final Drawable mEditDrawable;
    private final Drawable mCreateDrawable;
    private final int mColor106;
    private final int mDp3;
    private OAMyMeetingAdapter.OnItemClickListener listener;

    private MeetingReservationSimpleDTO dto;

    public OAMeetingFinishedHolder(View itemView) {
        super(itemView);

        mContext = itemView.getContext();
        mTvOAMyMeetingTitle = (TextView) itemView.findViewById(R.id.tv_oa_my_meeting_title);
        mTvOAMyMeetingStatus = (TextView) itemView.findViewById(R.id.tv_oa_my_meeting_status);
        mTvOAMyMeetingDate = (TextView) itemView.findViewById(R.id.tv_oa_my_meeting_date);
        mTvOAMyMeetingRoomTitle = (TextView) itemView.findViewById(R.id.tv_oa_my_meeting_room_title);
        mTvOAMyMeetingSponsor = (TextView) itemView.findViewById(R.id.tv_oa_my_meeting_sponsor);
        mTvMeetingOnline = (TextView) itemView.findViewById(R.id.tv_meeting_online);
        mTvMeetingAddress = (TextView) itemView.findViewById(R.id.tv_meeting_address);
        mIvFileLabel = (ImageView) itemView.findViewById(R.id.iv_oa_my_meeting_file_label);
        mIvMargin = (ImageView) itemView.findViewById(R.id.iv_margin);
        mllOperateMinutes = (LinearLayout) itemView.findViewById(R.id.ll_operate_minutes);
        mIvOperateMinutes = (ImageView) itemView.findViewById(R.id.iv_operate_minutes);
        mTvOperateMinutes = (TextView) itemView.findViewById(R.id.tv_operate_minutes);

        mColor106 = ContextCompat.getColor(mContext, R.color.sdk_color_106);
        userCacheId = UserInfoCache.getUid();

        // add listener
        mllOperateMinutes.setOnClickListener(mildClickListener);
        itemView.setOnClickListener(mildClickListener);
        mDp3 = DensityUtils.dpToPx(3);

        // Both drawables are tinted once here, and bindData only picks one of them, which avoids
        // tinting on every bind.
        mEditDrawable = TintUtils.tintDrawableRes(itemView.getContext(), R.drawable.meeting_statistics_edit_icon, R.color.sdk_selector_color_theme);
        mCreateDrawable = TintUtils.tintDrawableRes(itemView.getContext(), R.drawable.meeting_list_finished_new_summary_icon, R.color.sdk_selector_color_theme);

        // The status dot is fixed for every finished card, so it is set once here and not in
        // bindData.
        Drawable normal = TintUtils.tintDrawableRes(mContext, R.drawable.shape_oa_meeting_point, R.color.sdk_color_106);
        mTvOAMyMeetingStatus.setCompoundDrawables(normal, null, null, null);
        mTvOAMyMeetingStatus.setCompoundDrawablePadding(mDp3);
    }

    public void bindData(MeetingReservationSimpleDTO dto) {
        this.dto = dto;
        boolean enableEdit = dto.getStatus() == 3; // 状态为3时才可操作纪要

        Long sponsorUserId = dto.getSponsorUserId();
        Long meetingManagerUserId = dto.getMeetingManagerUserId();
        MeetingRecordDetailInfoDTO detailDTO = dto.getMeetingRecordDetailInfoDTO();
        boolean hasDetailRecord = detailDTO != null && detailDTO.getId() != null;
        // The user controls minutes when the cached uid equals the sponsor's or the meeting
        // manager's id. Long.equals compares values, and a null cached uid denies control. For
        // example, uid 42 with sponsor 42 gives true.
        boolean enableContrl = userCacheId != null && (userCacheId.equals(sponsorUserId) || userCacheId.equals(meetingManagerUserId));

        mIvOperateMinutes.setImageDrawable(hasDetailRecord ? mEditDrawable : mCreateDrawable);//如果已有纪要，显示编辑，否则创建纪要
        mTvOperateMinutes.setText(hasDetailRecord ? R.string.oa_meeting_edit_minutes : R.string.oa_meeting_create_minutes);//如果已有纪要，显示编辑，否则创建纪要

        // The minutes button needs both the allowed status and control, and iv_margin is shown in
        // its place otherwise, so exactly one of the two is visible.
        mllOperateMinutes.setVisibility(enableEdit && enableContrl ? View.VISIBLE : View.GONE);
        mIvMargin.setVisibility(enableEdit && enableContrl ? View.GONE : View.VISIBLE);

        String detailAddress = "";
        // With an app and an ID, the concatenation below gives "[app] ID：number". If either part
        // is empty, only the other part remains.
        String onlineSite = TextUtils.isEmpty(dto.getOnlineMeetingApp()) ? "" : "[" + dto.getOnlineMeetingApp() + "] ";
        String onlineMeetingId = TextUtils.isEmpty(dto.getOnlineMeetingNO()) ? "" : "ID：" + dto.getOnlineMeetingNO();
        String meetingAddress = TextUtils.isEmpty(dto.getAddress())?"":dto.getAddress();

        // Missing timestamps become 0 before DateHelper.getMyMeetingDate formats the range.
        Long beginDate = dto.getExpectBeginTimestamp() == null ? 0L : dto.getExpectBeginTimestamp();
        Long endDate = dto.getExpectEndTimestamp() == null ? 0L : dto.getExpectEndTimestamp();
        String date = DateHelper.getMyMeetingDate(beginDate, endDate);
        String sponsor = dto.getSponsorName() == null ? "" : dto.getSponsorName();
        String address = dto.getMeetingRoomName() == null ? "" : dto.getMeetingRoomName();
        String location = dto.getMeetingLocation() == null ? "" : dto.getMeetingLocation();

        // These two flags are true when the online app or the online ID is empty, and they are
        // used together on the last line of bindData.
        boolean addressConfigVisible = TextUtils.isEmpty(onlineSite);
        boolean meetingOnlineIdVisible = TextUtils.isEmpty(onlineMeetingId);
        boolean meetingSiteVisible = !TextUtils.isEmpty(address);
        boolean meetingLocationVisible = !TextUtils.isEmpty(location);
        boolean meetingAddressVisible = !TextUtils.isEmpty(meetingAddress);
        //线上会议信息
        String onlineInfo = onlineSite + onlineMeetingId;

        //会议位置信息(会议室信息)
        detailAddress = address;
        // detailAddress is the room name alone, or the room followed by the location in brackets
        // when both exist. It is empty when only a location exists.
        if (meetingLocationVisible){
            if (meetingSiteVisible){
                detailAddress = address+"（"+location+")";
            }else{
                detailAddress = "";
            }
        }

        //设置状态
        mTvOAMyMeetingStatus.setText(dto.getShowStatus());
        mTvOAMyMeetingStatus.setTextColor(mColor106);
        mTvOAMyMeetingStatus.setBackgroundResource(R.drawable.shape_oa_meeting_status_002_bg);

        mTvOAMyMeetingTitle.setText(dto.getSubject());
        mTvOAMyMeetingDate.setText(date);
        mTvOAMyMeetingRoomTitle.setText(detailAddress);
        mTvMeetingAddress.setText(meetingAddress);
        // The organizer name is inserted through a format string resource, so the wording around
        // it comes from resources.
        mTvOAMyMeetingSponsor.setText(String.format(mContext.getString(R.string.meeting_sponsor_format), sponsor));
        mTvMeetingOnline.setText(onlineInfo);
        mTvMeetingAddress.setVisibility(meetingAddressVisible?View.VISIBLE:View.GONE);
        mTvOAMyMeetingRoomTitle.setVisibility(meetingAddressVisible?View.GONE:View.VISIBLE);
        // Only an attachment flag whose byte value is 1 shows the icon. Null or any other value
        // hides it with INVISIBLE, which keeps its space so the row layout does not shift.
        boolean flag = null != dto.getAttachmentFlag() && dto.getAttachmentFlag().byteValue() == 1;
        mIvFileLabel.setVisibility((flag) ? View.VISIBLE : View.INVISIBLE);
        // This later call decides the room line's visibility: it is shown only when a room name
        // exists.
        mTvOAMyMeetingRoomTitle.setVisibility(meetingSiteVisible?View.VISIBLE:View.GONE);
        // The online line is hidden only when both the app and the ID are empty.
        mTvMeetingOnline.setVisibility(addressConfigVisible && meetingOnlineIdVisible ? View.GONE : View.VISIBLE);
    }

    private MildClickListener mildClickListener = new MildClickListener() {

        @Override
        public void onMildClick(View v) {
            if (null != listener) {
                // A click from the minutes button goes to onEditMinutes, and a click whose view id
                // matches the card goes to onItemClick.
                if (v.getId() == R.id.ll_operate_minutes) {
                    listener.onEditMinutes(dto);
                } else if (v.getId() == itemView.getId()) {
                    listener.onItemClick(dto);
                }
            }

        }
    };

    public void setOnItemClickListener(OAMyMeetingAdapter.OnItemClickListener listener) {
        this.listener = listener;
    }
}
