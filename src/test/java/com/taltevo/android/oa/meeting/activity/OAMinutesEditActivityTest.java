package com.taltevo.android.oa.meeting.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.taltevo.android.Waits;
import com.taltevo.android.R;
import com.taltevo.android.app.TestTaltevoApplication;
import com.taltevo.stub.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** J41: minutes written for a meeting reach the server as a new meeting record of that meeting. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestTaltevoApplication.class)
public class OAMinutesEditActivityTest {
    private static final String CREATE = "/meeting/createMeetingRecord";
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = Waits.startServer(); // waits while another run holds the port
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void idle(int n) throws InterruptedException {
        for (int i = 0; i < n; i++, Thread.sleep(10)) shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void minutesOfTheMeetingAreSaved() throws Exception {
        JsonObject meeting = new JsonObject();
        meeting.addProperty("subject", "Budget review");
        meeting.addProperty("organizationId", 5L);
        long meetingId = server.store().put("/meeting/getMeetingReservationDetail", meeting).get("id").getAsLong();

        String param = "{\"organizationId\":5,\"meetingId\":" + meetingId + "}";
        OAMinutesEditActivity activity = Robolectric.buildActivity(OAMinutesEditActivity.class,
                new Intent().putExtra("OAMinutesEditParameter", param)).setup().get();
        idle(100);
        assertEquals(meetingId, server.lastCall("/meeting/getMeetingReservationDetail").command.get("meetingReservationId").getAsLong());

        ((EditText) activity.findViewById(R.id.edit_oa_meeting_minutes_content)).setText("Budget approved for Q3");
        Thread.sleep(1100); // past the menu's double-tap guard
        shadowOf(activity).clickMenuItem(R.id.menu_action_save);
        for (int i = 0; i < 300 && server.lastCall(CREATE) == null; i++) Thread.sleep(10);
        JsonObject sent = server.lastCall(CREATE).command;
        assertEquals("Budget approved for Q3", sent.get("content").getAsString());
        assertEquals(meetingId, sent.get("meetingReservationId").getAsLong());
        assertEquals(5L, sent.get("organizationId").getAsLong());
    }
}
