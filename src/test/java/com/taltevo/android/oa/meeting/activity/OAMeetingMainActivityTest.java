/*
 * Drives two meeting screens against the test server and checks what they send or show. The cancel
 * test taps cancel on one meeting, closes the bottom sheet, then taps cancel on a second meeting
 * and confirms in that same sheet. The request must carry the second meeting's id and the
 * organization id given in the route. The attend-status test seeds three status tabs and two
 * invitees in the first tab. It moves one invitee to the second status, opens that tab for the
 * first time, and expects the invitee listed there.
 */
package com.taltevo.android.oa.meeting.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.taltevo.android.R;
import com.taltevo.android.ServerTest;
import com.taltevo.android.Waits;
import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.oa.base.adapter.ZLViewPagerAdapter;
import com.taltevo.android.router.Router;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** J40 (my meetings list, cancel a meeting): the list's cancel sheet is built once and used to keep the first meeting picked, so cancelling another meeting sent the first one's id. */
public class OAMeetingMainActivityTest extends ServerTest {
    @Test
    public void cancelSheetCancelsTheMeetingLastPicked() throws Exception {
        // Both meetings are stored with the signed-in uid as sponsor and differ only in subject.
        // Only the second one's id is kept, because it is the id the cancel request must carry.
        server.store().put("/meeting/listMyMeetings", json("subject", "Kickoff", "status", 1, "showStatus", "Not started", "sponsorUserId", UserInfoCache.getUid()));
        long b = server.store().put("/meeting/listMyMeetings", json("subject", "Retro", "status", 1, "showStatus", "Not started", "sponsorUserId", UserInfoCache.getUid())).get("id").getAsLong();

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The route's organizationId=5 is the value the cancel request has to send back at the
        // end.
        assertTrue(Router.open(host, "zl://meeting-reservation/meeting-main?organizationId=5"));
        // Router.open only queues an intent on the host. The meeting screen is built from that
        // intent so that it sees the route's parameters.
        OAMeetingMainActivity main = Robolectric.buildActivity(OAMeetingMainActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        Waits.forCall(server, "/meeting/listMyMeetings");
        RecyclerView list = main.findViewById(R.id.rv_oa_my_meeting_list);
        // The list fills after the fetch returns, so waiting on the call alone is not enough. The
        // adapter must hold both rows before any row is clicked.
        Waits.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);

        // Cancel on A, then close the sheet without choosing.
        row(list, 0).findViewById(R.id.tv_cancel_meeting).performClick();
        // The sheet opened by the first cancel is kept, so the test can prove that the second
        // cancel shows this same dialog again.
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.tv_bottom_dialog_cancel).performClick();
        // Cancel on B and confirm in the same sheet.
        row(list, 1).findViewById(R.id.tv_cancel_meeting).performClick();
        // The same dialog object is showing again, so whatever meeting it held from the first tap
        // must now have been replaced by the second.
        assertTrue(sheet.isShowing());
        ((ViewGroup) sheet.findViewById(R.id.layout_bottom_dialog_items)).getChildAt(0).performClick();

        Waits.forCall(server, "/meeting/cancelMeetingReservation");
        // The id must equal b, the second meeting's id. The first meeting's id here would mean the
        // sheet kept its first pick.
        assertEquals(b, server.lastCall("/meeting/cancelMeetingReservation").command.get("meetingReservationId").getAsLong());
        // The organization id comes from the route that opened the list, not from the meeting
        // record.
        assertEquals(5L, server.lastCall("/meeting/cancelMeetingReservation").command.get("organizationId").getAsLong());
    }

    /** J40 (attend-status edit): an invitee moved to a status whose tab was not opened yet shows in that tab when it is opened. */
    @Test
    public void anInviteeMovedToATabNotYetOpenedShowsThere() throws Exception {
        String[] names = {"Attending", "Absent", "On leave"};
        // Status ids are set to 1, 2 and 3 by position. Only the first status claims a count of
        // two, which matches the two invitees stored below.
        for (int i = 0; i < 3; i++) server.store().put("/meeting/listAttendStatus", json("name", names[i], "count", i == 0 ? 2 : 0)).addProperty("id", i + 1);
        JsonArray invitees = new JsonArray();
        // attendStatusId 1 puts both invitees in the first tab, so that tab starts with two rows.
        invitees.add(json("sourceId", 11, "sourceName", "Ann", "attendStatusId", 1));
        invitees.add(json("sourceId", 12, "sourceName", "Bo", "attendStatusId", 1));
        long meetingId = server.store().put("/meeting/getMeetingReservationDetail", json("subject", "Kickoff", "meetingInvitationDTOS", invitees)).get("id").getAsLong();

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        OAMeetingAttendStatusEditActivity.actionActivityForResult(host, 1, 5L, meetingId, 1L);
        // visible() lets the pager lay out, so its first page's fragment has a view whose list can
        // be found.
        OAMeetingAttendStatusEditActivity edit = Robolectric.buildActivity(OAMeetingAttendStatusEditActivity.class, shadowOf(host).getNextStartedActivity()).setup().visible().get();
        Waits.forCall(server, "/meeting/listAttendStatus");
        ViewPager pager = edit.findViewById(R.id.vp_attend_status);
        Waits.until(() -> pager.getAdapter() != null);
        ZLViewPagerAdapter tabs = (ZLViewPagerAdapter) pager.getAdapter();
        Waits.forCall(server, "/meeting/getMeetingReservationDetail");
        // Only the first tab has been opened at this point. Its list is reached through that tab
        // fragment's view.
        RecyclerView attending = tabs.getItem(0).getView().findViewById(R.id.rv_list);
        Waits.until(() -> attending.getAdapter().getItemCount() == 2);

        // Ann, in the open "Attending" tab, is marked absent; the "Absent" tab has not been opened.
        row(attending, 0).findViewById(R.id.tv_operate_2).performClick();
        // The moved invitee leaves the open tab right away, dropping its rows from two to one.
        assertEquals(1, attending.getAdapter().getItemCount());
        pager.setCurrentItem(1);
        // Opening the second tab leads to a second detail fetch. Waiting for a count of two makes
        // sure the checks below see the new tab's load and not the first one.
        Waits.until(() -> server.calls().stream().filter(c -> c.path.equals("/meeting/getMeetingReservationDetail")).count() == 2);
        Waits.forCall(server, "/meeting/getMeetingReservationDetail");
        RecyclerView absent = tabs.getItem(1).getView().findViewById(R.id.rv_list);
        // The tab opened after the move lists exactly one row, the invitee who was moved.
        assertEquals(1, absent.getAdapter().getItemCount());
        assertEquals("Ann", ((TextView) row(absent, 0).findViewById(R.id.tv_user_name)).getText().toString());
    }
}
