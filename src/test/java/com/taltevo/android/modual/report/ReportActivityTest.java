/*
 * Checks that reporting a post sends the picked reason, the typed text and the post's id to the
 * feedback endpoint of the stub server, and then shows a thank-you dialog. The report screen is
 * started through its own launcher from a bare host activity, so the intent the test uses is the
 * one the app builds.
 */
package com.taltevo.android.modual.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import android.app.AlertDialog;
import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import com.taltevo.android.R;
import com.taltevo.android.ServerTest;
import com.taltevo.android.Waits;
import com.taltevo.android.forum.SocialTestServer;
import com.taltevo.stub.server.StubServer;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** J31: report a post; the server receives the feedback with the reason picked and the text typed. */
public class ReportActivityTest extends ServerTest {
    /**
     * Each test needs a signed-in user, so the report is sent as that account.
     */
    @Before public void setUp() throws Exception { SocialTestServer.signIn(server); }

    @Test public void reportOfAPostReachesTheServer() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The launcher only asks the host to start the screen. Under Robolectric nothing is
        // started, and the intent is only recorded on the host.
        ReportActivity.actionActivity(host, (byte) 1, (byte) 2, 42L);
        Intent intent = shadowOf(host).getNextStartedActivity();
        // Building the screen from the recorded intent keeps the extras the launcher wrote,
        // including the target id 42.
        ReportActivity activity = Robolectric.buildActivity(ReportActivity.class, intent).setup().get();

        ListView reasons = activity.findViewById(R.id.report_lv);
        // This clicks position 1, the second reason, with id 1. The row view passed is the list's
        // second child, so the list must already be laid out with at least two rows.
        reasons.performItemClick(reasons.getChildAt(1), 1, 1);
        ((EditText) activity.findViewById(R.id.report_et_content)).setText("spam in the comments");
        activity.findViewById(R.id.report_button_confirm).performClick();
        // The thank-you dialog appears only after the feedback call. Waiting for it means the call
        // has been recorded before it is read below.
        Waits.until(() -> ShadowDialog.getLatestDialog() != null);

        StubServer.Call call = server.lastCall("/user/feedback");
        assertNotNull("the server got the report", call);
        assertEquals("spam in the comments", call.command.get("content").getAsString());
        assertEquals(42L, call.command.get("targetId").getAsLong());
        // The content category must come out as 12 for the choices made above.
        assertEquals(12L, call.command.get("contentCategory").getAsLong());
        assertEquals(1, call.command.get("feedbackType").getAsInt());
        assertTrue("the thank-you dialog is shown", ShadowDialog.getLatestDialog() instanceof AlertDialog);
    }
}
