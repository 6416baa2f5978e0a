package com.taltevo.android.user.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.taltevo.android.R;
import com.taltevo.android.ServerTest;
import com.taltevo.android.Waits;
import com.taltevo.android.app.LogonHelper;
import com.taltevo.android.guide.ZlGuide;
import com.taltevo.android.vendor.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** J2: log on with phone and password, from the start (MainActivity sends a signed-out user to log on). */
public class LogonActivityTest extends ServerTest {
    @Before
    public void setUp() throws Exception {
        server.store().putAccount("13800000000", "secret");
        ZlGuide.setGuided();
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
        Waits.forCall(server, "/user/logon");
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
