/*
 * Drives the attendance-approval detail screen against the stub server. The setup signs a user in,
 * and the test stores one absence request under the detail endpoint. It opens the screen through
 * its static starter from a bare host activity and waits for the asynchronous load before checking
 * the views. It then triggers the third action and waits until the server records the approve
 * call, which must carry the same request token the screen was opened with.
 */
package com.taltevo.android.vendor.modual.attendanceapproval;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.taltevo.android.R;
import com.google.gson.JsonObject;
import com.taltevo.android.ServerTest;
import com.taltevo.android.Waits;
import com.taltevo.android.forum.SocialTestServer;
import com.taltevo.officeauto.rest.approval.ApprovalType;
import com.taltevo.stub.server.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/** J36: open an attendance request waiting for my approval, see its reason, approve it: the server gets the approval. */
public class AttendanceApprovalDetailActivityTest extends ServerTest {
    /**
     * Runs before each test so that the detail request goes out as a signed-in user.
     */
    @Before public void setUp() throws Exception { SocialTestServer.signIn(server); }

    @Test public void approvingALeaveRequestReachesTheServer() throws Exception {
        JsonObject request = new JsonObject();
        request.addProperty("requestToken", "leave-1");
        request.addProperty("title", "Family visit\n2026-12-14");
        request.addProperty("approveType", ApprovalType.ABSENCE.getCode());
        request.addProperty("approvalStatus", 0);
        request.addProperty("punchDate", 1765670400000L);
        // The stored object is what the detail endpoint returns. Its title holds the reason and a
        // date split by a newline, and the assertions below expect the screen to show the two
        // parts in separate views. An approvalStatus of 0 is the state the test treats as waiting
        // for approval.
        server.store().put("/ui/approval/listApprovalLogAndFlowOfRequestByScene", request);

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // query type 1: the approver's view, with reject and agree
        AttendanceApprovalDetailActivity.actionActivity(host, "leave-1", (byte) 1);
        // actionActivity only starts an intent from the host, so the detail activity is built from
        // that exact intent with the extras the starter put in.
        Intent intent = shadowOf(host).getNextStartedActivity();
        AttendanceApprovalDetailActivity activity = Robolectric.buildActivity(AttendanceApprovalDetailActivity.class, intent).setup().get();
        TextView reason = activity.findViewById(R.id.tv_reason);
        // The detail loads asynchronously, so the reason is polled before any assertion; asserting
        // straight after setup would race the response.
        Waits.until(() -> "Family visit".contentEquals(reason.getText()));
        assertEquals("Family visit", reason.getText().toString());
        assertEquals("2026-12-14", ((TextView) activity.findViewById(R.id.tv_date)).getText().toString());

        // The click handler is called directly with a null view, so it must not need the view.
        activity.onThirdActionClick(null);
        // The approval is also sent asynchronously, and lastCall stays null until the server
        // records it.
        Waits.until(() -> server.lastCall("/ui/approval/approveApprovalRequestByScene") != null);
        StubServer.Call call = server.lastCall("/ui/approval/approveApprovalRequestByScene");
        assertNotNull("the server got the approval", call);
        // The token must match the one the screen was started with, which shows it approved the
        // request it loaded.
        assertEquals("leave-1", call.command.get("requestToken").getAsString());
    }
}
