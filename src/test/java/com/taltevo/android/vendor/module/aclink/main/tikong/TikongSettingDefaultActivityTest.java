/*
 * Robolectric tests of the elevator group screens, run against the test server that ServerTest
 * provides. The first test seeds two groups that each have floors 3 and 5. It opens TikongActivity
 * twice to check that the second visit lists the groups at once, then taps the first group, picks
 * a floor on the setting page started for a result, hands RESULT_OK back and reads the row's floor
 * text. The second test seeds one group that has a B1 floor and feeds a Bluetooth LE scan through
 * BleService so the group turns near. It then opens the floor picker and checks that B1 is refused
 * with a toast and without a progress dialog.
 */
package com.taltevo.android.vendor.module.aclink.main.tikong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import android.app.Activity;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import com.dalrevia.jiarbleaar.service.BleService;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.taltevo.android.ServerTest;
import com.taltevo.android.Waits;
import com.taltevo.android.forum.SocialTestServer;
import com.taltevo.android.vendor.module.aclink.R;
import com.taltevo.android.vendor.module.aclink.admin.Screens;
import com.taltevo.android.vendor.module.aclink.main.tikong.model.TikongModel;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J70: the elevator groups from the server are listed; the default floor chosen for a group is shown on its row. */
public class TikongSettingDefaultActivityTest extends ServerTest {
    /**
     * Runs before each test, so both tests begin signed in to the test server with the user's info
     * loaded.
     */
    @Before
    public void setUp() throws Exception {
        SocialTestServer.signIn(server); // signed in as the app does, so the user's cached groups are kept
        SocialTestServer.loadUserInfo();
    }

    @Test
    public void theChosenDefaultFloorIsShownOnItsGroup() throws Exception {
        // Each group gets the same floors, 3 then 5, so position 1 on the setting page is floor 5,
        // the value the last check expects.
        for (String name : new String[]{"Lift A", "Lift B"}) {
            JsonObject group = new JsonObject();
            group.addProperty("groupName", name);
            group.add("floors", com.google.gson.JsonParser.parseString("[{\"floor\":\"3\"},{\"floor\":\"5\"}]"));
            server.store().put("/aclink/listDoorAccessByUser", group);
        }
        // The screen loads the user's elevator groups and lists them when the answer comes; a second visit lists them again.
        ActivityController<TikongActivity> first = Robolectric.buildActivity(TikongActivity.class).setup();
        // The activity's content root is taken to be the group list itself; a layout that wraps
        // the list in another view makes this cast fail.
        ListView firstGroups = (ListView) ((ViewGroup) first.get().findViewById(android.R.id.content)).getChildAt(0);
        Waits.until(() -> firstGroups.getAdapter().getCount() == 2);
        assertEquals(2, firstGroups.getAdapter().getCount());
        first.destroy();
        TikongActivity tikong = Robolectric.buildActivity(TikongActivity.class).setup().get();
        ListView groups = (ListView) ((ViewGroup) tikong.findViewById(android.R.id.content)).getChildAt(0);
        // There is no wait here: the second visit must list both groups as soon as setup returns,
        // so a list that fills only after a fresh server answer fails this check.
        assertEquals(2, groups.getAdapter().getCount());
        groups.performItemClick(null, 0, 0);
        // The group tap must start the setting page for a result; the test builds that page from
        // the captured intent, since Robolectric records the start without running it.
        ShadowActivity.IntentForResult setting = shadowOf(tikong).getNextStartedActivityForResult();
        TikongSettingDefaultActivity page = Robolectric.buildActivity(TikongSettingDefaultActivity.class, setting.intent).setup().get();
        ((ListView) page.findViewById(R.id.listview)).performItemClick(null, 1, 1);
        // Picking a floor must set RESULT_OK on the setting page before the result is handed back
        // to the group screen by hand.
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        // The result carries no data intent, so the row's new text can only come from state kept
        // outside the result.
        shadowOf(tikong).receiveResult(setting.intent, Activity.RESULT_OK, null);
        // A fresh row view is built from the adapter, so it shows the adapter's current data
        // rather than a row bound earlier.
        TextView floor = groups.getAdapter().getView(0, null, groups).findViewById(R.id.tv_floor);
        // With floor 5 chosen, the expected text is the aclink_tilong_default_floor_no string
        // formatted with "5".
        assertEquals(tikong.getString(R.string.aclink_tilong_default_floor_no, "5"), floor.getText().toString());
    }

    @Test
    public void aFloorThatIsNotANumberIsRefusedWithoutCalling() throws Exception {
        // One group whose floors list B1 first and 5 second, so B1 sits at position 0 of the floor
        // picker.
        server.store().put("/aclink/listDoorAccessByUser", json("groupName", "Lift A", "keyU", "k1",
                "devices", JsonParser.parseString("[{\"devUnique\":\"0102030410042\"}]"),
                "floors", JsonParser.parseString("[{\"floor\":\"B1\"},{\"floor\":\"5\"}]")));
        BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
        // Bluetooth is turned on in the shadow adapter so that scanning can run.
        shadowOf(bluetooth).setEnabled(true);
        TikongActivity tikong = Robolectric.buildActivity(TikongActivity.class).setup().get();
        Waits.forCall(server, "/aclink/listDoorAccessByUser");
        // The group's elevator is scanned nearby: its advertisement carries firmware 01020304, type 1 and number 42.
        Robolectric.buildService(BleService.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).create().startCommand(0, 1);
        byte[] record = {0x17, (byte) 0xFF, 0, 0, 2, 0, 1, 2, 3, 4, 0, 0, 0x2A, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
        // The record is fed, with signal strength -40, to the first LE scan callback registered on
        // the adapter, as if a scan had found the device.
        shadowOf(bluetooth).getLeScanCallbacks().iterator().next().onLeScan(bluetooth.getRemoteDevice("AA:BB:CC:DD:EE:01"), -40, record);
        ListView groups = (ListView) ((ViewGroup) tikong.findViewById(android.R.id.content)).getChildAt(0);
        Waits.until(() -> groups.getAdapter().getCount() == 1 && ((TikongModel) groups.getAdapter().getItem(0)).isNear());
        assertTrue("the group's elevator is near", groups.getAdapter().getCount() == 1 && ((TikongModel) groups.getAdapter().getItem(0)).isNear());
        groups.getAdapter().getView(0, null, groups).findViewById(R.id.layout_open).performClick();
        // Running the main looper's queued work lets the floor picker dialog appear before the
        // test searches it.
        shadowOf(Looper.getMainLooper()).idle();
        // B1 is found by its text inside the latest dialog and clicked as item 0 of its parent
        // list, which matches its place in the seeded floors.
        View b1 = Screens.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "B1");
        ((ListView) b1.getParent()).performItemClick(b1, 0, 0);
        assertEquals(tikong.getString(R.string.aclink_tikong_error_unavailable_floor), ShadowToast.getTextOfLatestToast());
        // If the latest dialog were a ProgressDialog, a request would have begun; the check treats
        // its absence as proof that none was started.
        assertFalse("no call is made", ShadowDialog.getLatestDialog() instanceof ProgressDialog);
    }
}
