/*
 * Opens the booking page for one resource site and checks two things: the item request names that
 * site, and the page reports the items as loaded once the stored item comes back.
 */
package com.taltevo.android.vendor.modual.resourcereservation.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.taltevo.android.R;
import com.taltevo.android.ServerTest;
import com.taltevo.android.Waits;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/** J53: the booking page of a resource (route resource-reservation/booking) loads what that resource offers. */
public class ResourceReserveActivityTest extends ServerTest {
    /**
     * The same path is used to store the item and to read the request, so the two always refer to
     * one endpoint.
     */
    private static final String PATH = "/rental/findRentalSiteItemsAndAttachments";

    @Before
    public void setUp() throws Exception {
        JsonObject item = new JsonObject();
        item.addProperty("rentalSiteId", 7);
        item.addProperty("itemName", "Projector");
        server.store().put(PATH, item);
    }

    @Test
    public void bookingPageAsksForTheResourceAndShowsItsItems() throws Exception {
        // The extra key is spelled rentalSiteID. Its value 7 must still come back as the
        // rentalSiteId field of the request.
        Intent intent = new Intent().putExtra("rentalSiteID", 7L);
        ResourceReserveActivity activity = Robolectric.buildActivity(ResourceReserveActivity.class, intent).setup().get();
        TextView content = activity.findViewById(R.id.tv_content);
        // The content text is empty until the items load, so any text at all means the response
        // has been handled.
        Waits.until(() -> content.getText().length() > 0);

        assertEquals(7, server.lastCall(PATH).command.get("rentalSiteId").getAsLong());
        assertEquals(activity.getString(R.string.reservation_items_loaded), content.getText().toString());
    }
}
