/*
 * Drives adding a vehicle. The first test opens the vehicle manager for a lot, taps the add card,
 * and submits a plate in the add screen. It then hands that screen's result back to the manager
 * and waits for the verification request, checking its fields. The helper builds the add screen,
 * types a plate, presses submit and waits on isFinishing. The second test submits a short plate
 * and checks the screen stays open.
 */
package com.taltevo.android.vendor.modual.park.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import com.taltevo.android.R;
import com.taltevo.android.ServerTest;
import com.taltevo.android.Waits;
import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.modual.address.standard.CommunityHelper;
import com.taltevo.rest.user.UserInfo;
import com.taltevo.stub.server.StubServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

/** J51: add a vehicle to my cars of a lot; a plate that is not a plate is refused before anything is sent. */
public class AddVehicleActivityTest extends ServerTest {
    private static final String PATH = "/parking/requestCarVerification";

    private static AddVehicleActivity submit(Intent intent, String plate) throws InterruptedException {
        AddVehicleActivity activity = Robolectric.buildActivity(AddVehicleActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.et_plate_number)).setText(plate);
        activity.findViewById(R.id.btn_submit).performClick();
        Waits.until(activity::isFinishing);
        return activity;
    }

    @Test
    public void firstVehicleReachesTheServerForTheLotOfTheList() throws Exception {
        CommunityHelper.setCurrent(7L); // the lot's owner
        UserInfo user = new UserInfo();
        user.setId(5L);
        user.setNickName("Li Lei");
        // The cached user info supplies the name that is sent as plateOwnerName.
        UserInfoCache.saveUserInfo(user);
        Intent lot = new Intent().putExtra("parkingLotId", 31L);
        VehicleManagerActivity manager = Robolectric.buildActivity(VehicleManagerActivity.class, lot).setup().get();
        // The manager first lists the lot's car verifications, and the add card is read only after
        // that response.
        Waits.forCall(server, "/parking/listParkingCarVerifications");
        ViewPager cards = manager.findViewById(R.id.view_pager);
        // The ViewPager is measured and laid out by hand at a fixed size so that its first card
        // exists as a child to click.
        cards.measure(0, 0);
        cards.layout(0, 0, 1080, 600);
        cards.getChildAt(0).performClick(); // no vehicles yet: the "add" card

        // The add screen is started for a result, and its intent is taken from the manager's
        // shadow.
        ShadowActivity.IntentForResult add = shadowOf(manager).getNextStartedActivityForResult();
        AddVehicleActivity activity = submit(add.intent, "京a12345");
        // The add screen's result code and intent are delivered to the manager by hand, as the
        // system would deliver them. The test then waits for the verification call.
        shadowOf(manager).receiveResult(add.intent, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
        Waits.forCall(server, PATH);

        StubServer.Call call = server.lastCall(PATH);
        // The plate was typed with a lowercase a and is sent as uppercase A, so case is normalised
        // before sending.
        assertEquals("京A12345", call.command.get("plateNumber").getAsString());
        // parkingLotId 31 comes from the manager's intent, and ownerId 7 comes from the current
        // community set at the start.
        assertEquals(31, call.command.get("parkingLotId").getAsLong());
        assertEquals(7, call.command.get("ownerId").getAsLong());
        assertEquals("Li Lei", call.command.get("plateOwnerName").getAsString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void shortPlateIsRefused() throws Exception {
        // The plate has only three characters after the region prefix and must be refused.
        AddVehicleActivity activity = submit(new Intent(), "京A12");

        assertTrue(!activity.isFinishing());
    }
}
