/*
 * Two settings flows against the stub server, each after signIn. Closing the account goes from the
 * account settings page to the cancellation screen. It checks the server call, the signed-out
 * state and the start of log-on. Log upload goes settings, general, then log upload, each a
 * FragmentLaunch page opened by open. It types a description, submits, then reads the uploaded
 * file back from the store by the id sent as the file parameter.
 */
package com.taltevo.android.vendor.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.taltevo.android.R;
import com.taltevo.android.ServerTest;
import com.taltevo.android.UploadTestRunner;
import com.taltevo.android.Waits;
import com.taltevo.android.app.LogonHelper;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.forum.SocialTestServer;
import com.taltevo.android.user.account.LogonActivity;
import com.taltevo.android.user.profile.CancellationAccountActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * J6 (settings): the account settings page closes the account; the app is signed out and back at log-on. General, log
 * upload: the diagnosis lines are written to the log file, which reaches the server with the user's description.
 */
@RunWith(UploadTestRunner.class) // the log upload goes over Apache HttpClient 4.5
public class SettingsAccountFragmentTest extends ServerTest {
    @Before public void signIn() throws Exception { SocialTestServer.signIn(server); }

    @Test
    public void closingTheAccountSignsOutToLogOn() throws Exception {
        // The page is started from the application context, so its Intent is read from the
        // application's shadow.
        SettingsAccountFragment.actionActivity(RuntimeEnvironment.getApplication());
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FragmentLaunch.class.getName(), page.getComponent().getClassName());
        Activity host = Robolectric.buildActivity(FragmentLaunch.class, page).setup().get();
        // Idling lets the fragment inside FragmentLaunch attach its views before the click.
        shadowOf(Looper.getMainLooper()).idle();

        host.findViewById(R.id.info_cancellation_account).performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(CancellationAccountActivity.class.getName(), next.getComponent().getClassName());
        CancellationAccountActivity close = Robolectric.buildActivity(CancellationAccountActivity.class, next).setup().get();
        close.findViewById(R.id.btn_cancellation_account).performClick();
        // The cancellation screen finishes once the server has answered, and only then are the
        // checks made.
        Waits.until(close::isFinishing);

        assertNotNull("the server got the closing", server.lastCall("/user/cancelAccount"));
        assertFalse(LogonHelper.isLoggedIn());
        // The screen the closing starts is log-on, taken from the cancellation screen's own
        // shadow.
        assertEquals(LogonActivity.class.getName(), shadowOf(close).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void logUploadSendsTheLogFileWithTheDiagnosisLines() throws Exception {
        Activity me = Robolectric.buildActivity(Activity.class).setup().get();
        SettingsFragment.actionActivity(me, "Settings");
        Activity settings = open(shadowOf(me).getNextStartedActivity());
        settings.findViewById(R.id.layout_general).performClick();
        Activity general = open(shadowOf(settings).getNextStartedActivity());
        general.findViewById(R.id.layout_log_upload).performClick();
        Activity upload = open(shadowOf(general).getNextStartedActivity());

        ((EditText) upload.findViewById(R.id.editTextTextMultiLine)).setText("The launchpad stays empty");
        upload.findViewById(R.id.button).performClick();
        // The upload runs over the network stack that UploadTestRunner provides, so the test waits
        // for the call to be recorded.
        Waits.forCall(server, "/logUpload/uploadAppLog");

        Map<String, String> sent = server.lastCall("/logUpload/uploadAppLog").params;
        assertEquals("The launchpad stays empty", sent.get("requestText"));
        // The file parameter is the id of an upload held by the store; its bytes are decoded as
        // UTF-8 text.
        String log = new String(server.store().uploads().get(Long.valueOf(sent.get("file"))), StandardCharsets.UTF_8);
        // The whole log is the failure message; "Push Config" is one of the diagnosis lines
        // expected in it.
        assertTrue(log, log.contains("Push Config"));
    }

    /**
     * Checks that the Intent targets FragmentLaunch, builds that host and idles so the fragment's
     * views can be found.
     */
    private static Activity open(Intent page) {
        assertEquals(FragmentLaunch.class.getName(), page.getComponent().getClassName());
        Activity host = Robolectric.buildActivity(FragmentLaunch.class, page).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return host;
    }
}
