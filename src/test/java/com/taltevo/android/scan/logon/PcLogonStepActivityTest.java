/*
 * Walks the scan-to-log-on path from a club's settings. A bare host opens ClubSettingActivity,
 * whose log-on row opens PcLogonStepActivity. The scan button there opens LogonCaptureActivity,
 * and a hand-made decode result makes the step screen start ScanLogonActivity. Confirming that
 * screen posts the logon id and closes it and the step screen. Robolectric only records each
 * start, so every hop is built by hand from the intent the previous screen recorded, read through
 * next.
 */
package com.taltevo.android.scan.logon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.taltevo.android.R;
import com.taltevo.android.ServerTest;
import com.taltevo.android.Waits;
import com.taltevo.android.forum.SocialTestServer;
import com.taltevo.android.group.ClubSettingActivity;
import com.taltevo.rest.group.ClubType;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** J15 (log on a computer by scan, from a club's settings): the scanned log-on id, once confirmed, reaches the server and the step screen closes. */
public class PcLogonStepActivityTest extends ServerTest {
    /**
     * Signs in and grants the camera permission before any capture screen is built. The ringer is
     * set to silent, which keeps the capture screen from playing its beep.
     */
    @Before public void setUp() throws Exception {
        SocialTestServer.signIn(server);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ((AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE))
                .setRingerMode(AudioManager.RINGER_MODE_SILENT);
    }

    /**
     * Runs pending main-looper work first, since a screen may start the next one from a posted
     * task. It then pops the recorded intent and fails if there is none.
     */
    private Intent next(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        return next;
    }

    @Test public void aScannedLogonIdIsConfirmedAndTheStepScreenCloses() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The club JSON gives id 5 and a name, and NORMAL's code selects the club type the
        // settings screen is opened for.
        ClubSettingActivity.actionActivity(host, "{\"id\":5,\"name\":\"Runners\"}", ClubType.NORMAL.getCode());
        ClubSettingActivity from = Robolectric.buildActivity(ClubSettingActivity.class, next(host)).setup().get();
        from.findViewById(R.id.layout_logon).performClick();
        PcLogonStepActivity step = Robolectric.buildActivity(PcLogonStepActivity.class, next(from)).setup().get();

        step.findViewById(R.id.btn_scan).performClick();
        Intent capture = next(step);
        assertEquals(LogonCaptureActivity.class.getName(), capture.getComponent().getClassName());
        // handleDecode is called directly with a made-up QR result, so no camera frame is
        // involved; the result text logon-7 is the id expected at the server.
        Robolectric.buildActivity(LogonCaptureActivity.class, capture).setup().get()
                .handleDecode(new Result("logon-7", null, null, BarcodeFormat.QR_CODE), null);
        // The confirm screen is expected to be started by the step screen rather than by the
        // capture screen, so the step's recorded intents are read.
        Intent confirm = next(step);
        assertEquals(ScanLogonActivity.class.getName(), confirm.getComponent().getClassName());
        ScanLogonActivity activity = Robolectric.buildActivity(ScanLogonActivity.class, confirm).setup().get();
        activity.findViewById(R.id.btn_confirm).performClick();
        // The step screen closes only after the confirm request is answered, so the wait polls
        // isFinishing instead of checking once.
        Waits.until(step::isFinishing);

        assertEquals("logon-7", server.lastCall("/user/logonByScan").command.get("logonId").getAsString());
        assertTrue(activity.isFinishing());
        assertTrue(step.isFinishing());
    }
}
