/*
 * Runs the clock-in page with a fixed device location. setUp makes a company current in the
 * workbench, grants location permissions, and stores the rule info, today's status and one punch
 * point with distance 300. openAt sets the fix, opens the page for organization 9 and waits for
 * the punch-point request. Inside the range, the punch must send the company and the fix, the
 * first timeline row must show the hour and minute of the server's punchTime, and the day status
 * must be requested again. Outside the range, the area title must say the page is out of range.
 */
package com.taltevo.android.oa.punch.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;
import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.google.gson.*;
import com.taltevo.android.R;
import com.taltevo.android.ServerTest;
import com.taltevo.android.Waits;
import com.taltevo.android.modual.address.standard.AddressModel;
import com.taltevo.android.modual.workbench.WorkbenchHelper;
import com.taltevo.rest.user.AddressUserType;
import com.taltevo.stub.server.StubServer;
import java.time.Duration;
import java.util.Arrays;
import org.junit.*;
import org.robolectric.*;

/** J37: inside the punch point's range the punch reaches the server with the device's coordinates and its row shows the server's time of it; outside it the punch area refuses. */
public class PunchActivityTest extends ServerTest {
    /**
     * The day-status path is read both before and after the punch, so the two requests can be told
     * apart.
     */
    private static final String STATUS = "/techpark/punch/getPunchDayStatus";
    @Before
    public void setUp() throws Exception {
        AddressModel company = new AddressModel();
        company.setId(9L); company.setType(AddressUserType.ORGANIZATION.getCode());
        WorkbenchHelper.setCurrent(company); // the clock-in page punches for the workbench's company
        // Both location permissions are granted on the application before any page is built.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        server.store().put("/techpark/punch/getUserPunchRuleInfoUrl", json("url", "", "goOutPunchFlag", 0));
        // ruleTime is milliseconds from midnight: 32400000 = 9 × 3600000 and 64800000 = 18 ×
        // 3600000.
        server.store().put(STATUS, json("punchDate", System.currentTimeMillis(), "punchType", 2, "punchIntervalNo", 1, "intervals", // today: on duty at 9:00, off at 18:00
                Arrays.asList(json("punchIntervalNo", 1, "punchLogs", Arrays.asList(json("punchType", 2, "ruleTime", 32400000), json("punchType", 1, "ruleTime", 64800000))))));
        // The single punch point; the two fixes used below fall on either side of its distance.
        server.store().put("/techpark/punch/listPunchSupportiveAddress", json("latitude", 31.2304, "longitude", 121.4737, "distance", 300.0));
    }
    @After
    public void tearDown() {
        // The device location and the workbench company are static, so they are cleared to keep
        // them out of other tests.
        LocationClient.setDeviceLocation(null); WorkbenchHelper.setCurrent(null);
    }
    private PunchActivity openAt(double lat, double lng) throws Exception {
        BDLocation here = new BDLocation(); // the Baidu location stand-in's fix
        here.setLocType(BDLocation.TypeGpsLocation); here.setLatitude(lat); here.setLongitude(lng);
        // The fix is set before the page is built, so the page's first location request already
        // receives it.
        LocationClient.setDeviceLocation(here);
        PunchActivity activity = Robolectric.buildActivity(PunchActivity.class, new Intent().putExtra("organizationId", 9L)).setup().get();
        Waits.forCall(server, "/techpark/punch/listPunchSupportiveAddress");
        // The punch point is requested for organization 9, passed as the extra and sent as
        // enterpriseId.
        assertEquals(9, server.lastCall("/techpark/punch/listPunchSupportiveAddress").command.get("enterpriseId").getAsLong());
        return activity;
    }
    private static String areaTitle(PunchActivity activity) { // the punch area's title, beside its "locating" dots
        return ((TextView) ((View) activity.findViewById(R.id.tv_locating).getParent()).findViewById(R.id.tv_title)).getText().toString();
    }

    @Test
    public void punchInsideTheRangeShowsTheServersTimeOfIt() throws Exception {
        // This fix is about 0.0006° of latitude and 0.0003° of longitude from the point, within
        // range. The outside test's fix is about 0.07° and 0.13° away.
        PunchActivity activity = openAt(31.2310, 121.4740);
        assertEquals(activity.getString(R.string.oa_punch_in_the_punch_line_tip), areaTitle(activity));
        // The status call made while opening is kept, so a later call can be recognised as a
        // different object.
        StubServer.Call dayStatus = server.lastCall(STATUS);
        TextView onDuty = activity.findViewById(R.id.tv_punch_time); // the timeline's first row, the one this punch clocks
        activity.findViewById(R.id.ll_punch_clock).performClick();
        Waits.forCall(server, "/techpark/punch/punchClock");
        JsonObject sent = server.lastCall("/techpark/punch/punchClock").command;
        assertEquals(9, sent.get("enterpriseId").getAsLong());
        assertEquals(31.2310, sent.get("latitude").getAsDouble(), 1e-6);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)); // the punched row's animation
        // The record the server stored for the punch holds punchTime as a string. substring(11,
        // 16) takes its HH:mm part in a yyyy-MM-dd HH:mm form, and the row must show exactly that.
        String punchTime = server.store().records("/techpark/punch/punchClock").get(0).get("punchTime").getAsString();
        assertEquals(punchTime.substring(11, 16), onDuty.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600)); // then the day's status is asked again
        // Each request yields its own Call object, so reference inequality shows the status was
        // fetched again.
        Waits.until(() -> server.lastCall(STATUS) != dayStatus);
        assertNotSame(dayStatus, server.lastCall(STATUS));
    }

    @Test
    public void outsideTheRangeTheAreaRefusesThePunch() throws Exception {
        PunchActivity activity = openAt(31.3000, 121.6000);
        // Outside the range only the area's title is checked; no punch is attempted.
        assertEquals(activity.getString(R.string.oa_punch_not_in_the_clocking_range), areaTitle(activity));
    }
}
