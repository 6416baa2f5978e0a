/*
 * Covers visitor (temporary) authorizations against the stub server, with sign-in and user info
 * loaded before each test. The first test goes from TempAuthorizeActivity's card button to
 * AuthorizeTempActivity, fills in name and phone, and checks the createDoorVistor parameters. The
 * second seeds listAuthHistory and reads the record screen reached from settings. The third marks
 * the user as unverified, leaves the SMS-code dialog once, opens it again, enters a code, and
 * expects exactly one createDoorVistor call.
 */
package com.taltevo.android.vendor.module.aclink.main.key;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import com.google.gson.JsonObject;
import com.taltevo.android.ServerTest;
import com.taltevo.android.Waits;
import com.taltevo.android.forum.SocialTestServer;
import com.taltevo.android.vendor.module.aclink.R;
import com.taltevo.android.vendor.module.aclink.admin.Screens;
import com.taltevo.android.vendor.module.aclink.main.setting.AclinkSettingActivity;
import com.taltevo.android.vendor.module.aclink.main.setting.TempAuthRecordActivity;
import com.taltevo.stub.server.StubServer;
import com.tencent.mmkv.MMKV;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** J63: a visitor authorization for a door (name, phone, one day) reaches the server; the visitor records list it. */
public class AuthorizeTempActivityTest extends ServerTest {
    @Before
    public void setUp() throws Exception {
        // Sign-in and the user info load run before any screen is built, so the screens start with
        // a signed-in user.
        SocialTestServer.signIn(server);
        SocialTestServer.loadUserInfo();
    }

    @Test
    public void theVisitorAuthorizationIsSentToTheServer() throws Exception {
        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        // A temporary key's card in my keys, and its button.
        TempAuthorizeActivity.actionActivity(host, "AA:BB:CC:DD:EE:02", 31L, "South gate", 0);
        TempAuthorizeActivity card = Robolectric.buildActivity(TempAuthorizeActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        ((ViewGroup) ((ViewGroup) card.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1).performClick();
        Intent intent = shadowOf(card).getNextStartedActivity();
        AuthorizeTempActivity activity = Robolectric.buildActivity(AuthorizeTempActivity.class, intent).setup().get();

        ((EditText) activity.findViewById(R.id.et_name)).setText("Vera Visitor");
        ((EditText) activity.findViewById(R.id.et_phone)).setText("13900000077");
        activity.findViewById(R.id.btn_confirm).performClick();
        // The request leaves asynchronously, so the test polls for the call before it reads the
        // parameters.
        Waits.until(() -> server.lastCall("/aclink/createDoorVistor") != null);

        StubServer.Call call = server.lastCall("/aclink/createDoorVistor");
        assertNotNull("the authorization reached the server", call);
        assertEquals("13900000077", call.params.get("phone"));
        // Call parameters are strings, so door id 31 arrives as "31".
        assertEquals("31", call.params.get("doorId"));
        assertEquals("Vera Visitor", call.params.get("userName"));
    }

    @Test
    public void theVisitorRecordsAreListed() throws Exception {
        JsonObject record = new JsonObject();
        record.addProperty("doorName", "South gate");
        record.addProperty("nickname", "Vera Visitor");
        record.addProperty("authType", 1);
        // One history record is seeded, and the record screen must show both the visitor's
        // nickname and the door name.
        server.store().put("/aclink/listAuthHistory", record);

        AclinkSettingActivity settings = Robolectric.buildActivity(AclinkSettingActivity.class).setup().get();
        settings.findViewById(R.id.tv_temp_auth_records).performClick();
        TempAuthRecordActivity records = Robolectric.buildActivity(TempAuthRecordActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        Waits.forCall(server, "/aclink/listAuthHistory");
        // waitFor returns the screen text once the nickname appears, and the door name is checked
        // in that same text.
        String shown = Screens.waitFor(records, "Vera Visitor");
        assertTrue(shown, shown.contains("South gate"));
    }

    @Test
    public void aCodeConfirmedAfterLeavingTheCodeDialogOnceSendsOneAuthorization() throws Exception {
        // Setting verified to false in the aclink MMKV store makes the flow ask for the SMS code
        // before it grants anything.
        MMKV.mmkvWithID("aclink").encode("verified", false);
        // The verify-code check is seeded to answer code 1. json comes from ServerTest, since it
        // is not imported here.
        server.store().put("/aclink/yunding/checkVerifyCode", json("code", 1));
        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        // A password key's temporary authorization (type 2), which asks for an SMS code first.
        AuthorizeTempActivity.actionActivity(host, 2, "AA:BB:CC:DD:EE:02", 31L, "South gate", false, 0, 168, null);
        AuthorizeTempActivity activity = Robolectric.buildActivity(AuthorizeTempActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        ((EditText) activity.findViewById(R.id.et_name)).setText("Vera Visitor");
        ((EditText) activity.findViewById(R.id.et_phone)).setText("13900000077");

        activity.findViewById(R.id.btn_confirm).performClick();
        ShadowDialog.getLatestDialog().onBackPressed(); // the code dialog is left once
        Thread.sleep(600); // past MildClickListener's 500 ms gap
        activity.findViewById(R.id.btn_confirm).performClick();
        // The second confirm opens a new code dialog, so the latest dialog is now that one and not
        // the dismissed one.
        Dialog codeDialog = ShadowDialog.getLatestDialog();
        ViewGroup codeForm = (ViewGroup) ((ViewGroup) codeDialog.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) codeForm.getChildAt(2)).setText("123456");
        Waits.forCall(server, "/aclink/createDoorVistor");

        // All calls are counted, not just the last one, so a second grant left over from the first
        // dismissed dialog would make the count 2.
        assertEquals("one temporary grant is sent", 1,
                server.calls().stream().filter(c -> c.path.equals("/aclink/createDoorVistor")).count());
    }
}
