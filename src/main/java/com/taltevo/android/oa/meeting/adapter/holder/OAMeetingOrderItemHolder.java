/*
 * Renders a meeting room row: its name, a notice icon when the room has a bulletin, a booking
 * track of 15-minute cells, and a horizontally scrolling strip of tag labels. bindData builds a
 * 48-entry occupancy list from a start position and the first reservation's time ranges and hands
 * it to the TrackBar. Tag views are added in a post callback and measured in a second post,
 * comparing their total width with the scroll view width captured after the first layout; that
 * comparison decides whether the strip intercepts touches, is tappable and shows its overflow
 * line. Taps on the row, the tag strip or the notice icon go to the listener with the bound room.
 */
package com.taltevo.android.oa.meeting.adapter.holder;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.oa.base.view.MyHorizontalScrollview;
import com.taltevo.android.oa.meeting.utils.DateHelper;
import com.taltevo.android.oa.meeting.view.TrackBar;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.officeauto.rest.meeting.room.MeetingRoomDetailInfoDTO;
import com.taltevo.officeauto.rest.meeting.room.MeetingRoomReservationDTO;
import com.taltevo.officeauto.rest.meeting.room.MeetingRoomReservationTimeDTO;

import java.util.ArrayList;
import java.util.List;

public class OAMeetingOrderItemHolder extends RecyclerView.ViewHolder {
    private final TextView mTvOAMeetingRoomTitle;
    private final TrackBar mTbOAMeetingOrder;
    private final ImageView mIvNotice;
    private final LinearLayout mllTagContainer;
    private final LinearLayout mllTagContent;
    private final MyHorizontalScrollview mHsvTag;
    private final ImageView mIvTagOverLine;
    private List<Integer> mGridList;
    private MeetingRoomDetailInfoDTO dto;
    private int hsvTagWidth;

    public OAMeetingOrderItemHolder(View itemView) {
        super(itemView);
        mTvOAMeetingRoomTitle = itemView.findViewById(R.id.tv_oa_meeting_room_title);
        mTbOAMeetingOrder = itemView.findViewById(R.id.tb_oa_meeting_order);
        mIvNotice = itemView.findViewById(R.id.iv_notice);
        // 标签布局
        mllTagContainer = itemView.findViewById(R.id.ll_tag_container);
        mllTagContent = itemView.findViewById(R.id.ll_tag_content);
        mIvTagOverLine = itemView.findViewById(R.id.iv_tag_over_line);
        mHsvTag = itemView.findViewById(R.id.hsv_tag);

        // The scroll view has no width until it is laid out, so its width is read in a post
        // callback; addTagView is posted on the same view, so it runs after this value is stored.
        mHsvTag.post(() -> hsvTagWidth = mHsvTag.getWidth());
        mIvNotice.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                if (listener == null) {
                    return;
                }
                listener.onNoticeClick(dto);
            }
        });

        itemView.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                if (listener == null) {
                    return;
                }
                listener.onItemClick(dto);
            }
        });

        // A tap on the tag strip counts as a row tap; whether the strip is clickable at all is set
        // later by addTagView.
        mllTagContent.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                if (listener == null) {
                    return;
                }
                listener.onItemClick(dto);
            }
        });
    }

    public void bindData(MeetingRoomDetailInfoDTO dto, Long startTime) {
        this.dto = dto;

        if (startTime == null) {
            // Without a start time no occupancy can be computed, so the track bar is hidden and
            // the grid is left as it was.
            mTbOAMeetingOrder.setVisibility(View.GONE);
        } else {
            // 48 cells of 15 minutes covering 08:00 to 20:00; 1 marks a cell as taken
            mGridList = new ArrayList<>();
            for (int i = 0; i < 48; i++) {
                mGridList.add(0);
            }
            List<MeetingRoomReservationDTO> list = dto.getMeetingRoomReservationDTOs();

            // Every cell before the position DateHelper returns for startTime is marked taken
            // before any reservation is applied.
            int startPosition = DateHelper.getCurrentCellPosition(startTime);
            for (int i = 0; i < startPosition; i++) {
                mGridList.set(i, 1);
            }
            if (list != null && list.size() > 0) {
                // Only the first reservation entry's time ranges are drawn; further entries in the
                // list are not read.
                MeetingRoomReservationDTO reservationDTO = list.get(0);
                List<MeetingRoomReservationTimeDTO> dtoList = reservationDTO.getReservationTimeDTOS();
                for (MeetingRoomReservationTimeDTO timeDTO : dtoList) {
                    long startTime2 = timeDTO.getBeginTime();
                    long endTime = timeDTO.getEndTime();
                    // 兜底处理
                    startTime2 = startTime2 < 28800000L ? 28800000L : startTime2;
                    endTime = endTime > 72000000L ? 72000000L : endTime;
                    // Integer division floors both ends: a booking from 09:30 (34200000) to 10:10
                    // (36600000) gives start 6 and end 8, so cells 6 and 7 are marked and the
                    // partial 10:00 to 10:10 cell stays free. When end is not above start, nothing
                    // is marked.
                    int start = (int) ((startTime2 - 28800000L) / 900000L);
                    int end = (int) ((endTime - 28800000L) / 900000L);
                    for (int i = start; i < end; i++) {
                        mGridList.set(i, 1);
                    }
                }
            }
            mTbOAMeetingOrder.setSelectedList(mGridList);
            mTbOAMeetingOrder.setVisibility(View.VISIBLE);
        }
        List<String> tagList = dto.getTags();
        if (tagList == null || tagList.isEmpty()) {
            mllTagContainer.setVisibility(View.GONE);
        } else {
            mllTagContainer.setVisibility(View.VISIBLE);
            // Tags are built in a post callback so addTagView runs after the pending layout pass,
            // once hsvTagWidth has been captured.
            mHsvTag.post(() -> addTagView(tagList));
        }
        mIvNotice.setVisibility(TextUtils.isEmpty(dto.getBulletin()) ? View.GONE : View.VISIBLE);
        mTvOAMeetingRoomTitle.setText(dto.getName());

    }

    private void addTagView(List<String> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        // 添加标签
        LayoutInflater inflater = LayoutInflater.from(itemView.getContext());
        // Clearing first matters because holders are reused; without it a rebound row would keep
        // the previous room's tags as well.
        mllTagContent.removeAllViews();
        for (String s : list) {
            TextView tvTag = (TextView) inflater.inflate(R.layout.item_tagflow_oa_meeting_room, mllTagContent, false);
            tvTag.setText(s);
            mllTagContent.addView(tvTag);
        }

        // The content width is known only after the new tags are laid out, hence the second post.
        // When the tags are wider than the scroll view, the scroll view may intercept touches, the
        // strip becomes tappable and the overflow line shows; otherwise the strip stops taking
        // taps and the line is hidden but keeps its space.
        mllTagContent.post(() -> {
            if (mllTagContent.getWidth() > hsvTagWidth) {
                mHsvTag.setAllowIntercept(true);
                mllTagContent.setClickable(true);
                mIvTagOverLine.setVisibility(View.VISIBLE);
            } else {
                mHsvTag.setAllowIntercept(false);
                mllTagContent.setClickable(false);
                mIvTagOverLine.setVisibility(View.INVISIBLE);
            }
        });
    }

    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(MeetingRoomDetailInfoDTO dto);

        void onNoticeClick(MeetingRoomDetailInfoDTO dto);
    }
}
