package com.taltevo.android.vendor.module.aclink.admin.statistics.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.taltevo.android.Waits;
import com.taltevo.android.app.TestTaltevoApplication;
import com.taltevo.android.vendor.module.aclink.R;
import com.taltevo.stub.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** J76: the open-door statistics tab shows the total the server's statistics record gives. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestTaltevoApplication.class)
public class AclinkStatisticsActivityTest {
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
    public void openDoorTotalComesFromTheServer() throws Exception {
        JsonObject byEvent = new JsonObject();
        byEvent.addProperty("openTotal", 42L);
        byEvent.addProperty("permOpenTotal", 30L);
        byEvent.addProperty("tempOpenTotal", 12L);
        byEvent.addProperty("bluetoothTotal", 40);
        byEvent.addProperty("faceTotal", 2);
        JsonObject statistics = new JsonObject();
        statistics.add("dataByEvent", byEvent);
        server.store().put("/aclink/getDoorOpenStatistics", statistics);

        AclinkStatisticsActivity activity = Robolectric.buildActivity(AclinkStatisticsActivity.class).setup().get();
        TextView total = null;
        for (int i = 0; i < 300 && (total == null || !"42".contentEquals(total.getText())); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            total = activity.findViewById(R.id.tv_open_door_total_count);
        }
        assertNotNull("statistics were asked for", server.lastCall("/aclink/getDoorOpenStatistics"));
        assertNotNull(total);
        assertEquals("42", total.getText().toString());
    }
}
