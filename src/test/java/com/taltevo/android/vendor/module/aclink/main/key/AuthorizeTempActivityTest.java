package com.taltevo.android.vendor.module.aclink.main.key;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import com.taltevo.android.app.LogonHelper;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.app.TestTaltevoApplication;
import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.rest.user.GetUserInfoRequest;
import com.taltevo.android.rest.user.LogonRequest;
import com.taltevo.android.utils.EncryptUtils;
import com.taltevo.android.utils.LoginUtils;
import com.taltevo.android.vendor.module.aclink.R;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.rest.user.LogonCommand;
import com.taltevo.stub.server.StubServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import com.taltevo.android.Waits;

/** J63: a visitor authorization for a door (name, phone, one day) reaches the server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestTaltevoApplication.class)
public class AuthorizeTempActivityTest {
    private StubServer server;
    @Before
    public void setUp() throws Exception {
        server = Waits.startServer();
        server.store().putAccount("13800000003", "secret");
        LogonCommand cmd = new LogonCommand();
        cmd.setUserIdentifier("13800000003");
        cmd.setPassword(EncryptUtils.digestSHA256("secret"));
        cmd.setNamespaceId(TaltevoApp.getBaseConfig().getNamespace());
        cmd.setRegionCode(LoginUtils.getRegionCode(null));
        RestRequestManager.addRequest(new LogonRequest(RuntimeEnvironment.getApplication(), cmd).call(), this);
        Waits.until(LogonHelper::isLoggedIn);
        RestRequestManager.addRequest(new GetUserInfoRequest(RuntimeEnvironment.getApplication()).call(), this);
        Waits.until(() -> UserInfoCache.getUserInfo() != null);
    }

    @After
    public void tearDown() { server.stop(); }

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
