package com.taltevo.android.vendor.module.aclink.admin.statistics.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.TextView;

import com.google.gson.JsonObject;
import com.taltevo.android.ServerTest;
import com.taltevo.android.Waits;
import com.taltevo.android.vendor.module.aclink.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/** J76: the open-door statistics tab shows the total the server's statistics record gives. */
public class AclinkStatisticsActivityTest extends ServerTest {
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
        Waits.until(() -> activity.findViewById(R.id.tv_open_door_total_count) != null
                && "42".contentEquals(((TextView) activity.findViewById(R.id.tv_open_door_total_count)).getText()));
        TextView total = activity.findViewById(R.id.tv_open_door_total_count);
        assertNotNull("statistics were asked for", server.lastCall("/aclink/getDoorOpenStatistics"));
        assertNotNull(total);
        assertEquals("42", total.getText().toString());
    }
}
