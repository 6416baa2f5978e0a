package com.taltevo.android.oa.punch.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import android.Manifest;
import android.app.Application;
import android.content.Intent;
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
import org.junit.*;
import org.robolectric.*;

/** J37: inside the punch point's range the punch reaches the server with the device's coordinates; outside it the punch area refuses. */
public class PunchActivityTest extends ServerTest {
    @Before
    public void setUp() throws Exception {
        AddressModel company = new AddressModel();
        company.setId(9L); company.setType(AddressUserType.ORGANIZATION.getCode());
        WorkbenchHelper.setCurrent(company); // the clock-in page punches for the workbench's company
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        server.store().put("/techpark/punch/getUserPunchRuleInfoUrl", json("url", "", "goOutPunchFlag", 0));
        server.store().put("/techpark/punch/getPunchDayStatus", json("punchDate", System.currentTimeMillis(), "punchType", 2, "punchIntervalNo", 1));
        server.store().put("/techpark/punch/listPunchSupportiveAddress", json("latitude", 31.2304, "longitude", 121.4737, "distance", 300.0));
    }
    @After
    public void tearDown() {
        LocationClient.setDeviceLocation(null); WorkbenchHelper.setCurrent(null);
    }
    private PunchActivity openAt(double lat, double lng) throws Exception {
        BDLocation here = new BDLocation(); // the Baidu location stand-in's fix
        here.setLocType(BDLocation.TypeGpsLocation); here.setLatitude(lat); here.setLongitude(lng);
        LocationClient.setDeviceLocation(here);
        PunchActivity activity = Robolectric.buildActivity(PunchActivity.class, new Intent().putExtra("organizationId", 9L)).setup().get();
        Waits.forCall(server, "/techpark/punch/listPunchSupportiveAddress");
        assertEquals(9, server.lastCall("/techpark/punch/listPunchSupportiveAddress").command.get("enterpriseId").getAsLong());
        return activity;
    }
    private static String areaTitle(PunchActivity activity) { // the punch area's title, beside its "locating" dots
        return ((TextView) ((View) activity.findViewById(R.id.tv_locating).getParent()).findViewById(R.id.tv_title)).getText().toString();
    }

    @Test
    public void punchInsideTheRangeReachesTheServer() throws Exception {
        PunchActivity activity = openAt(31.2310, 121.4740);
        assertEquals(activity.getString(R.string.oa_punch_in_the_punch_line_tip), areaTitle(activity));
        activity.findViewById(R.id.ll_punch_clock).performClick();
        // The stand-in answers the punch with no body, which the success view can't show: the answer is not let in.
        for (int i = 0; i < 300 && server.lastCall("/techpark/punch/punchClock") == null; i++) Thread.sleep(10);
        JsonObject sent = server.lastCall("/techpark/punch/punchClock").command;
        assertEquals(9, sent.get("enterpriseId").getAsLong());
        assertEquals(31.2310, sent.get("latitude").getAsDouble(), 1e-6);
    }

    @Test
    public void outsideTheRangeTheAreaRefusesThePunch() throws Exception {
        PunchActivity activity = openAt(31.3000, 121.6000);
        assertEquals(activity.getString(R.string.oa_punch_not_in_the_clocking_range), areaTitle(activity));
    }
}
