/*
 * Feeds decoded results straight into the capture screen's handleDecode and checks where each one
 * leads. A QR web address starts WebViewActivity with that address as the url extra. Plain text
 * starts nothing and shows the unsupported toast. An EAN-13 bar code on a screen opened through
 * actionActivity starts CheckBarcodeService and leaves the screen open. The scan helper prepares
 * the permission and the ringer, then runs posted work so that starts and toasts are recorded
 * before the asserts.
 */
package com.taltevo.android.support.qrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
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
import com.taltevo.android.app.TestTaltevoApplication;
import com.taltevo.android.browser.ui.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** J14: a decoded QR code handed to the capture flow: a web address opens the browser, other text is only shown as unsupported. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestTaltevoApplication.class)
public class CaptureActivityTest {

    /**
     * The camera permission has to be granted before the activity is built, so this order is
     * required; no intent is passed, so this is the plain capture screen.
     */
    private CaptureActivity scan(String text) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // a phone on silent: the capture screen then plays no beep
        ((AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE))
                .setRingerMode(AudioManager.RINGER_MODE_SILENT);
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        capture.handleDecode(new Result(text, null, null, BarcodeFormat.QR_CODE), null);
        // Runs the work that handleDecode may post to the main looper, so the started activity or
        // the toast is recorded before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        return capture;
    }

    @Test
    public void webAddressOpensTheBrowser() {
        CaptureActivity capture = scan("https://park.example.org/notice?id=3");
        Intent next = shadowOf(capture).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        // The decoded text is passed on unchanged as the url extra.
        assertEquals("https://park.example.org/notice?id=3", next.getStringExtra("url"));
    }

    @Test
    public void plainTextIsUnsupported() {
        CaptureActivity capture = scan("hello, not a link");
        // Nothing is started for plain text; the only effect checked is the toast.
        assertNull(shadowOf(capture).getNextStartedActivity());
        assertEquals(capture.getString(R.string.unsupport_qrcode), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void barcodeScannedWithCloseAfterScanStaysOpenForTheLookup() {
        // J14: a bar code (EAN-13) scanned on a screen opened to close after the scan
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ((AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE))
                .setRingerMode(AudioManager.RINGER_MODE_SILENT);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // actionActivity only records the start, so the capture screen is built from that intent
        // below.
        CaptureActivity.actionActivity(host); // opens with close-after-scan
        Intent intent = shadowOf(host).getNextStartedActivity();
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, intent).setup().get();
        // Clears the services the application started while setting up, so the next started
        // service read below can only come from the decode.
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices(); // the app's own start-up services
        capture.handleDecode(new Result("6901234567892", null, null, BarcodeFormat.EAN_13), null);
        shadowOf(Looper.getMainLooper()).idle();

        // getNextStartedService pops the newest recorded service start; null means the decode
        // started no lookup.
        Intent lookup = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertNotNull("the barcode lookup was started", lookup);
        assertEquals(CheckBarcodeService.class.getName(), lookup.getComponent().getClassName());
        assertFalse("the screen stays open until the lookup answers", capture.isFinishing());
    }
}
