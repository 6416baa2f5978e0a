package com.taltevo.android.vendor.module.aclink.main.setting;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.taltevo.android.Waits;
import com.taltevo.android.app.TestTaltevoApplication;
import com.taltevo.stub.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** J69: the open-door records list shows the logs the server holds for the user. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestTaltevoApplication.class)
public class OpenDoorRecordActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = Waits.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    static void texts(View v, StringBuilder out) {
        if (v instanceof TextView) out.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        }
    }

    @Test
    public void recordsFromTheServerAreListed() throws Exception {
        JsonObject log = new JsonObject();
        log.addProperty("doorName", "North gate");
        log.addProperty("ownerName", "Tower A");
        log.addProperty("eventType", 0);
        log.addProperty("logTime", 1765700000000L);
        server.store().put("/aclink/queryLogsByUserId", log);

        OpenDoorRecordActivity activity = Robolectric.buildActivity(OpenDoorRecordActivity.class).setup().get();
        for (int i = 0; i < 300 && server.lastCall("/aclink/queryLogsByUserId") == null; i++) Thread.sleep(10);
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < 100 && !shown.toString().contains("North gate"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            shown.setLength(0);
            texts(activity.getWindow().getDecorView(), shown);
        }
        assertNotNull("the list was asked for", server.lastCall("/aclink/queryLogsByUserId"));
        assertTrue(shown.toString(), shown.toString().contains("North gate(Tower A)"));
    }
}
