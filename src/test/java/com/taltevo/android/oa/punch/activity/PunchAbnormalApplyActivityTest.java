/*
 * Checks both sides of the abnormal-punch request. Submitting with an empty reason must send
 * nothing within 300 ms. After a reason is typed, a second submit must send that reason with
 * approvalType 1. It must also send a contentJson string whose punchDate and punchIntervalNo match
 * the date and interval the screen was started with.
 */
package com.taltevo.android.oa.punch.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.taltevo.android.R;
import com.taltevo.android.ServerTest;
import com.taltevo.android.Waits;

import java.util.Date;

import org.junit.Test;
import org.robolectric.Robolectric;

/** J39: an abnormal-punch request with its reason reaches the server as an exception approval; without a reason nothing is sent. */
public class PunchAbnormalApplyActivityTest extends ServerTest {
    /**
     * The request goes through the generic approval-by-scene path, not a punch path.
     */
    private static final String PATH = "/ui/approval/createApprovalRequestByScene";

    @Test
    public void theRequestWithItsReasonReachesTheServer() throws Exception {
        Date day = new Date(1780000000000L);
        // The Date travels as a Serializable extra, and content.punchDate must equal its
        // getTime().
        Intent start = new Intent().putExtra("date", day).putExtra("punch_interval_no", 2);
        PunchAbnormalApplyActivity activity = Robolectric.buildActivity(PunchAbnormalApplyActivity.class, start).setup().get();

        shadowOf(activity).clickMenuItem(R.id.menu_action_submit);
        // A short pause gives a wrongly sent request time to be recorded before assertNull checks
        // that there is none.
        Thread.sleep(300);
        assertNull(server.lastCall(PATH));

        ((EditText) activity.findViewById(R.id.et_edit_text)).setText("forgot my badge");
        Thread.sleep(1100); // past the menu's double-tap guard
        shadowOf(activity).clickMenuItem(R.id.menu_action_submit);
        Waits.forCall(server, PATH);

        JsonObject sent = server.lastCall(PATH).command;
        assertEquals("forgot my badge", sent.get("reason").getAsString());
        assertEquals(1, sent.get("approvalType").getAsInt());
        // contentJson is a JSON document held inside a string field, so it is parsed a second
        // time.
        JsonObject content = JsonParser.parseString(sent.get("contentJson").getAsString()).getAsJsonObject();
        assertEquals(day.getTime(), content.get("punchDate").getAsLong());
        assertEquals(2, content.get("punchIntervalNo").getAsInt());
    }
}
