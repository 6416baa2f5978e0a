/*
 * Covers the cancel flow of the my-meetings list, where one bottom sheet serves every row. Two
 * meetings sponsored by the current user are stored, and the list is opened through the router
 * with organizationId 5. The sheet is opened on the first row and dismissed, then reopened from
 * the second row and confirmed there. The cancel request must name the second meeting and
 * organization 5, so a sheet still holding the first pick fails.
 */
package com.taltevo.android.oa.meeting.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.ServerTest;
import com.taltevo.android.Waits;
import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.router.Router;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** J40 (my meetings list, cancel a meeting): the list's cancel sheet is built once and used to keep the first meeting picked, so cancelling another meeting sent the first one's id. */
public class OAMeetingMainActivityTest extends ServerTest {
    @Test
    public void cancelSheetCancelsTheMeetingLastPicked() throws Exception {
        server.store().put("/meeting/listMyMeetings", json("subject", "Kickoff", "status", 1, "showStatus", "Not started", "sponsorUserId", UserInfoCache.getUid()));
        // Only the second meeting's id is kept, because it is the one the cancel request must
        // name.
        long b = server.store().put("/meeting/listMyMeetings", json("subject", "Retro", "status", 1, "showStatus", "Not started", "sponsorUserId", UserInfoCache.getUid())).get("id").getAsLong();

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The router starts the main screen from a plain host activity, and the started intent is
        // then built into the real screen. This way the route's organizationId=5 is what the
        // cancel request must carry.
        assertTrue(Router.open(host, "zl://meeting-reservation/meeting-main?organizationId=5"));
        OAMeetingMainActivity main = Robolectric.buildActivity(OAMeetingMainActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        Waits.forCall(server, "/meeting/listMyMeetings");
        RecyclerView list = main.findViewById(R.id.rv_oa_my_meeting_list);
        // Two bound rows are needed before row(list, 1) can be read. A finished request alone does
        // not guarantee the adapter is filled.
        Waits.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);

        // Cancel on A, then close the sheet without choosing.
        row(list, 0).findViewById(R.id.tv_cancel_meeting).performClick();
        // The sheet is kept in a variable so the same object can be checked after the second row's
        // tap.
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.tv_bottom_dialog_cancel).performClick();
        // Cancel on B and confirm in the same sheet.
        row(list, 1).findViewById(R.id.tv_cancel_meeting).performClick();
        // The very Dialog object opened for the first row is showing again, which shows the sheet
        // is reused rather than rebuilt.
        assertTrue(sheet.isShowing());
        ((ViewGroup) sheet.findViewById(R.id.layout_bottom_dialog_items)).getChildAt(0).performClick();

        Waits.forCall(server, "/meeting/cancelMeetingReservation");
        // The id must be the second meeting's; the first meeting's id here means the sheet kept
        // the earlier pick.
        assertEquals(b, server.lastCall("/meeting/cancelMeetingReservation").command.get("meetingReservationId").getAsLong());
        assertEquals(5L, server.lastCall("/meeting/cancelMeetingReservation").command.get("organizationId").getAsLong());
    }
}
