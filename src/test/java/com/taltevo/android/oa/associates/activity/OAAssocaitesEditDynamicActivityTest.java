package com.taltevo.android.oa.associates.activity;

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

/** J48: a colleague moment written on the publish screen reaches the server for the whole organization. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestTaltevoApplication.class)
public class OAAssocaitesEditDynamicActivityTest {
    private static final String CREATE = "/enterprisemoment/createMoment";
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
    public void aMomentIsPublished() throws Exception {
        Intent start = new Intent().putExtra("organizationId", 6L).putExtra("appId", 2L);
        OAAssocaitesEditDynamicActivity activity = Robolectric.buildActivity(OAAssocaitesEditDynamicActivity.class, start).setup().get();
        for (int i = 0; i < 30; i++, Thread.sleep(10)) shadowOf(Looper.getMainLooper()).idle();

        ((EditText) activity.findViewById(R.id.edit_dynamic_content)).setText("Team lunch on Friday");
        Thread.sleep(1100); // past the menu's double-tap guard
        shadowOf(activity).clickMenuItem(R.id.menu_oa_asscociates_edit);
        for (int i = 0; i < 300 && server.lastCall(CREATE) == null; i++) Thread.sleep(10);

        JsonObject sent = server.lastCall(CREATE).command;
        assertEquals("Team lunch on Friday", sent.get("content").getAsString());
        assertEquals(6L, sent.get("organizationId").getAsLong());
        assertEquals("text", sent.get("contentType").getAsString());
    }
}
