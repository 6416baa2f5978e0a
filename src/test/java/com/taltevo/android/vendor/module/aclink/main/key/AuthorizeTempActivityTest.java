package com.taltevo.android.vendor.module.aclink.main.key;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import com.taltevo.android.ServerTest;
import com.taltevo.android.Waits;
import com.taltevo.android.forum.SocialTestServer;
import com.taltevo.android.vendor.module.aclink.R;
import com.taltevo.stub.server.StubServer;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** J63: a visitor authorization for a door (name, phone, one day) reaches the server. */
public class AuthorizeTempActivityTest extends ServerTest {
    @Before
    public void setUp() throws Exception {
        SocialTestServer.signIn(server);
        SocialTestServer.loadUserInfo();
    }

    @Test
    public void theVisitorAuthorizationIsSentToTheServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        AuthorizeTempActivity.actionActivity(host, "AA:BB:CC:DD:EE:02", 31L, "South gate", false, 2, 24 * 7, null);
        Intent intent = shadowOf(host).getNextStartedActivity();
        AuthorizeTempActivity activity = Robolectric.buildActivity(AuthorizeTempActivity.class, intent).setup().get();

        ((EditText) activity.findViewById(R.id.et_name)).setText("Vera Visitor");
        ((EditText) activity.findViewById(R.id.et_phone)).setText("13900000077");
        activity.findViewById(R.id.btn_confirm).performClick();
        Waits.until(() -> server.lastCall("/aclink/createDoorVistor") != null);

        StubServer.Call call = server.lastCall("/aclink/createDoorVistor");
        assertNotNull("the authorization reached the server", call);
        assertEquals("13900000077", call.params.get("phone"));
        assertEquals("31", call.params.get("doorId"));
        assertEquals("Vera Visitor", call.params.get("userName"));
    }
}
