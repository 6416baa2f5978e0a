/*
 * Exercises the door-password screens against records on listDoorAccessPasswords that door()
 * seeds. The first test opens AclinkHomeActivity with a capability that shows the password list
 * and reads the listed door names. The second submits a new code through UpdatePasswordActivity
 * and checks both the success screen and the stored newCode. The third saves a user with a
 * five-digit phone, opens PasswordDetailActivity, and checks that the code dialog's not-received
 * hint opens an AlertDialog on top of it.
 */
package com.taltevo.android.vendor.module.aclink.main.password;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;
import com.google.gson.JsonObject;
import com.taltevo.android.ServerTest;
import com.taltevo.android.Waits;
import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.vendor.module.aclink.R;
import com.taltevo.android.vendor.module.aclink.main.AclinkHomeActivity;
import com.taltevo.android.vendor.module.aclink.main.common.model.AccessCapability;
import com.taltevo.android.vendor.module.aclink.widget.otptextview.OtpTextView;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import com.taltevo.rest.user.UserInfo;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.TreeSet;

/** J66: the password tab of the door-access home lists the user's door passwords from the server; a password is updated. */
public class PasswordFragmentTest extends ServerTest {
    /**
     * Stores one password record and returns its server-assigned id, which the update and detail
     * screens then use as the key id.
     */
    private long door(String name, String owner) {
        JsonObject door = new JsonObject();
        door.addProperty("doorName", name);
        door.addProperty("ownerName", owner);
        return server.store().put("/aclink/listDoorAccessPasswords", door).get("id").getAsLong();
    }

    @Test
    public void theDoorPasswordsFromTheServerAreListed() throws Exception {
        door("East gate", "Tower A");
        door("West gate", "Tower B");

        Application app = RuntimeEnvironment.getApplication();
        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        // Only the third capability field is 1, and with it the home shows the password list that
        // this test reads.
        AclinkHomeActivity.actionActivity(host, "Doors", false, new AccessCapability(0, 0, 1, 0, 0, 0, 0, 0, 0L, "", 0));
        Intent intent = shadowOf(host).getNextStartedActivity();
        AclinkHomeActivity activity = Robolectric.buildActivity(AclinkHomeActivity.class, intent).setup().get();
        Waits.forCall(server, "/aclink/listDoorAccessPasswords");
        assertNotNull("the passwords were asked for", server.lastCall("/aclink/listDoorAccessPasswords"));
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Both seeded doors must arrive before the list is laid out, so the poll waits for at
        // least two items.
        Waits.until(() -> list.getAdapter().getItemCount() >= 2);
        list.measure(0, 0);
        // Measure and layout make the RecyclerView create the child rows that the loop reads.
        list.layout(0, 0, 1080, 1920);
        assertEquals(2, list.getAdapter().getItemCount());
        // A TreeSet sorts the names, so the check does not depend on the order in which the server
        // returns them.
        Set<String> names = new TreeSet<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.name)).getText().toString());
        }
        assertEquals("[East gate, West gate]", names.toString());
    }

    @Test
    public void aPasswordUpdateEndsOnItsResult() throws Exception {
        long key = door("East gate", "Tower A");
        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        UpdatePasswordActivity.actionActivity(host, key);
        UpdatePasswordActivity update = Robolectric.buildActivity(UpdatePasswordActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        ((OtpTextView) update.findViewById(R.id.otp_view)).getEditText().setText("246810");
        update.findViewById(R.id.btn_submit).performClick();
        // The activity finishes once the server has answered, and the activity it started next
        // must be the success screen.
        Waits.until(() -> update.isFinishing());
        assertEquals(UpdatePasswordSuccessActivity.class.getName(), shadowOf(update).getNextStartedActivity().getComponent().getClassName());
        // The stub store changed the seeded record in place, so its newCode must hold the digits
        // that were submitted.
        assertEquals("246810", server.store().records("/aclink/listDoorAccessPasswords").get(0).get("newCode").getAsString());
    }

    @Test
    public void theCodeNotReceivedHelpOpensForAShortPhoneNumber() throws Exception {
        UserInfo user = new UserInfo();
        user.setId(1L);
        // A five-digit phone is the short number this test is about, and the help must still open
        // for it.
        user.setPhones(Collections.singletonList("12345"));
        UserInfoCache.saveUserInfo(user);
        long key = door("East gate", "Tower A");
        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        // The detail screen gets the key as a JSON string with the seeded id, a door name and a
        // current code.
        PasswordDetailActivity.actionActivity(host, 0, "{\"id\":" + key + ",\"doorName\":\"East gate\",\"newCode\":\"123456\"}");
        PasswordDetailActivity detail = Robolectric.buildActivity(PasswordDetailActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        detail.findViewById(R.id.btn_show_password).performClick();
        Dialog code = ShadowDialog.getLatestDialog();
        ArrayList<View> unreceived = new ArrayList<>();
        // The hint is found by its text in the dialog's decor view, and the first match is
        // clicked.
        code.getWindow().getDecorView().findViewsWithText(unreceived, detail.getString(R.string.aclink_password_verification_code_unreceived_hint), View.FIND_VIEWS_WITH_TEXT);
        unreceived.get(0).performClick();   // this once threw UninitializedPropertyAccessException on secretPhone
        // A different latest dialog, and an AlertDialog, shows that the help opened over the code
        // dialog instead of failing.
        assertNotSame(code, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog);
    }
}
