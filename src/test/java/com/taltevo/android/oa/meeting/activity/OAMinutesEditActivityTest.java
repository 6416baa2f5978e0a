/*
 * Covers the minutes editor and the minutes tab. The editor receives its parameter as a JSON
 * string naming organization 5 and a stored meeting, and it must fetch that meeting's detail.
 * After text is typed and the save menu item is clicked, it must create a record carrying the
 * text, the meeting id and the organization. The second test taps the second entry of the meeting
 * screen's bottom menu and checks that the minutes list is requested and its fragment is visible.
 */
package com.taltevo.android.oa.meeting.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.taltevo.android.R;
import com.taltevo.android.ServerTest;
import com.taltevo.android.Waits;
import com.taltevo.android.oa.meeting.fragment.OAMeetingMinutesFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

/** J41: minutes written for a meeting reach the server as a new meeting record of that meeting. */
public class OAMinutesEditActivityTest extends ServerTest {
    /**
     * The create path is named once because it is both awaited and read back.
     */
    private static final String CREATE = "/meeting/createMeetingRecord";

    @Test
    public void minutesOfTheMeetingAreSaved() throws Exception {
        JsonObject meeting = new JsonObject();
        meeting.addProperty("subject", "Budget review");
        meeting.addProperty("organizationId", 5L);
        long meetingId = server.store().put("/meeting/getMeetingReservationDetail", meeting).get("id").getAsLong();

        // Hand-built JSON that the activity reads from the extra OAMinutesEditParameter. meetingId
        // is the id the store assigned.
        String param = "{\"organizationId\":5,\"meetingId\":" + meetingId + "}";
        OAMinutesEditActivity activity = Robolectric.buildActivity(OAMinutesEditActivity.class,
                new Intent().putExtra("OAMinutesEditParameter", param)).setup().get();
        Waits.forCall(server, "/meeting/getMeetingReservationDetail");
        // The detail request carries the parameter's meetingId under the key meetingReservationId.
        assertEquals(meetingId, server.lastCall("/meeting/getMeetingReservationDetail").command.get("meetingReservationId").getAsLong());

        ((EditText) activity.findViewById(R.id.edit_oa_meeting_minutes_content)).setText("Budget approved for Q3");
        Thread.sleep(1100); // past the menu's double-tap guard
        shadowOf(activity).clickMenuItem(R.id.menu_action_save);
        Waits.forCall(server, CREATE);
        JsonObject sent = server.lastCall(CREATE).command;
        assertEquals("Budget approved for Q3", sent.get("content").getAsString());
        // The record is tied to the meeting by meetingReservationId, the same key the detail
        // request used.
        assertEquals(meetingId, sent.get("meetingReservationId").getAsLong());
        assertEquals(5L, sent.get("organizationId").getAsLong());
    }

    /** J41: the meeting screen's second tab opens the minutes list, which asks the server for the user's minutes. */
    @Test
    public void minutesAreReachedThroughTheirTab() throws Exception {
        OAMeetingMainActivity activity = Robolectric.buildActivity(OAMeetingMainActivity.class,
                new Intent().putExtra("organizationId", 5L)).setup().get();
        ((ViewGroup) activity.findViewById(R.id.wrbmv_workreport_bottom_menu)).getChildAt(1).performClick();
        // The listMyMeetingRecords request is the sign that the second menu entry switched the
        // tab.
        Waits.forCall(server, "/meeting/listMyMeetingRecords");
        // The fragment is looked up by its class name, which serves as its tag.
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag(OAMeetingMinutesFragment.class.getName()).isVisible());
    }
}
