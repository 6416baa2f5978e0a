/*
 * Runs the log-on journey against the test server, with one account and a password rule seeded
 * before each test. Most tests reach LogonActivity the way a signed-out start does: MainActivity
 * is built, and the intent it queues is used to build the log-on screen. Log-on tests fill in
 * phone and password, tap the button, and check the call and the next screen. Other tests tap the
 * sign-up and recovery links and check that the rule fetched from the server is passed on in the
 * started intent. The last test starts the phone-binding screen directly.
 */
package com.taltevo.android.user.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.taltevo.android.R;
import com.taltevo.android.ServerTest;
import com.taltevo.android.Waits;
import com.taltevo.android.app.LogonHelper;
import com.taltevo.android.guide.ZlGuide;
import com.taltevo.android.vendor.main.AppGuidanceActivity;
import com.taltevo.android.vendor.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * J2: log on with phone and password, from the start (MainActivity sends a signed-out user to log on); the first start
 * shows the guidance; sign-up and password recovery open from both, with the namespace's password rule.
 */
public class LogonActivityTest extends ServerTest {
    @Before
    public void setUp() throws Exception {
        // Every test has the account 13800000000 with password "secret". The register setting
        // carries both the rule and its notice, so sign-up and recovery have something to pass on.
        server.store().putAccount("13800000000", "secret");
        server.store().put("/user/getUserRegisterSetting", json("passwordRegex", "^.{6,20}$", "passwordNoticeMsg", "6 to 20 characters"));
    }

    /**
     * Marks the guidance as seen first, so the start goes straight to log on. The first-start
     * test, which skips this call, gets the guidance screen instead.
     */
    private LogonActivity logonFromStart() {
        ZlGuide.setGuided();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertNotNull("a signed-out start goes to log on", next);
        assertEquals(LogonActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(LogonActivity.class, next).setup().get();
    }

    /**
     * Fills both fields and taps log on, then blocks until the server has received /user/logon, so
     * later checks can read that call.
     */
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

        // The phone number is sent as the userIdentifier parameter.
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

        // A rejected password leaves the user signed out, shows a toast, and keeps the log-on
        // screen open.
        assertFalse(LogonHelper.isLoggedIn());
        assertNotNull("the error is shown", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void firstStartShowsTheGuidanceWhichOpensSignUpAndPasswordRecovery() throws Exception {
        // There is no setGuided call here, so this counts as a first start and MainActivity opens
        // the guidance.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(AppGuidanceActivity.class.getName(), next.getComponent().getClassName());
        AppGuidanceActivity guidance = Robolectric.buildActivity(AppGuidanceActivity.class, next).setup().get();
        assertFalse("the guidance has its pictures and stays", guidance.isFinishing());

        guidance.findViewById(R.id.tv_regist).performClick();
        // The sign-up link fetches the register setting before it starts sign-up, and passes the
        // rule on as passwordRegex.
        Waits.forCall(server, "/user/getUserRegisterSetting");
        Intent signUp = shadowOf(guidance).getNextStartedActivity();
        assertEquals(SignUpActivity.class.getName(), signUp.getComponent().getClassName());
        assertEquals("^.{6,20}$", signUp.getStringExtra("passwordRegex"));

        Thread.sleep(600); // the screen's click listener drops a second tap within 500 ms
        guidance.findViewById(R.id.tv_password_forgetten).performClick();
        Waits.forCall(server, "/user/getUserRegisterSetting");
        assertEquals(PasswordForgottenActivity.class.getName(), shadowOf(guidance).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void logOnOpensPasswordRecoveryWithThePasswordRule() throws Exception {
        LogonActivity activity = logonFromStart();
        activity.findViewById(R.id.tv_password_forgetten).performClick();
        Waits.forCall(server, "/user/getUserRegisterSetting");

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PasswordForgottenActivity.class.getName(), next.getComponent().getClassName());
        // Recovery gets the rule's notice text under password_notice, not the regex itself.
        assertEquals("6 to 20 characters", next.getStringExtra("password_notice"));
    }

    /** An account that logged on with WeChat and has no phone yet (the server names it by uid): binding a phone names that account. */
    @Test
    public void bindingAPhoneNamesTheAccountItIsFor() throws Exception {
        // Any activity can start the binding screen. 4321 is the uid that the bind request must
        // name.
        Activity guidance = Robolectric.buildActivity(Activity.class).setup().get();
        BindPhoneActivity.actionActivity(guidance, 4321L, false);
        BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class, shadowOf(guidance).getNextStartedActivity()).setup().get();
        ((EditText) bind.findViewById(R.id.et_phone)).setText("13900000001");
        bind.findViewById(R.id.btn_bind).performClick();
        Waits.forCall(server, "/user/bindPhoneByApp");

        assertEquals("13900000001", server.lastCall("/user/bindPhoneByApp").params.get("phone"));
        // The uid is sent as a string parameter alongside the phone number.
        assertEquals("4321", server.lastCall("/user/bindPhoneByApp").params.get("uid"));
    }
}
