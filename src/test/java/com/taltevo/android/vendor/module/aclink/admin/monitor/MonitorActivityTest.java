/*
 * Checks that the camera monitor screen asks for the monitor privilege and lists the cameras the
 * server holds. With the privilege answer set to true and one camera stored, the screen started
 * with an app id must show the camera's name and its owner.
 */
package com.taltevo.android.vendor.module.aclink.admin.monitor;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.taltevo.android.ServerTest;
import com.taltevo.android.vendor.module.aclink.admin.Screens;

import org.junit.Test;
import org.robolectric.Robolectric;

/** J75: an admin with the monitor privilege sees the cameras the server lists, with their owner. */
public class MonitorActivityTest extends ServerTest {
    @Test
    public void camerasOfTheProjectAreListed() throws Exception {
        JsonObject privilege = new JsonObject();
        privilege.addProperty("value", true);
        // A true privilege answer is expected to let the screen go on to list the cameras.
        server.store().put("/aclink/monitor/checkMonitorPrivilege", privilege);
        JsonObject camera = new JsonObject();
        camera.addProperty("id", 3L);
        camera.addProperty("name", "Gate camera");
        camera.addProperty("ownerName", "Tower A");
        server.store().put("/aclink/monitor/listCurrentVideo", camera);

        MonitorActivity activity = Robolectric.buildActivity(MonitorActivity.class,
                new Intent().putExtra("appId", 12L)).setup().get();
        String shown = Screens.waitFor(activity, "Gate camera");
        assertNotNull("the privilege was checked", server.lastCall("/aclink/monitor/checkMonitorPrivilege"));
        // The owner name is shown next to the camera name, so both must appear in the gathered
        // text.
        assertTrue(shown, shown.contains("Gate camera") && shown.contains("Tower A"));
    }
}
