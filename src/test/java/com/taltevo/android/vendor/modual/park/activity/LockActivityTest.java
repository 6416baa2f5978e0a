package com.taltevo.android.vendor.modual.park.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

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

/** J50: lock my parked car (from the parking home's lock entry); the server is told and the screen shows it locked. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestTaltevoApplication.class)
public class LockActivityTest {
    private static final String PATH = "/parking/lockParkingCar";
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
    public void lockingAnUnlockedCarTellsTheServerAndShowsItLocked() throws Exception {
        String car = "{\"parkingLotId\":31,\"ownerId\":5,\"plateNumber\":\"京A12345\",\"lockStatus\":0}";
        LockActivity activity = Robolectric.buildActivity(LockActivity.class, new Intent().putExtra("json", car)).setup().get();
        TextView status = activity.findViewById(R.id.tv_status);
        assertEquals(activity.getString(R.string.park_car_unlocked), status.getText().toString());

        activity.findViewById(R.id.btn_lock).performClick();
        for (int i = 0; i < 300 && server.lastCall(PATH) == null; i++) {
            Thread.sleep(10);
        }
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        StubServer.Call call = server.lastCall(PATH);
        assertEquals("京A12345", call.command.get("plateNumber").getAsString());
        assertEquals(1, call.command.get("lockStatus").getAsInt());
        assertEquals(activity.getString(R.string.park_car_locked), status.getText().toString());
    }
}
