package com.taltevo.android.oa.punch.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.taltevo.android.Waits;
import com.taltevo.android.R;
import com.taltevo.android.app.TestTaltevoApplication;
import com.taltevo.stub.server.StubServer;

import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** J39: an abnormal-punch request with its reason reaches the server as an exception approval; without a reason nothing is sent. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestTaltevoApplication.class)
public class PunchAbnormalApplyActivityTest {
    private static final String PATH = "/ui/approval/createApprovalRequestByScene";
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = Waits.startServer(); // waits while another run holds the port
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theRequestWithItsReasonReachesTheServer() throws Exception {
        Date day = new Date(1780000000000L);
        Intent start = new Intent().putExtra("date", day).putExtra("punch_interval_no", 2);
        PunchAbnormalApplyActivity activity = Robolectric.buildActivity(PunchAbnormalApplyActivity.class, start).setup().get();

        shadowOf(activity).clickMenuItem(R.id.menu_action_submit);
        Thread.sleep(300);
        assertNull(server.lastCall(PATH));

        ((EditText) activity.findViewById(R.id.et_edit_text)).setText("forgot my badge");
        Thread.sleep(1100); // past the menu's double-tap guard
        shadowOf(activity).clickMenuItem(R.id.menu_action_submit);
        for (int i = 0; i < 300 && server.lastCall(PATH) == null; i++) Thread.sleep(10);

        JsonObject sent = server.lastCall(PATH).command;
        assertEquals("forgot my badge", sent.get("reason").getAsString());
        assertEquals(1, sent.get("approvalType").getAsInt());
        JsonObject content = JsonParser.parseString(sent.get("contentJson").getAsString()).getAsJsonObject();
        assertEquals(day.getTime(), content.get("punchDate").getAsLong());
        assertEquals(2, content.get("punchIntervalNo").getAsInt());
    }
}
