/*
 * Tests two meeting-room flows. The first stores a room open from 8:00 to 20:00 with tomorrow's
 * 9:00–10:00 already booked, picks it from the room list for organization 7, and builds the
 * booking grid that the pick starts. The grid must mark the booked slot as a clash and the slot
 * before it as free. Picking and submitting the second day's 8:00 slot must lock that room,
 * organization and quarter hour. The second flow opens a stored meeting through the meeting-detail
 * route, cancels it through the confirmation dialog, and checks the request and that the screen
 * closes.
 */
package com.taltevo.android.oa.meeting.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.taltevo.android.R;
import com.taltevo.android.ServerTest;
import com.taltevo.android.Waits;
import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.oa.meeting.bean.OAMeetingRoomSelectParameter;
import com.taltevo.android.oa.meeting.schedule.model.ScheduleEvent;
import com.taltevo.android.oa.meeting.utils.DateHelper;
import com.taltevo.android.router.Router;
import com.taltevo.android.volley.vendor.tools.GsonHelper;

import java.util.Collections;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** J40 (meeting rooms by day, book a room for a time, the detail, cancel): the day's rooms come from the server, its booked times show as clashes in the grid and a picked free slot is locked there; zl://meeting-reservation/meeting-detail shows a meeting, whose sponsor cancels it on the server. */
public class OAMeetingRoomActivityTest extends ServerTest {
    /**
     * One hour in milliseconds. Slot begin and end times are offsets from midnight in these units,
     * as the 8 * HOUR assertions below show.
     */
    private static final long HOUR = 60 * 60 * 1000L;

    @Test
    public void roomOfTheDayIsBookedForAPickedSlot() throws Exception {
        // Tomorrow 9:00-10:00 is booked already (a clash); the grid opens at 8:00 in 15-minute rows.
        long tomorrow = DateHelper.getOneDayMinTimes(System.currentTimeMillis()) + 24 * HOUR;
        // The booking is dated at the start of tomorrow, so it falls in the grid's second day,
        // column 1 of the slot keys.
        JsonObject booked = json("meetingDate", tomorrow, "reservationTimeDTOS",
                Collections.singletonList(json("beginTime", 9 * HOUR, "endTime", 10 * HOUR, "meetingReservationId", 99L)));
        JsonObject room = json("name", "Room Aurora", "seatCount", 8, "openBeginTime", 8 * HOUR, "openEndTime", 20 * HOUR,
                "meetingRoomReservationDTOs", Collections.singletonList(booked));
        // The room is stored under the list path to obtain an id. The same JSON, with that id
        // added, is then stored under the detail path, so both screens describe one room.
        long roomId = server.store().put("/meeting/listMeetingRoomDetailInfosByDay", room).get("id").getAsLong();
        room.addProperty("id", roomId);
        server.store().put("/meeting/getMeetingRoomDetailInfo", room);

        // The edit screen picks a room this way (type 0: the picked room opens its booking grid).
        OAMeetingRoomSelectParameter parameter = new OAMeetingRoomSelectParameter();
        parameter.setOrganizationId(7L);
        parameter.setType(0);
        // The selection parameter travels as JSON under the extra key
        // OAMeetingRoomSelectParameter.
        Intent pick = new Intent().putExtra("OAMeetingRoomSelectParameter", GsonHelper.toJson(parameter));
        OAMeetingUpdateRoomActivity rooms = Robolectric.buildActivity(OAMeetingUpdateRoomActivity.class, pick).setup().get();
        Waits.forCall(server, "/meeting/listMeetingRoomDetailInfosByDay");
        long orgId = server.lastCall("/meeting/listMeetingRoomDetailInfosByDay").command.get("organizationId").getAsLong();
        assertEquals("rooms are listed for the selection's organization", 7L, orgId);
        RecyclerView list = rooms.findViewById(R.id.rv_oa_meeting_room_list);
        // Waits for bound rows, because a finished request does not yet mean the adapter is
        // filled.
        Waits.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        row(list, 0).performClick();

        // The row tap only records OAMeetingRoomActivity's intent. That intent is built into the
        // grid screen by hand.
        Intent booking = shadowOf(rooms).getNextStartedActivity();
        assertEquals(OAMeetingRoomActivity.class.getName(), booking.getComponent().getClassName());
        OAMeetingRoomActivity activity = Robolectric.buildActivity(OAMeetingRoomActivity.class, booking).setup().get();
        Waits.forCall(server, "/meeting/getMeetingRoomDetailInfo");
        // onOriginLoader is the grid's map from slot key to slot, and it stays empty until the
        // room detail has been applied.
        Waits.until(() -> activity.onOriginLoader().size() > 0);

        // Keys read row,column. Row 4 is 8:00 plus 4 × 15 minutes, which is 9:00, inside the
        // booked 9:00–10:00 in column 1, so CONFLICT. Row 3 is 8:45, before the booking, so IDLE.
        assertEquals(ScheduleEvent.Status.CONFLICT, activity.onOriginLoader().get("4,1").status);
        assertEquals(ScheduleEvent.Status.IDLE, activity.onOriginLoader().get("3,1").status);
        // The 8:00 slot of the grid's second day (never in the past).
        String key = "0,1";
        // Calls the grid's click handler directly with the slot object, picking the single
        // 15-minute slot 0,1.
        activity.onEventClick(key, activity.onOriginLoader().get(key));
        activity.findViewById(R.id.tv_oa_meeting_submit).performClick();
        Waits.forCall(server, "/meeting/meetingReservationLockTime");

        JsonObject sent = server.lastCall("/meeting/meetingReservationLockTime").command;
        assertEquals(roomId, sent.get("meetingRoomId").getAsLong());
        assertEquals(orgId, sent.get("organizationId").getAsLong());
        // Row 0 gives begin 8 × HOUR = 28800000 and end 15 minutes later = 29700000.
        assertEquals(8 * HOUR, sent.get("beginTime").getAsLong());
        assertEquals(8 * HOUR + 15 * 60 * 1000L, sent.get("endTime").getAsLong());
        // Only the date's lying in the future is checked, since column 1 is tomorrow's date.
        assertTrue(sent.get("meetingDate").getAsLong() > System.currentTimeMillis());
    }

    @Test
    public void meetingDetailIsShownAndCancelled() throws Exception {
        JsonObject meeting = json("subject", "Budget review", "status", 2, "showStatus", "Not started", "meetingSponsorUserId", UserInfoCache.getUid());
        long id = server.store().put("/meeting/getMeetingReservationDetail", meeting).get("id").getAsLong();

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The route carries both organizationId 5 and the stored id, and both must reappear in the
        // cancel request.
        assertTrue(Router.open(host, "zl://meeting-reservation/meeting-detail?organizationId=5&meetingReservationId=" + id));
        OAMeetingDetailActivity detail = Robolectric.buildActivity(OAMeetingDetailActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        Waits.forCall(server, "/meeting/getMeetingReservationDetail");
        TextView title = detail.findViewById(R.id.tv_oa_meeting_detail_title);
        // The title is awaited because it is filled from the reply, which can come after the call
        // is recorded.
        Waits.until(() -> "Budget review".equals(title.getText().toString()));

        detail.findViewById(R.id.ll_oa_meeting_cancel).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The confirm button of the latest AlertDialog is what sends the cancel request.
        Waits.forCall(server, "/meeting/cancelMeetingReservation");
        JsonObject sent = server.lastCall("/meeting/cancelMeetingReservation").command;
        assertEquals(id, sent.get("meetingReservationId").getAsLong());
        assertEquals(5L, sent.get("organizationId").getAsLong());
        // The detail screen must close once the cancel has been sent.
        Waits.until(detail::isFinishing);
    }

}
