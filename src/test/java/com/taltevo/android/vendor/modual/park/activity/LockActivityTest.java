package com.taltevo.android.vendor.modual.park.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.ServerTest;
import com.taltevo.android.Waits;
import com.taltevo.stub.server.StubServer;

import org.junit.Test;
import org.robolectric.Robolectric;

/** J50: lock my parked car (from the parking home's lock entry); the server is told and the screen shows it locked. */
public class LockActivityTest extends ServerTest {
    private static final String PATH = "/parking/lockParkingCar";

    @Test
    public void lockingAnUnlockedCarTellsTheServerAndShowsItLocked() throws Exception {
        String car = "{\"parkingLotId\":31,\"ownerId\":5,\"plateNumber\":\"京A12345\",\"lockStatus\":0}";
        LockActivity activity = Robolectric.buildActivity(LockActivity.class, new Intent().putExtra("json", car)).setup().get();
        TextView status = activity.findViewById(R.id.tv_status);
        assertEquals(activity.getString(R.string.park_car_unlocked), status.getText().toString());

        activity.findViewById(R.id.btn_lock).performClick();
        Waits.forCall(server, PATH);

        StubServer.Call call = server.lastCall(PATH);
        assertEquals("京A12345", call.command.get("plateNumber").getAsString());
        assertEquals(1, call.command.get("lockStatus").getAsInt());
        assertEquals(activity.getString(R.string.park_car_locked), status.getText().toString());
    }
}
