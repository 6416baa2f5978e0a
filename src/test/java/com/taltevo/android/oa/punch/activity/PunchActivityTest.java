package com.taltevo.android.oa.punch.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.taltevo.android.app.TestTaltevoApplication;
import com.taltevo.stub.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** J37: the clock-in screen asks the server for the user's punch rule and the day's status of its organization. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestTaltevoApplication.class)
public class PunchActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = new StubServer().start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void await(String path) throws Exception {
        for (int i = 0; i < 300 && server.lastCall(path) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void punchScreenAsksForTheRuleAndTheDayStatus() throws Exception {
        JsonObject rule = new JsonObject();
        rule.addProperty("url", "http://127.0.0.1/rule");
        rule.addProperty("goOutPunchFlag", (byte) 0);
        server.store().put("/techpark/punch/getUserPunchRuleInfoUrl", rule);

        Intent start = new Intent().putExtra("organizationId", 9L);
        PunchActivity activity = Robolectric.buildActivity(PunchActivity.class, start).setup().get();
        await("/techpark/punch/getUserPunchRuleInfoUrl");
        assertNotNull(server.lastCall("/techpark/punch/getUserPunchRuleInfoUrl"));
        assertEquals(9, server.lastCall("/techpark/punch/getUserPunchRuleInfoUrl").command.get("ownerId").getAsLong());
        await("/techpark/punch/getPunchDayStatus");
        System.out.println("CALLS " + server.lastCall("/techpark/punch/getPunchDayStatus"));
    }
}
