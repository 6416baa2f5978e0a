package com.taltevo.android.user.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;

import com.taltevo.android.Waits;
import com.taltevo.android.R;
import com.taltevo.android.app.LogonHelper;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.app.TestTaltevoApplication;
import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.rest.user.GetUserInfoRequest;
import com.taltevo.android.rest.user.LogonRequest;
import com.taltevo.android.utils.EncryptUtils;
import com.taltevo.android.utils.LoginUtils;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.rest.StringRestResponse;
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
import org.robolectric.shadows.ShadowDialog;

/** J4: real-name authentication sends the name and ID number to the server and keeps them in the user's info. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestTaltevoApplication.class)
public class RealNameAuthenticationActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = Waits.startServer();
        server.store().putAccount("13800000004", "secret").addProperty("nickName", "Bo");
        // GetCreateIdentifierRequest names no response class: it reads the answer as a StringRestResponse.
        server.responseType("/user/createIdentifier", StringRestResponse.class);
        LogonCommand cmd = new LogonCommand();
        cmd.setUserIdentifier("13800000004");
        cmd.setPassword(EncryptUtils.digestSHA256("secret"));
        cmd.setNamespaceId(TaltevoApp.getBaseConfig().getNamespace());
        cmd.setRegionCode(LoginUtils.getRegionCode(null));
        RestRequestManager.addRequest(new LogonRequest(RuntimeEnvironment.getApplication(), cmd).call(), this);
        waitUntil(LogonHelper::isLoggedIn);
        // After log-on the app loads the user's info into the cache (DataInitialFragment.getUserInfo).
        RestRequestManager.addRequest(new GetUserInfoRequest(RuntimeEnvironment.getApplication()).call(), this);
        waitUntil(() -> UserInfoCache.getUserInfo() != null);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void waitUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void submittedIdentityReachesTheServerAndTheCache() throws Exception {
        Activity profile = Robolectric.buildActivity(Activity.class).setup().get();
        RealNameAuthenticationActivity.request(profile, false, 7, RealNameAuthenticationActivity.KEY_TYPE_PAGE_CODE_PROFILE);
        Intent intent = shadowOf(profile).getNextStartedActivity();
        RealNameAuthenticationActivity activity = Robolectric.buildActivity(RealNameAuthenticationActivity.class, intent).setup().get();

        ((EditText) activity.findViewById(R.id.et_realname)).setText("Li Bo");
        ((EditText) activity.findViewById(R.id.et_id_number)).setText("110101199001011234");
        activity.findViewById(R.id.btn_submit).performClick();
        ViewGroup items = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.layout_bottom_dialog_items);
        items.getChildAt(0).performClick();
        waitUntil(activity::isFinishing);

        assertNotNull(server.lastCall("/user/createIdentifier"));
        assertEquals("110101199001011234", server.lastCall("/user/createIdentifier").params.get("identifierToken"));
        assertEquals("Li Bo", server.lastCall("/user/createIdentifier").params.get("extraInfo"));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("Li Bo", UserInfoCache.getUserInfo().getIdentifiers().get(0).getExtraInfo());
    }
}
