package com.taltevo.android.vendor.module.aclink.admin.face;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.taltevo.android.app.TestTaltevoApplication;
import com.taltevo.android.vendor.module.aclink.R;
import com.taltevo.android.vendor.module.aclink.admin.AclinkEnterpriseActivity;
import com.taltevo.stub.server.StubServer;
import com.tencent.mmkv.MMKV;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** J74: in a project with face audit on, the admin's face-entry tab finds the user by phone and offers the upload. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestTaltevoApplication.class)
public class FaceEntryFragmentTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = new StubServer().start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void userFoundByPhoneCanBeEntered() throws Exception {
        JsonObject config = new JsonObject();
        config.addProperty("value", 1);
        server.store().put("/aclink/getPhotoAuditConfig", config);
        JsonObject user = new JsonObject();
        user.addProperty("phone", "13800000001");
        user.addProperty("status", 1);
        user.addProperty("userId", 9L);
        user.addProperty("name", "Li Lei");
        server.store().put("/aclink/findUserByPhone", user);
        // Navigation stores the owner type of the admin module before it opens the screen.
        MMKV.mmkvWithID("aclink").encode("ac_owner_type", 0); // COMMUNITY

        AclinkEnterpriseActivity activity = Robolectric.buildActivity(AclinkEnterpriseActivity.class).setup().get();
        EditText phone = null;
        for (int i = 0; i < 300 && phone == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            phone = activity.findViewById(R.id.et_phone);
        }
        assertNotNull("the face-entry tab is shown", phone);
        phone.setText("13800000001");
        for (int i = 0; i < 300 && !activity.findViewById(R.id.btn_upload).isEnabled(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        assertEquals("13800000001", server.lastCall("/aclink/findUserByPhone").command.get("phone").getAsString());
        assertTrue("a registered user can have a photo entered", activity.findViewById(R.id.btn_upload).isEnabled());
    }
}
