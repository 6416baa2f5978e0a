/*
 * Walks the door-device admin screens with Robolectric's Bluetooth adapter and the stub server. In
 * the first test the list screen checks the admin privilege and registers an LE scan callback. The
 * test feeds that callback one device, waits for the row, taps its activate button and sends a
 * name from the activation screen, expecting the MAC as hardwareId. In the second test a scanned
 * BleDevice carrying a firmware version opens the door page, whose door info is stored under the
 * same MAC. The upgrade screen's button must then ask the server with that door's stored id and
 * the scanned version.
 */
package com.taltevo.android.vendor.module.aclink.admin.active.bluetooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.taltevo.android.ServerTest;
import com.taltevo.android.Waits;
import com.taltevo.android.vendor.module.aclink.R;
import com.taltevo.android.vendor.module.aclink.admin.Screens;
import com.taltevo.ble.data.BleDevice;
import com.taltevo.stub.server.StubServer;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

/** J73: after the privilege check the admin's BLE scan lists a door device, which is then activated on the server. */
public class AclinkListActivityTest extends ServerTest {
    @Test
    public void scannedDeviceIsListedAndActivated() throws Exception {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // Set before the activity is built, so the screen finds Bluetooth on when it starts.
        shadowOf(adapter).setEnabled(true);
        AclinkListActivity list = Robolectric.buildActivity(AclinkListActivity.class).setup().get();
        // A registered callback is the only sign here of a started scan, so the wait polls for
        // one; the privilege call is asserted after it.
        Waits.until(() -> !shadowOf(adapter).getLeScanCallbacks().isEmpty());
        assertNotNull("the privilege was checked", server.lastCall("/aclink/checkMgmtAuth"));
        assertFalse("the scan started", shadowOf(adapter).getLeScanCallbacks().isEmpty());

        // The device stand-in: Robolectric's Bluetooth adapter reports one door device.
        BluetoothDevice device = adapter.getRemoteDevice("AA:BB:CC:DD:EE:01");
        shadowOf(device).setName("aclink_gate");
        // Delivers the device to the first registered callback with an RSSI of -50 and an empty
        // scan record.
        shadowOf(adapter).getLeScanCallbacks().iterator().next().onLeScan(device, -50, new byte[0]);
        // Moves the main looper's clock six seconds ahead so posted and delayed work from the scan
        // runs before the screen is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        String shown = Screens.waitFor(list, "AA:BB:CC:DD:EE:01");
        assertTrue(shown, shown.contains("aclink_gate") && shown.contains("AA:BB:CC:DD:EE:01"));

        View row = Screens.find(list.getWindow().getDecorView(), "aclink_gate");
        ((View) row.getParent()).findViewById(R.id.btn_active).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        // Only the target class is checked here; the Intent is then built into that activity.
        assertEquals(AclinkActiveActivity1.class.getName(), next.getComponent().getClassName());

        AclinkActiveActivity1 active = Robolectric.buildActivity(AclinkActiveActivity1.class, next).setup().get();
        ((EditText) active.findViewById(R.id.et_name)).setText("North gate");
        active.findViewById(R.id.btn_active).performClick();
        Waits.until(() -> server.lastCall("/aclink/activingV2") != null);
        StubServer.Call call = server.lastCall("/aclink/activingV2");
        assertNotNull("the activation was sent", call);
        // The hardware id sent is the MAC the adapter reported.
        assertEquals("AA:BB:CC:DD:EE:01", call.command.get("hardwareId").getAsString());
        assertEquals("North gate", call.command.get("name").getAsString());
    }

    /** J73: on a door's page the admin opens the version row and taps upgrade; the server is asked about that door's firmware. */
    @Test
    public void upgradeAsksTheServerAboutTheDoorsFirmware() throws Exception {
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("AA:BB:CC:DD:EE:02");
        shadowOf(device).setName("aclink_gate");
        // The device is wrapped as a scan result directly instead of going through a scan.
        BleDevice scanned = new BleDevice(device, -50, new byte[0], 0);
        scanned.setVersion("2.1.0.0");
        // The door info is stored under the same MAC; its generated id is the doorId the firmware
        // check must send.
        long doorId = server.store().put("/aclink/getDoorAccessAdminInfo", json("hardwareId", "AA:BB:CC:DD:EE:02", "displayName", "North gate")).get("id").getAsLong();
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        AclinkMsgActivity.actionActivity(caller, scanned);
        AclinkMsgActivity page = Robolectric.buildActivity(AclinkMsgActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        // Waits for the door info so the page has the door id before the version row is tapped.
        Waits.forCall(server, "/aclink/getDoorAccessAdminInfo");

        page.findViewById(R.id.layout_version).performClick();
        AclinkUpgradeActivity upgrade = Robolectric.buildActivity(AclinkUpgradeActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        upgrade.findViewById(R.id.btn_upgrade).performClick();
        Waits.forCall(server, "/aclink/checkFirmwareVersion");

        StubServer.Call call = server.lastCall("/aclink/checkFirmwareVersion");
        assertEquals(doorId, call.command.get("doorId").getAsLong());
        // The version comes from the scanned device, not from the server.
        assertEquals("2.1.0.0", call.command.get("version").getAsString());
    }
}
