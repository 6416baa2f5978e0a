package com.taltevo.android.vendor.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.taltevo.android.Waits;
import com.taltevo.android.R;
import com.taltevo.android.app.LogonHelper;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.app.TestTaltevoApplication;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.rest.user.LogonRequest;
import com.taltevo.android.user.account.LogonActivity;
import com.taltevo.android.user.profile.CancellationAccountActivity;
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

/** J6 (settings): the account settings page closes the account; the app is signed out and back at log-on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestTaltevoApplication.class)
public class SettingsAccountFragmentTest {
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
        for (int i = 0; i < 300 && !LogonHelper.isLoggedIn(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("signed in", LogonHelper.isLoggedIn());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void closingTheAccountSignsOutToLogOn() throws Exception {
        SettingsAccountFragment.actionActivity(RuntimeEnvironment.getApplication());
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FragmentLaunch.class.getName(), page.getComponent().getClassName());
        Activity host = Robolectric.buildActivity(FragmentLaunch.class, page).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        host.findViewById(R.id.info_cancellation_account).performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(CancellationAccountActivity.class.getName(), next.getComponent().getClassName());
        CancellationAccountActivity close = Robolectric.buildActivity(CancellationAccountActivity.class, next).setup().get();
        close.findViewById(R.id.btn_cancellation_account).performClick();
        for (int i = 0; i < 300 && !close.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        assertNotNull("the server got the closing", server.lastCall("/user/cancelAccount"));
        assertFalse(LogonHelper.isLoggedIn());
        assertEquals(LogonActivity.class.getName(), shadowOf(close).getNextStartedActivity().getComponent().getClassName());
    }
}
