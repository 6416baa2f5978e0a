/*
 * Covers locking a parked car in two ways. The first test opens the lock screen directly with a
 * car in its json extra, taps lock, and checks the request and the status text. The second starts
 * at the parking-more screen for the lock function with one lot and one plate, picks that plate
 * from the bottom dialog and confirms, which fetches the lock info from the stub server, and then
 * follows into the lock screen. Because the stored lock info names no plate, the plate that is
 * locked must be the one carried over from the picker.
 */
package com.taltevo.android.vendor.modual.park.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.ServerTest;
import com.taltevo.android.Waits;
import com.taltevo.android.sdk.widget.keyboard.VerificationCodeView;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.parking.rest.parking.ParkingCarVerificationDTO;
import com.taltevo.parking.rest.parking.ParkingCarVerificationStatus;
import com.taltevo.parking.rest.parking.ParkingFunctionEnum;
import com.taltevo.parking.rest.parking.ParkingLotDTO;
import com.taltevo.stub.server.StubServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

/** J50: lock my parked car (from the parking home's lock entry); the server is told and the screen shows it locked. */
public class LockActivityTest extends ServerTest {
    private static final String PATH = "/parking/lockParkingCar";

    @Test
    public void lockingAnUnlockedCarTellsTheServerAndShowsItLocked() throws Exception {
        // A lockStatus of 0 is the unlocked state the status view must show before the tap.
        String car = "{\"parkingLotId\":31,\"ownerId\":5,\"plateNumber\":\"京A12345\",\"lockStatus\":0}";
        LockActivity activity = Robolectric.buildActivity(LockActivity.class, new Intent().putExtra("json", car)).setup().get();
        TextView status = activity.findViewById(R.id.tv_status);
        assertEquals(activity.getString(R.string.park_car_unlocked), status.getText().toString());

        activity.findViewById(R.id.btn_lock).performClick();
        // The lock request is asynchronous, so the call and the status are read only after the
        // server records it.
        Waits.forCall(server, PATH);

        StubServer.Call call = server.lastCall(PATH);
        assertEquals("京A12345", call.command.get("plateNumber").getAsString());
        // The request asks for lockStatus 1, and the status then reads locked without the screen
        // being reopened.
        assertEquals(1, call.command.get("lockStatus").getAsInt());
        assertEquals(activity.getString(R.string.park_car_locked), status.getText().toString());
    }

    // J50: the lock info the server answers names no plate, so the plate picked on the lock entry screen is the one locked.
    @Test
    public void thePlatePickedForLockingIsTheOneLockedWhenTheLockInfoNamesNoPlate() throws Exception {
        // The stored lock info has no plateNumber, and carVerificationFlag is set to the succeeded
        // verification code.
        server.store().put("/parking/getParkingCarLockInfo", json("parkingLotId", 31, "ownerId", 5, "lockStatus", 0,
                "carVerificationFlag", ParkingCarVerificationStatus.SUCCEED.getCode()));
        ParkingLotDTO lot = GsonHelper.fromJson("{\"id\":31,\"ownerId\":5}", ParkingLotDTO.class);
        ParkingCarVerificationDTO car = GsonHelper.fromJson("{\"plateNumber\":\"京A12345\"}", ParkingCarVerificationDTO.class);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The lock function code selects the screen's mode, and the one-item car list is the set
        // of plates it can offer.
        ParkMoreActivity.actionActivity(host, ParkingFunctionEnum.LOCK_CAR.getCode(), lot, Collections.singletonList(car));
        ParkMoreActivity more = Robolectric.buildActivity(ParkMoreActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        VerificationCodeView boxes = more.findViewById(R.id.verification_code_view);
        // The test waits until the code boxes are in place before switching plates.
        Waits.until(() -> !boxes.getListEditText().isEmpty());
        more.findViewById(R.id.tv_switch_plate_number).performClick();
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.layout_bottom_dialog_items)).getChildAt(0).performClick();
        Thread.sleep(600); // the screen's click listener drops a second tap within 500 ms
        more.findViewById(R.id.smb_confirm).performClick();
        // Confirming requests the lock info, and the lock screen is started only after that call.
        Waits.forCall(server, "/parking/getParkingCarLockInfo");

        LockActivity lock = Robolectric.buildActivity(LockActivity.class, shadowOf(more).getNextStartedActivity()).setup().get();
        lock.findViewById(R.id.btn_lock).performClick();
        Waits.forCall(server, PATH);
        // Here the plate is read from the request params rather than the command body used in the
        // first test.
        assertEquals("京A12345", server.lastCall(PATH).params.get("plateNumber"));
    }
}
