package com.taltevo.android.user.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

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

/** J5 (change phone): after the old phone's code, the new phone with its code is sent and kept as the user's phone. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestTaltevoApplication.class)
public class VerifyNewPhoneForChangeActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = Waits.startServer();
        server.store().putAccount("13800000002", "secret").addProperty("nickName", "Bo");
        LogonCommand cmd = new LogonCommand();
        cmd.setUserIdentifier("13800000002");
        cmd.setPassword(EncryptUtils.digestSHA256("secret"));
        cmd.setNamespaceId(TaltevoApp.getBaseConfig().getNamespace());
        cmd.setRegionCode(LoginUtils.getRegionCode(null));
        RestRequestManager.addRequest(new LogonRequest(RuntimeEnvironment.getApplication(), cmd).call(), this);
        Waits.until(LogonHelper::isLoggedIn);
        assertTrue("signed in", LogonHelper.isLoggedIn());
        // The user's info, as the start-up loads it.
        RestRequestManager.addRequest(new GetUserInfoRequest(RuntimeEnvironment.getApplication()).call(), this);
        Waits.until(() -> UserInfoCache.getUserInfo() != null);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void newPhoneWithItsCodeBecomesTheUsersPhone() throws Exception {
        VerifyNewPhoneForChangeActivity activity = Robolectric.buildActivity(VerifyNewPhoneForChangeActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_new_phone)).setText("13900000009");
        activity.findViewById(R.id.btn_new_phone_vcode).performClick();
        Waits.until(() -> server.lastCall("/user/sendVerificationCodeByNewIdentifier") != null);
        assertEquals("13900000009", server.lastCall("/user/sendVerificationCodeByNewIdentifier").params.get("identifierToken"));

        ((EditText) activity.findViewById(R.id.et_new_phone_vcode)).setText("123456");
        activity.findViewById(R.id.btn_new_phone_commit).performClick();
        Waits.until(activity::isFinishing);

        StubServer.Call call = server.lastCall("/user/resetUserIdentifier");
        assertNotNull(call);
        assertEquals("123456", call.params.get("verificationCode"));
        assertTrue(activity.isFinishing());
        assertEquals("13900000009", UserInfoCache.getUserInfo().getPhones().get(0));
    }
}
