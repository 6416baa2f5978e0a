package com.taltevo.android.vendor.modual.resourcereservation.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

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

/** J53: the booking page of a resource (route resource-reservation/booking) loads what that resource offers. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestTaltevoApplication.class)
public class ResourceReserveActivityTest {
    private static final String PATH = "/rental/findRentalSiteItemsAndAttachments";
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = Waits.startServer();
        JsonObject item = new JsonObject();
        item.addProperty("rentalSiteId", 7);
        item.addProperty("itemName", "Projector");
        server.store().put(PATH, item);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void bookingPageAsksForTheResourceAndShowsItsItems() throws Exception {
        Intent intent = new Intent().putExtra("rentalSiteID", 7L);
        ResourceReserveActivity activity = Robolectric.buildActivity(ResourceReserveActivity.class, intent).setup().get();
        TextView content = activity.findViewById(R.id.tv_content);
        for (int i = 0; i < 200 && content.getText().length() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        assertEquals(7, server.lastCall(PATH).command.get("rentalSiteId").getAsLong());
        assertEquals(activity.getString(R.string.reservation_items_loaded), content.getText().toString());
    }
}
