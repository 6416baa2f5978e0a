package com.taltevo.android.user.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.taltevo.android.Waits;
import com.taltevo.android.R;
import com.taltevo.android.app.LogonHelper;
import com.taltevo.android.app.TestTaltevoApplication;
import com.taltevo.android.guide.ZlGuide;
import com.taltevo.android.vendor.main.MainActivity;
import com.taltevo.stub.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** J2: log on with phone and password, from the start (MainActivity sends a signed-out user to log on). */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestTaltevoApplication.class)
public class LogonActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = Waits.startServer();
        server.store().putAccount("13800000000", "secret");
        ZlGuide.setGuided();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private LogonActivity logonFromStart() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertNotNull("a signed-out start goes to log on", next);
        assertEquals(LogonActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(LogonActivity.class, next).setup().get();
    }

    private void logon(LogonActivity activity, String phone, String password) throws InterruptedException {
        ((EditText) activity.findViewById(R.id.et_logon_phone)).setText(phone);
        ((EditText) activity.findViewById(R.id.et_logon_password)).setText(password);
        activity.findViewById(R.id.btn_logon).performClick();
        for (int i = 0; i < 500 && server.lastCall("/user/logon") == null; i++) {
            Thread.sleep(10);
        }
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void logonWithRightPasswordOpensTheMainScreen() throws Exception {
        LogonActivity activity = logonFromStart();
        logon(activity, "13800000000", "secret");

        assertEquals("13800000000", server.lastCall("/user/logon").params.get("userIdentifier"));
        assertTrue(LogonHelper.isLoggedIn());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void wrongPasswordShowsTheServersErrorAndStaysSignedOut() throws Exception {
        LogonActivity activity = logonFromStart();
        logon(activity, "13800000000", "wrong");

        assertFalse(LogonHelper.isLoggedIn());
        assertNotNull("the error is shown", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
