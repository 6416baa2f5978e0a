/*
 * Opens the leave-reason screen for meeting 12, types a reason and submits. The askForLeave
 * request must carry the reason, the meeting id as meetingReservationId, and leaveType 0. The
 * activity must also finish with RESULT_OK and hand the same reason back under
 * ask_for_leave_reason.
 */
package com.taltevo.android.oa.meeting.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.taltevo.android.R;
import com.taltevo.android.ServerTest;
import com.taltevo.android.Waits;
import com.taltevo.stub.server.StubServer;

import org.junit.Test;
import org.robolectric.Robolectric;

/** J40 (meeting detail, leave with an "other" reason): the reason reaches the server and goes back to the detail. */
public class OAMeetingLeaveReasonActivityTest extends ServerTest {
    @Test
    public void otherReasonIsSentAndHandedBack() throws Exception {
        Intent start = new Intent().putExtra("meetingId", 12L).putExtra("organizationId", 7L);
        OAMeetingLeaveReasonActivity activity = Robolectric.buildActivity(OAMeetingLeaveReasonActivity.class, start).setup().get();
        ((EditText) activity.findViewById(R.id.et_leave_reason)).setText("Customer visit");
        activity.findViewById(R.id.btn_leave_reason_submit).performClick();
        // The test waits for the screen to finish, not for the call. The call is then checked for
        // null, so a finish that sent no request fails at assertNotNull.
        Waits.until(activity::isFinishing);

        StubServer.Call call = server.lastCall("/meeting/askForLeave");
        assertNotNull(call);
        JsonObject sent = call.command;
        assertEquals("Customer visit", sent.get("reason").getAsString());
        assertEquals(12, sent.get("meetingReservationId").getAsLong());
        assertEquals(0, sent.get("leaveType").getAsInt());
        assertTrue(activity.isFinishing());
        // Both the result code and the extra are read from the shadow, because Robolectric keeps
        // what setResult stored after finish.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("Customer visit", shadowOf(activity).getResultIntent().getStringExtra("ask_for_leave_reason"));
    }
}
