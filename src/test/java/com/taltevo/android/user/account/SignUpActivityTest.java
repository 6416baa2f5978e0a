package com.taltevo.android.user.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import com.taltevo.android.R;
import com.taltevo.android.app.LogonHelper;
import com.taltevo.android.app.TestTaltevoApplication;
import com.taltevo.android.utils.EncryptUtils;
import com.taltevo.android.vendor.main.MainActivity;
import com.taltevo.stub.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import com.taltevo.android.Waits;

/** J3: sign up with an SMS code: the code request signs the phone up, the code and password verify and log on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestTaltevoApplication.class)
public class SignUpActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = Waits.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void signUpWithSmsCodeLogsOnAndOpensTheMainScreen() throws Exception {
        // AppGuidanceActivity opens sign-up from the log-on choices
        LogonActivity logon = Robolectric.buildActivity(LogonActivity.class).setup().get();
        SignUpActivity.actionActivity(logon, null, null);
        Intent intent = shadowOf(logon).getNextStartedActivity();
        SignUpActivity activity = Robolectric.buildActivity(SignUpActivity.class, intent).setup().get();

        ((EditText) activity.findViewById(R.id.et_phone)).setText("13900000001");
        activity.findViewById(R.id.btn_vcode_triggle).performClick();
        Waits.forCall(server, "/user/signupByAppKey");
        assertEquals("13900000001", server.lastCall("/user/signupByAppKey").params.get("userIdentifier"));

        ((EditText) activity.findViewById(R.id.et_vcode)).setText("123456");
        ((EditText) activity.findViewById(R.id.et_password)).setText("secret12");
        ((CheckBox) activity.findViewById(R.id.tv_protocol)).setChecked(true);
        activity.findViewById(R.id.btn_sign_up).performClick();
        Waits.forCall(server, "/user/verifyAndLogon");

        assertEquals("123456", server.lastCall("/user/verifyAndLogon").params.get("verificationCode"));
        assertEquals(EncryptUtils.digestSHA256("secret12"), server.lastCall("/user/verifyAndLogon").params.get("initialPassword"));
        assertTrue(LogonHelper.isLoggedIn());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }
}
