/*
 * Opens AclinkSettingActivity and turns the shake switch on before any door is chosen. It then
 * opens the door chooser and feeds back a result with a door name and MAC. The test expects
 * updateShakeOpenDoor to follow at once, with the MAC as hardwareId and shakeOpenDoor set to 1.
 */
package com.taltevo.android.vendor.module.aclink.main.setting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.widget.SwitchCompat;

import com.taltevo.android.ServerTest;
import com.taltevo.android.Waits;
import com.taltevo.android.vendor.module.aclink.R;
import com.taltevo.stub.server.StubServer;

import org.junit.Test;
import org.robolectric.Robolectric;

/** A door picked for shake-to-open while the shake switch is on is sent to the server at once. */
public class AclinkSettingActivityTest extends ServerTest {
    @Test
    public void aDoorChosenWhileShakeIsOnIsSentAtOnce() throws Exception {
        AclinkSettingActivity settings = Robolectric.buildActivity(AclinkSettingActivity.class).setup().get();
        // No door yet, so turning the switch on sends nothing.
        ((SwitchCompat) settings.findViewById(R.id.switch_accesscontrol_shake)).setChecked(true);
        settings.findViewById(R.id.layout_setting_shake).performClick();
        Intent chooser = shadowOf(settings).getNextStartedActivity();
        // receiveResult delivers the chooser's result to the settings activity as if the picker
        // had returned this door.
        shadowOf(settings).receiveResult(chooser, Activity.RESULT_OK,
                new Intent().putExtra("door_name", "North gate").putExtra("door_mac", "AA:BB:CC:DD:EE:01"));

        Waits.forCall(server, "/user/updateShakeOpenDoor");
        StubServer.Call call = server.lastCall("/user/updateShakeOpenDoor");
        assertEquals("AA:BB:CC:DD:EE:01", call.params.get("hardwareId"));
        // shakeOpenDoor is 1 because the switch was already on when the door arrived.
        assertEquals("1", call.params.get("shakeOpenDoor"));
    }
}
