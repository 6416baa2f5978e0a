/*
 * Checks the door-access home opened by its route, where the Bluetooth tab lists nearby doors
 * opened by the user's keys. The stub server holds one key whose hardwareId is the same address
 * the fake scan reports, so that key's door is the one listed. openWithTheLockNearby enables
 * Bluetooth and its permissions, opens the route, waits for the key request and the scan, reports
 * the lock and lays the list out. The second test taps open, empties the list with a rescan, then
 * delivers the lock's opened answer and checks that the log names the tapped door.
 */
package com.taltevo.android.vendor.module.aclink.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;
import com.google.gson.JsonObject;
import com.taltevo.android.ServerTest;
import com.taltevo.android.Waits;
import com.taltevo.android.forum.SocialTestServer;
import com.taltevo.android.vendor.module.aclink.R;
import com.taltevo.android.router.Router;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import java.util.UUID;
import java.time.Duration;

/** J61: the door-access home (its route, Bluetooth tab) lists the nearby doors that the user's keys from the server open. */
public class AclinkHomeActivityTest extends ServerTest {
    /**
     * The key's hardwareId and the scanned device share this address; the door is listed only when
     * the two agree.
     */
    private static final String MAC = "AA:BB:CC:DD:EE:01";

    @Test
    public void aNearbyDoorOfTheUsersKeysIsListed() throws Exception {
        JsonObject key = new JsonObject();
        key.addProperty("doorName", "North gate");
        key.addProperty("hardwareId", MAC);
        key.addProperty("secret", "c2VjcmV0");
        server.store().put("/aclink/listAesUserKey", key);

        AclinkHomeActivity activity = openWithTheLockNearby();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Exactly one row is expected, since the scan reported one device and one key matches it.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("North gate", ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void aDoorOpenedWhileTheListIsRescannedIsLoggedAsTheTappedDoor() throws Exception {
        // Signing in and loading the user info come before opening, since the second test goes on
        // to send a log for the door.
        SocialTestServer.signIn(server);
        SocialTestServer.loadUserInfo();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo()); // the "opened" sound plays
        JsonObject key = new JsonObject();
        // The door id 7 is what the log sent at the end must carry, even after the list has been
        // emptied.
        key.addProperty("doorId", 7);
        key.addProperty("doorName", "North gate");
        key.addProperty("hardwareId", MAC);
        key.addProperty("secret", "c2VjcmV0");
        server.store().put("/aclink/listAesUserKey", key);

        AclinkHomeActivity activity = openWithTheLockNearby();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        list.getChildAt(0).findViewById(R.id.btn_open_door).performClick();
        // Tapping open connects to the lock; the first GATT connection on that device is the one
        // whose callback the lock's answer will reach.
        BluetoothGatt gatt = shadowOf(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(MAC)).getBluetoothGatts().get(0);

        // While the door is opening the user pulls to refresh: the rescan empties the shown list.
        ((SmartRefreshLayout) activity.findViewById(R.id.smart_refresh_layout)).autoRefresh();
        // Refreshing rescans and clears the rows, so the tapped door is no longer in the list when
        // the answer arrives.
        Waits.until(() -> list.getAdapter().getItemCount() == 0);
        assertEquals(0, list.getAdapter().getItemCount());
        // The lock answers: opened (command 2, code 1).
        BluetoothGattCharacteristic answer = new BluetoothGattCharacteristic(UUID.randomUUID(),
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        answer.setValue(new byte[] {2, 0, 1});
        // The answer is delivered through the connection's own callback, as a notification from
        // the lock.
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, answer);

        Waits.forCall(server, "/aclink/createAclinkLog");
        // The first logged item must name door 7, which shows the log comes from the tapped door
        // and not from the emptied list.
        assertEquals(7, server.lastCall("/aclink/createAclinkLog").command.getAsJsonArray("items")
                .get(0).getAsJsonObject().get("doorId").getAsLong());
    }

    /** The home opened by its route, as the launchpad opens it (the Bluetooth tab only), once the lock is found nearby and listed. */
    private AclinkHomeActivity openWithTheLockNearby() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        // The low-energy feature and the location and Bluetooth permissions are set before
        // opening, so the home can start scanning without prompts.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_SCAN);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        // The route asks for the smart mode with the display name "Doors"; open must find the
        // route, or the test stops here.
        assertTrue(Router.open(host, "zl://access-control/main?isSupportSmart=1&displayName=Doors"));
        Intent intent = shadowOf(host).getNextStartedActivity();
        AclinkHomeActivity activity = Robolectric.buildActivity(AclinkHomeActivity.class, intent).setup().get();

        // The key list is requested once the home starts, and a device can only be matched after
        // it arrives.
        Waits.forCall(server, "/aclink/listAesUserKey");
        assertNotNull("the keys were asked for", server.lastCall("/aclink/listAesUserKey"));
        Waits.until(() -> !shadowOf(adapter).getLeScanCallbacks().isEmpty());
        BluetoothDevice lock = adapter.getRemoteDevice(MAC);
        shadowOf(lock).setName("ZL-LOCK");
        // Reports the lock once to the first registered scan callback, with signal strength -40
        // and an empty scan record.
        shadowOf(adapter).getLeScanCallbacks().iterator().next().onLeScan(lock, -40, new byte[0]);
        // Six seconds of main-looper time run the work queued after the scan result, so the row is
        // in the adapter.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));

        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // RecyclerView creates its child views only during layout, so measuring and laying out at
        // 1080 by 1920 lets getChildAt(0) return the row.
        list.measure(0, 0); list.layout(0, 0, 1080, 1920);
        return activity;
    }
}
