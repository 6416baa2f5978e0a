package com.taltevo.android.vendor.module.aclink.admin.monitor;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.taltevo.android.Waits;
import com.taltevo.android.app.TestTaltevoApplication;
import com.taltevo.android.vendor.module.aclink.admin.Screens;
import com.taltevo.stub.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** J75: an admin with the monitor privilege sees the cameras the server lists, with their owner. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestTaltevoApplication.class)
public class MonitorActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = Waits.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void camerasOfTheProjectAreListed() throws Exception {
        JsonObject privilege = new JsonObject();
        privilege.addProperty("value", true);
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
        assertTrue(shown, shown.contains("Gate camera") && shown.contains("Tower A"));
    }
}
