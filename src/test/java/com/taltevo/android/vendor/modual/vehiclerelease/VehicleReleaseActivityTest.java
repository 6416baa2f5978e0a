/*
 * Opens the vehicle release pass through its route with organization and app ids, and checks that
 * it shows the parking lot belonging to the listed project. It then checks that a pass with a
 * plate but no note is not sent, while a pass with a note reaches the server with the lot id, the
 * plate and the note. The project and lot are stored first and linked by the project id 77, which
 * the screen uses to find the lot.
 */
package com.taltevo.android.vendor.modual.vehiclerelease;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;
import com.google.gson.JsonObject;
import com.taltevo.android.R;
import com.taltevo.android.ServerTest;
import com.taltevo.android.Waits;
import com.taltevo.android.router.Router;
import com.taltevo.android.forum.SocialTestServer;
import com.taltevo.stub.server.StubServer;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/** J52: the vehicle release pass, opened by its route, shows the project's parking lot and sends the plate and note. */
public class VehicleReleaseActivityTest extends ServerTest {
    @Before public void setUp() throws Exception {
        startCacheProvider();
        SocialTestServer.signIn(server);
    }

    @Test public void sendsThePlateAndNoteForTheProjectsLot() throws Exception {
        JsonObject project = new JsonObject();
        project.addProperty("projectId", 77L);
        project.addProperty("projectName", "Park A");
        // The project returned for the organization and app has id 77, which is how the lot below
        // is found.
        server.store().put("/community/listCommunitiesByOrgIdAndAppId", project);
        JsonObject lot = new JsonObject();
        lot.addProperty("name", "North lot");
        // ownerType community with ownerId 77 ties this lot to the project above.
        lot.addProperty("ownerType", "community");
        lot.addProperty("ownerId", 77L);
        long lotId = server.store().put("/parking/listParkingLots", lot).get("id").getAsLong();

        Activity host = Robolectric.buildActivity(Activity.class).setup().get(); // the route's action starts it from a screen
        assertTrue(Router.open(host, "zl://vehicle-release/index?organizationId=3&appId=4"));
        Intent intent = shadowOf(host).getNextStartedActivity();
        VehicleReleaseActivity activity = Robolectric.buildActivity(VehicleReleaseActivity.class, intent).setup().get();
        // The title is read only after the authority check has been requested, by which time the
        // lot has been shown.
        Waits.forCall(server, "/parking/clearance/checkAuthority");
        assertEquals("North lot", ((TextView) activity.findViewById(R.id.text_title)).getText().toString());

        ((EditText) activity.findViewById(R.id.et_car_no)).setText("12345");
        activity.findViewById(R.id.btn_submit).performClick();
        // The condition never holds, so this waits out the whole period, giving a refused pass
        // time to show up before the check below.
        Waits.until(() -> false);
        assertNull("a pass without a note is refused", server.lastCall("/parking/clearance/createTask"));

        ((EditText) activity.findViewById(R.id.et_note)).setText("delivery van");
        activity.findViewById(R.id.btn_submit).performClick();
        // The second submit is the same click, now with a note, and this time it must produce the
        // request.
        Waits.forCall(server, "/parking/clearance/createTask");
        StubServer.Call call = server.lastCall("/parking/clearance/createTask");
        assertNotNull("the pass reached the server", call);
        assertEquals(lotId, call.command.get("parkingLotId").getAsLong());
        // Only the end of the plate is checked, because the form puts a prefix before the typed
        // digits.
        assertTrue(call.command.get("plateNumber").getAsString().endsWith("12345"));
        assertEquals("delivery van", call.command.get("remarks").getAsString());
    }
}
