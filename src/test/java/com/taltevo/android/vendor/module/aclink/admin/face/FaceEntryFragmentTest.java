/*
 * Follows the admin's face entry for a user found by phone, from the number lookup to the photo
 * upload. The stub server answers that photo audit is on and that the number belongs to a
 * registered user, and the owner type is written to storage before the screen starts. The
 * enterprise screen is brought up in steps so the config answer arrives before the tab host
 * attaches. Typing the number triggers the lookup, the upload button shows a sheet with the found
 * user, and the shot screen receives a bitmap whose upload must carry that user's id and the admin
 * upload method.
 */
package com.taltevo.android.vendor.module.aclink.admin.face;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TabHost;

import androidx.fragment.app.DialogFragment;

import com.google.gson.JsonObject;
import com.taltevo.aclink.rest.aclink.AclinkValueOwnerType;
import com.taltevo.android.UploadTestRunner;
import com.taltevo.android.Waits;
import com.taltevo.android.app.TestTaltevoApplication;
import com.taltevo.android.forum.SocialTestServer;
import com.taltevo.android.vendor.module.aclink.R;
import com.taltevo.android.vendor.module.aclink.admin.AclinkEnterpriseActivity;
import com.taltevo.android.vendor.module.aclink.main.face.ShotFaceActivity;
import com.taltevo.android.vendor.module.aclink.main.face.ShotFaceActivityTest;
import com.taltevo.stub.server.StubServer;
import com.tencent.mmkv.MMKV;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** J74: in a project with face audit on, the admin's face-entry tab finds a user by phone and enters a face photo for that user. */
@RunWith(UploadTestRunner.class)
@Config(application = TestTaltevoApplication.class)
public class FaceEntryFragmentTest {
    /**
     * Each test starts its own signed-in stub server, and tearDown stops it.
     */
    private StubServer server;

    @Before public void setUp() throws Exception { server = SocialTestServer.startSignedIn(); }

    @After public void tearDown() { server.stop(); }

    @Test
    public void aUserFoundByPhoneGetsAFacePhoto() throws Exception {
        JsonObject config = new JsonObject();
        // The value 1 is the config answer that turns face audit on, which the existing comments
        // say decides the tabs.
        config.addProperty("value", 1);
        server.store().put("/aclink/getPhotoAuditConfig", config);
        JsonObject user = new JsonObject();
        user.addProperty("phone", "13800000001");
        user.addProperty("status", 1); // registered in the project
        user.addProperty("userId", 9L);
        server.store().put("/aclink/findUserByPhone", user);
        MMKV.mmkvWithID("aclink").encode("ac_owner_type", AclinkValueOwnerType.COMMUNITY.getCode().intValue()); // as Navigation stores it
        ShotFaceActivityTest.installCamera();

        // The project's config answer decides the tabs; it arrives before the screen is shown, so the face-entry
        // tab is there when the tab host attaches (an answer landing during Robolectric's first attach leaves the tab empty).
        ActivityController<AclinkEnterpriseActivity> screen = Robolectric.buildActivity(AclinkEnterpriseActivity.class).create().start();
        // The activity is only created and started here; waiting for a current tab tag shows the
        // tabs were built before postCreate, resume and visible run.
        Waits.until(() -> ((TabHost) screen.get().findViewById(android.R.id.tabhost)).getCurrentTabTag() != null);
        AclinkEnterpriseActivity admin = screen.postCreate(null).resume().visible().get();
        // The phone field belongs to the face-entry tab, whose view appears after the activity is
        // fully shown.
        Waits.until(() -> admin.findViewById(R.id.et_phone) != null);
        ((EditText) admin.findViewById(R.id.et_phone)).setText("13800000001");
        // the field looks the number up once typing has paused for 300 ms
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // The lookup must be answered before the upload button is used; otherwise the sheet has no
        // user to show.
        Waits.forCall(server, "/aclink/findUserByPhone");
        admin.findViewById(R.id.btn_upload).performClick();
        // The sheet is a DialogFragment added under the tag "dialog", and it appears after the
        // click is handled.
        Waits.until(() -> admin.getSupportFragmentManager().findFragmentByTag("dialog") != null);
        // the sheet with the found user: continue to the photo
        ((DialogFragment) admin.getSupportFragmentManager().findFragmentByTag("dialog")).getDialog().findViewById(R.id.btn_continue).performClick();

        ShotFaceActivity shot = Robolectric.buildActivity(ShotFaceActivity.class, shadowOf(admin).getNextStartedActivity()).setup().get();
        // The shot screen starts the capture for a result at once; its intent is needed to deliver
        // the result back.
        Intent capture = shadowOf(shot).getNextStartedActivityForResult().intent;
        shadowOf(shot).receiveResult(capture, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(120, 160, Bitmap.Config.ARGB_8888)));
        // The upload runs asynchronously, so the call is awaited before its fields are read.
        Waits.forCall(server, "/aclink/setFacialRecognitionPhoto");
        JsonObject set = server.lastCall("/aclink/setFacialRecognitionPhoto").command;
        assertEquals(9L, set.get("userId").getAsLong());
        assertEquals("1", set.get("uploadMethod").getAsString()); // PhotoUploadMethodType.ADMIN
    }
}
