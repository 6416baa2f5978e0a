package com.taltevo.android.vendor.modual.park.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.taltevo.android.R;
import com.taltevo.android.ServerTest;
import com.taltevo.android.Waits;
import com.taltevo.stub.server.StubServer;

import org.junit.Test;
import org.robolectric.Robolectric;

/** J51: add a vehicle to my cars of a lot; a plate that is not a plate is refused before anything is sent. */
public class AddVehicleActivityTest extends ServerTest {
    private static final String PATH = "/parking/requestCarVerification";

    private AddVehicleActivity submit(String plate) throws InterruptedException {
        Intent intent = new Intent().putExtra("json", "[{\"parkingLotId\":31}]");
        AddVehicleActivity activity = Robolectric.buildActivity(AddVehicleActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.et_plate_number)).setText(plate);
        ((EditText) activity.findViewById(R.id.et_name)).setText("Li Lei");
        activity.findViewById(R.id.btn_submit).performClick();
        Waits.until(activity::isFinishing);
        return activity;
    }

    @Test
    public void addedVehicleReachesTheServerAndTheScreenCloses() throws Exception {
        AddVehicleActivity activity = submit("京a12345");

        StubServer.Call call = server.lastCall(PATH);
        assertEquals("京A12345", call.command.get("plateNumber").getAsString());
        assertEquals(31, call.command.get("parkingLotId").getAsLong());
        assertEquals("Li Lei", call.command.get("plateOwnerName").getAsString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void shortPlateIsRefused() throws Exception {
        AddVehicleActivity activity = submit("京A12");

        assertNull(server.lastCall(PATH));
        assertTrue(!activity.isFinishing());
    }
}
