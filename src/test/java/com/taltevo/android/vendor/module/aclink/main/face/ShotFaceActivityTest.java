/*
 * Walks the face-recognition flow under UploadTestRunner. Router opens FaceActivity from a bare
 * host, the upload button starts the guide WebViewActivity, the guide's confirm starts
 * ShotFaceActivity, and that activity asks for an image-capture intent. Robolectric does not
 * launch the next screen itself, so each screen is built by hand from the intent that the one
 * before it started. A camera result then carries a bitmap back. The test expects one stored
 * upload, a setFacialRecognitionPhoto call whose imgUri points at that upload, and the activity
 * finishing with RESULT_OK.
 */
package com.taltevo.android.vendor.module.aclink.main.face;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.provider.MediaStore;

import com.taltevo.android.UploadTestRunner;
import com.taltevo.android.Waits;
import com.taltevo.android.app.TestTaltevoApplication;
import com.taltevo.android.forum.SocialTestServer;
import com.taltevo.android.router.Router;
import com.taltevo.android.vendor.module.aclink.R;
import com.taltevo.android.vendor.module.aclink.admin.Screens;
import com.taltevo.android.vendor.module.aclink.main.common.browser.WebViewActivity;
import com.taltevo.stub.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** J68: zl://face-recognition/index, without a photo, leads through the guide to the camera; the photo is uploaded and set as the door-access face (SetFacialRecognitionPhoto). */
@RunWith(UploadTestRunner.class)
@Config(application = TestTaltevoApplication.class)
public class ShotFaceActivityTest {
    /**
     * setUp starts a signed-in stub server for each test and tearDown stops it, so no server
     * outlives its test.
     */
    private StubServer server;

    @Before public void setUp() throws Exception { server = SocialTestServer.startSignedIn(); }

    @After public void tearDown() { server.stop(); }

    /** A camera app is installed (ShotFaceActivity asks for one). */
    public static void installCamera() {
        // Registering a ResolveInfo for ACTION_IMAGE_CAPTURE lets the package manager resolve the
        // capture intent. Without it, no activity would answer the camera request.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "com.example.camera.Capture";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
    }

    @Test
    public void theCameraPhotoIsUploadedAndSetAsTheFacePhoto() throws Exception {
        installCamera();

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Router.open returns true when it handles the URI. The activity it started is then read
        // back from the host's shadow.
        assertTrue(Router.open(host, "zl://face-recognition/index"));
        FaceActivity face = Robolectric.buildActivity(FaceActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        // no photo yet: the upload page; its button shows the guide, whose Next goes on to the camera
        Waits.until(() -> face.findViewById(R.id.btn_upload) != null);
        face.findViewById(R.id.btn_upload).performClick();
        WebViewActivity guide = Robolectric.buildActivity(WebViewActivity.class, shadowOf(face).getNextStartedActivity()).setup().get();
        // Screens.find looks up, in the guide's decor view, the view that shows the confirm
        // string, and the click moves on to the camera screen.
        Screens.find(guide.getWindow().getDecorView(), guide.getString(R.string.aclink_confirm)).performClick();
        ShotFaceActivity activity = Robolectric.buildActivity(ShotFaceActivity.class, shadowOf(guide).getNextStartedActivity()).setup().get();
        // ShotFaceActivity asks for the camera for a result during setup, so the pending request
        // is already there without a click.
        Intent capture = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());

        // A small bitmap filled with one opaque colour comes back under the data extra, the key a
        // capture intent uses for its thumbnail.
        Bitmap photo = Bitmap.createBitmap(120, 160, Bitmap.Config.ARGB_8888);
        photo.eraseColor(0xFF996644);
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        // Upload and the setting call run asynchronously, so the test waits for the setting
        // endpoint before it checks the upload store.
        Waits.forCall(server, "/aclink/setFacialRecognitionPhoto");

        assertEquals("the photo reached the upload", 1, server.store().uploads().size());
        String uri = server.lastCall("/aclink/setFacialRecognitionPhoto").command.get("imgUri").getAsString();
        assertTrue(uri, uri.startsWith("cs://1/" + server.store().uploads().keySet().iterator().next()));
        // The activity sets its result and finishes only after the server call, so the test polls
        // isFinishing before reading the result code.
        Waits.until(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
