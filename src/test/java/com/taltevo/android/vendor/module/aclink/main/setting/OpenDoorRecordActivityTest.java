/*
 * Seeds one open-door log on queryLogsByUserId, opens OpenDoorRecordActivity, and checks that it
 * asks for the logs and shows the door with its owner in brackets.
 */
package com.taltevo.android.vendor.module.aclink.main.setting;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;

import com.taltevo.android.ServerTest;
import com.taltevo.android.Waits;
import com.taltevo.android.vendor.module.aclink.admin.Screens;

import org.junit.Test;
import org.robolectric.Robolectric;

/** J69: the open-door records list shows the logs the server holds for the user. */
public class OpenDoorRecordActivityTest extends ServerTest {
    @Test
    public void recordsFromTheServerAreListed() throws Exception {
        JsonObject log = new JsonObject();
        log.addProperty("doorName", "North gate");
        log.addProperty("ownerName", "Tower A");
        log.addProperty("eventType", 0);
        log.addProperty("logTime", 1765700000000L);
        // Only the door and owner text is asserted, not how the logTime is shown.
        server.store().put("/aclink/queryLogsByUserId", log);

        OpenDoorRecordActivity activity = Robolectric.buildActivity(OpenDoorRecordActivity.class).setup().get();
        Waits.forCall(server, "/aclink/queryLogsByUserId");
        // waitFor returns the whole screen text once the door name appears.
        String shown = Screens.waitFor(activity, "North gate");
        assertNotNull("the list was asked for", server.lastCall("/aclink/queryLogsByUserId"));
        // The expected text joins door and owner as name(owner), with no space before the bracket.
        assertTrue(shown, shown.contains("North gate(Tower A)"));
    }
}
