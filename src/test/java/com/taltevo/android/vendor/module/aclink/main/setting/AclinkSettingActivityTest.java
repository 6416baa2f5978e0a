/*
 * Checks two shake-to-open paths in the door settings screen against the stub server. In the
 * first, a door returned from the chooser while the switch is on is sent to
 * /user/updateShakeOpenDoor as request parameters. In the second, turning the switch on fetches
 * the user's AES keys, and the cached keys keep each lock's driver code.
 */
package com.taltevo.android.vendor.module.aclink.main.setting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.widget.SwitchCompat;

import com.taltevo.aclink.rest.aclink.DoorAccessDriverType;
import com.taltevo.android.ServerTest;
import com.taltevo.android.Waits;
import com.taltevo.android.forum.SocialTestServer;
import com.taltevo.android.vendor.module.aclink.R;
import com.taltevo.android.vendor.module.aclink.main.common.model.UserKey;
import com.taltevo.android.vendor.module.aclink.main.common.util.CacheAccessControl;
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
        // The chooser's answer is handed back as an OK result carrying the door_name and door_mac
        // extras.
        shadowOf(settings).receiveResult(chooser, Activity.RESULT_OK,
                new Intent().putExtra("door_name", "North gate").putExtra("door_mac", "AA:BB:CC:DD:EE:01"));

        Waits.forCall(server, "/user/updateShakeOpenDoor");
        StubServer.Call call = server.lastCall("/user/updateShakeOpenDoor");
        // This endpoint is read from params, not from the command body.
        assertEquals("AA:BB:CC:DD:EE:01", call.params.get("hardwareId"));
        // The flag arrives as the string "1".
        assertEquals("1", call.params.get("shakeOpenDoor"));
    }

    @Test
    public void keysLoadedForShakeKeepTheLocksProtocol() throws Exception {
        SocialTestServer.signIn(server);
        SocialTestServer.loadUserInfo();
        // One key, of a lock the server names as speaking the second protocol.
        server.store().put("/aclink/listAesUserKey", json("doorName", "North gate", "hardwareId", "AA:BB:CC:DD:EE:01",
                "secret", "c2VjcmV0", "userId", server.store().account(SocialTestServer.PHONE).get("id"),
                "driver", DoorAccessDriverType.ZUOLIN_V2.getCode()));
        AclinkSettingActivity settings = Robolectric.buildActivity(AclinkSettingActivity.class).setup().get();
        ((SwitchCompat) settings.findViewById(R.id.switch_accesscontrol_shake)).setChecked(true);

        // Turning the switch on is what this wait relies on to start the key fetch.
        Waits.forCall(server, "/aclink/listAesUserKey");
        // The keys a shake matches nearby locks against, as kept for it.
        UserKey keys = CacheAccessControl.loadCacheDoorkey(settings);
        // Only the first key item is read; its driver must equal the code stored with the key.
        assertEquals(DoorAccessDriverType.ZUOLIN_V2.getCode(), keys.getKeyItems().get(0).getDriver());
    }
}
