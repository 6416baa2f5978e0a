/*
 * Loads every room of the organization for the start day, page by page. It keeps the rooms isFree
 * accepts and lists them. All pages add to mFreeRooms, and both requests report to the same
 * callbacks, which tell them apart by request id. Tapping a room sends a lock request, and only a
 * non-null lock response sets RESULT_OK and closes the screen. Tapping a room's notice toasts its
 * bulletin.
 */
package com.taltevo.android.oa.meeting.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.oa.meeting.adapter.OAMeetingRoomAdapter;
import com.taltevo.android.oa.meeting.adapter.holder.OAMeetingOrderItemHolder;
import com.taltevo.android.oa.meeting.rest.ListMeetingRoomDetailInfosByDayRequest;
import com.taltevo.android.oa.meeting.rest.MeetingReservationLockTimeRequest;
import com.taltevo.android.oa.meeting.utils.DateHelper;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.officeauto.rest.meeting.reservation.MeetingReservationDetailDTO;
import com.taltevo.officeauto.rest.meeting.reservation.MeetingReservationLockTimeCommand;
import com.taltevo.officeauto.rest.meeting.room.ListMeetingRoomDetailInfoCommand;
import com.taltevo.officeauto.rest.meeting.room.ListMeetingRoomDetailInfoResponse;
import com.taltevo.officeauto.rest.meeting.room.MeetingRoomDetailInfoDTO;
import com.taltevo.officeauto.rest.meeting.room.MeetingRoomReservationDTO;
import com.taltevo.officeauto.rest.meeting.room.MeetingRoomReservationTimeDTO;
import com.taltevo.officeauto.rest.officeauto.meeting.MeetingListMeetingRoomDetailInfosByDayRestResponse;
import com.taltevo.officeauto.rest.officeauto.meeting.MeetingMeetingReservationLockTimeRestResponse;
import com.taltevo.rest.RestResponseBase;

import java.util.ArrayList;
import java.util.List;

/**
 * The meeting rooms free for the time range already chosen on the edit screen. Tapping one locks
 * that range in the room and answers the edit screen with the locked reservation
 * ("MeetingReservationDetailDTO" as JSON).
 */
public class OAMeetingFreeRoomActivity extends BaseFragmentActivity implements RestCallback {

    /**
     * These request ids let the shared callbacks tell a room-list page from a lock.
     */
    private static final int LIST_ROOMS_REQUEST = 1;
    private static final int LOCK_TIME_REQUEST = 2;
    /**
     * The number of rooms asked for per page. A reply of this size or larger triggers another
     * page.
     */
    private static final int PAGE_SIZE = 20;

    private long mOrganizationId;
    /**
     * The start and end of the chosen range as long timestamps. Their difference is the meeting
     * length that isFree uses.
     */
    private long mStartTimes;
    private long mEndTimes;
    /**
     * Null when no meetingReservationId extra was passed. When set, this reservation's own booking
     * never blocks a room, and the id is sent with the lock.
     */
    private Long mReservationId;
    /**
     * A zero-based page index. listRooms sends it one-based.
     */
    private int mPage;
    private final List<MeetingRoomDetailInfoDTO> mFreeRooms = new ArrayList<>();
    private OAMeetingRoomAdapter mAdapter;
    private TextView mTvEmpty;

    public static void actionActivityResult(Activity activity, long organizationId, long startTimes, long endTimes,
                                            Long reservationId, boolean isCreateMeeting, int requestCode) {
        Intent intent = new Intent(activity, OAMeetingFreeRoomActivity.class);
        intent.putExtra("organizationId", organizationId);
        intent.putExtra("startTimes", startTimes);
        intent.putExtra("endTimes", endTimes);
        // The id is put only when it is non-null, because onCreate uses hasExtra to choose between
        // null and a value.
        if (reservationId != null) {
            intent.putExtra("meetingReservationId", reservationId.longValue());
        }
        intent.putExtra("isCreateMeeting", isCreateMeeting);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oa_meeting_free_room);
        setTitle(R.string.oa_meeting_select_meeting_room);
        Intent intent = getIntent();
        mOrganizationId = intent.getLongExtra("organizationId", 0L);
        mStartTimes = intent.getLongExtra("startTimes", 0L);
        mEndTimes = intent.getLongExtra("endTimes", 0L);
        // hasExtra separates a missing id from an id of 0, which getLongExtra alone cannot do.
        mReservationId = intent.hasExtra("meetingReservationId") ? intent.getLongExtra("meetingReservationId", 0L) : null;
        this.<TextView>findViewById(R.id.tv_free_room_time).setText(DateHelper.getMyMeetingDate(mStartTimes, mEndTimes));
        mTvEmpty = findViewById(R.id.tv_empty);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new OAMeetingRoomAdapter();
        mAdapter.setOnItemClickLisenter(new OAMeetingOrderItemHolder.OnItemClickListener() {
            @Override
            public void onItemClick(MeetingRoomDetailInfoDTO dto) {
                lockTime(dto);
            }

            @Override
            public void onNoticeClick(MeetingRoomDetailInfoDTO dto) {
                ToastManager.show(OAMeetingFreeRoomActivity.this, dto.getBulletin());
            }
        });
        recyclerView.setAdapter(mAdapter);
        // Reset before the first load, because listRooms reads it.
        mPage = 0;
        listRooms();
    }

    private void listRooms() {
        ListMeetingRoomDetailInfoCommand cmd = new ListMeetingRoomDetailInfoCommand();
        cmd.setOrganizationId(mOrganizationId);
        // Only the start instant is sent as the query day. The end is used only by isFree and
        // lockTime.
        cmd.setQueryDate(mStartTimes);
        // A one-based offset: mPage 0 asks for page 1.
        cmd.setPageOffset(mPage + 1);
        cmd.setPageSize(PAGE_SIZE);
        ListMeetingRoomDetailInfosByDayRequest request = new ListMeetingRoomDetailInfosByDayRequest(this, cmd);
        request.setId(LIST_ROOMS_REQUEST);
        request.setRestCallback(this);
        // Every page shows the progress indicator again, and each callback hides it.
        showProgress();
        executeRequest(request.call());
    }

    /**
     * A room is free when it is open over the whole range (times of day) and none of its bookings
     * of that day, other than the meeting being edited, overlaps it.
     */
    private boolean isFree(MeetingRoomDetailInfoDTO dto) {
        // begin is the start's time of day from DateHelper. end is begin plus the range length,
        // not a conversion of mEndTimes. For example, a begin of 9:30 and a 90-minute range give
        // an end of 11:00 on the same scale.
        long begin = DateHelper.getHhmmssByTime(mStartTimes);
        long end = begin + (mEndTimes - mStartTimes);
        // A null opening time means there is no limit on that side. The bounds are inclusive, so a
        // range that starts exactly at opening time or ends exactly at closing time passes.
        if ((dto.getOpenBeginTime() != null && begin < dto.getOpenBeginTime())
                || (dto.getOpenEndTime() != null && end > dto.getOpenEndTime())) {
            return false;
        }
        if (dto.getMeetingRoomReservationDTOs() == null) {
            return true;
        }
        for (MeetingRoomReservationDTO day : dto.getMeetingRoomReservationDTOs()) {
            if (day == null || day.getReservationTimeDTOS() == null) {
                continue;
            }
            for (MeetingRoomReservationTimeDTO time : day.getReservationTimeDTOS()) {
                // Bookings with a missing time are ignored, and so is the edited meeting's own
                // booking, so editing a meeting never counts against its current room.
                if (time.getBeginTime() == null || time.getEndTime() == null
                        || (mReservationId != null && mReservationId.equals(time.getMeetingReservationId()))) {
                    continue;
                }
                // Bookings touching the range at an edge do not block it. For example, a booking
                // from 10:00 to 11:00 against a range from 11:00 to 12:00 gives 10:00 < 12:00 true
                // but 11:00 > 11:00 false, so the room is free.
                if (time.getBeginTime() < end && time.getEndTime() > begin) {
                    return false;
                }
            }
        }
        return true;
    }

    private void lockTime(MeetingRoomDetailInfoDTO dto) {
        MeetingReservationLockTimeCommand cmd = new MeetingReservationLockTimeCommand();
        cmd.setOrganizationId(mOrganizationId);
        cmd.setMeetingRoomId(dto.getId());
        // Begin and end are sent as times of day, and the day itself goes in meetingDate.
        cmd.setBeginTime(DateHelper.getHhmmssByTime(mStartTimes));
        cmd.setEndTime(DateHelper.getHhmmssByTime(mEndTimes));
        cmd.setMeetingDate(mStartTimes);
        // A zero or negative id is left off the command, the same as a null one.
        if (mReservationId != null && mReservationId > 0L) {
            cmd.setMeetingReservationId(mReservationId);
        }
        MeetingReservationLockTimeRequest request = new MeetingReservationLockTimeRequest(this, cmd);
        request.setId(LOCK_TIME_REQUEST);
        request.setRestCallback(this);
        showProgress();
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        hideProgress();
        // Both the id and the response class must match. A reply of any other class only hides the
        // progress indicator.
        if (request.getId() == LIST_ROOMS_REQUEST && response instanceof MeetingListMeetingRoomDetailInfosByDayRestResponse) {
            ListMeetingRoomDetailInfoResponse result = ((MeetingListMeetingRoomDetailInfosByDayRestResponse) response).getResponse();
            List<MeetingRoomDetailInfoDTO> dtos = result == null ? null : result.getDtos();
            if (dtos != null) {
                for (MeetingRoomDetailInfoDTO dto : dtos) {
                    // The filter runs on each page as it arrives. Rooms build up across pages and
                    // are never cleared, since onCreate starts the only load.
                    if (isFree(dto)) {
                        mFreeRooms.add(dto);
                    }
                }
            }
            // A full page means there may be more rooms: the next page is read as well.
            if (dtos != null && dtos.size() >= PAGE_SIZE) {
                // The next page is requested before this page's results are shown, and the list
                // updates again when that page returns.
                mPage++;
                listRooms();
            }
            // The whole list so far is passed each time, together with the start instant.
            mAdapter.setData(mFreeRooms, mStartTimes);
            // The empty view shows whenever no free room has been found yet, including between
            // pages.
            mTvEmpty.setVisibility(mFreeRooms.isEmpty() ? View.VISIBLE : View.GONE);
        } else if (request.getId() == LOCK_TIME_REQUEST && response instanceof MeetingMeetingReservationLockTimeRestResponse) {
            MeetingReservationDetailDTO reservation = ((MeetingMeetingReservationLockTimeRestResponse) response).getResponse();
            // A null reservation leaves the screen open, with no message shown.
            if (reservation != null) {
                Intent data = new Intent();
                // The locked reservation is returned as JSON built by GsonHelper.
                data.putExtra("MeetingReservationDetailDTO", GsonHelper.toJson(reservation));
                setResult(RESULT_OK, data);
                finish();
            }
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errCode, String errDesc) {
        hideProgress();
        ToastManager.show(this, errDesc);
        // After a failed page, rooms from earlier pages stay listed and the empty view follows
        // them. A failed lock leaves the list as it was.
        if (request.getId() == LIST_ROOMS_REQUEST) {
            mTvEmpty.setVisibility(mFreeRooms.isEmpty() ? View.VISIBLE : View.GONE);
        }
        return true;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // QUIT also hides the progress indicator, which covers requests that end without a
        // complete or error callback.
        if (state == RestRequestBase.RestState.QUIT) {
            hideProgress();
        }
    }
}
