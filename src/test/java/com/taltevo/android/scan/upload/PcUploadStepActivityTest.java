/*
 * Walks the scan-to-upload path. A bare activity opens PcUploadStepActivity with a settings JSON,
 * its scan button starts UploadCaptureActivity, and a hand-made QR result makes the step screen
 * start SyncUploadFileActivity. Building that screen sends signalScanEvent, whose command must
 * carry the scanned upload id and the title and limit from the settings. As in the log-on test,
 * each hop is built by hand from the intent read through next.
 */
package com.taltevo.android.scan.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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
import com.taltevo.stub.server.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** J15: upload to the computer: scanning the code the computer's page shows tells the server the upload session and its settings. */
public class PcUploadStepActivityTest extends ServerTest {
    @Before
    public void setUp() throws Exception {
        // The camera permission is granted before the capture screen is built, and the silent
        // ringer keeps it from beeping.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ((AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE))
                .setRingerMode(AudioManager.RINGER_MODE_SILENT);
    }

    /**
     * Runs pending main-looper work so posted starts are recorded, then pops the newest intent and
     * fails if there is none.
     */
    private Intent next(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        return next;
    }

    @Test
    public void scannedUploadSessionReachesTheServer() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // The title and limitCount 3 in this JSON are later expected in the server command, so
        // they travel through every screen.
        PcUploadStepActivity.actionActivity(from, "{\"title\":\"Lease contract\",\"limitCount\":3}");
        PcUploadStepActivity step = Robolectric.buildActivity(PcUploadStepActivity.class, next(from)).setup().get();

        step.findViewById(R.id.btn_scan).performClick();
        Intent capture = next(step);
        assertEquals(UploadCaptureActivity.class.getName(), capture.getComponent().getClassName());
        Robolectric.buildActivity(UploadCaptureActivity.class, capture).setup().get()
                .handleDecode(new Result("upload-42", null, null, BarcodeFormat.QR_CODE), null);
        // The step screen, not the capture screen, is expected to start the sync screen after the
        // decode.
        Intent sync = next(step);
        assertEquals(SyncUploadFileActivity.class.getName(), sync.getComponent().getClassName());
        Robolectric.buildActivity(SyncUploadFileActivity.class, sync).setup();
        // The request is sent asynchronously after setup, so the wait polls until the call is
        // recorded.
        Waits.until(() -> server.lastCall("/contentServer/signalScanEvent") != null);

        StubServer.Call call = server.lastCall("/contentServer/signalScanEvent");
        assertNotNull(call);
        assertEquals("upload-42", call.command.get("uploadId").getAsString());
        assertEquals("Lease contract", call.command.get("title").getAsString());
        // limitCount was given as the number 3, and getAsString turns a JSON number into "3".
        assertEquals("3", call.command.get("limitCount").getAsString());
    }
}
