package com.taltevo.android.message.conversation.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import android.content.Intent;
import android.os.Looper;
import android.app.Activity;
import androidx.appcompat.widget.SwitchCompat;
import com.google.gson.JsonObject;
import com.taltevo.android.R;
import com.taltevo.android.app.LogonHelper;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.app.TestTaltevoApplication;
import com.taltevo.android.rest.user.LogonRequest;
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
import com.taltevo.android.Waits;

/** J27 (a private conversation's settings): the saved no-disturb setting shows, and turning it off reaches the server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestTaltevoApplication.class)
public class PrivateConversationDetailActivityTest {
    private StubServer server;

    @Before public void setUp() throws Exception {
        server = Waits.startServer();
        server.store().putAccount("13800000000", "secret");
        LogonCommand cmd = new LogonCommand();
        cmd.setUserIdentifier("13800000000");
        cmd.setPassword(EncryptUtils.digestSHA256("secret"));
        cmd.setNamespaceId(TaltevoApp.getBaseConfig().getNamespace());
        cmd.setRegionCode(LoginUtils.getRegionCode(null));
        RestRequestManager.addRequest(new LogonRequest(RuntimeEnvironment.getApplication(), cmd).call(), this);
        Waits.until(() -> LogonHelper.isLoggedIn());
    }

    @After public void tearDown() { server.stop(); }

    @Test public void mutedSessionCanBeUnmuted() throws Exception {
        JsonObject setting = new JsonObject();
        setting.addProperty("targetId", 9);
        setting.addProperty("muteFlag", 0);
        setting.addProperty("blackFlag", 0);
        server.store().put("/user/getUserNotificationSetting", setting);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PrivateConversationDetailActivity.actionActivity(host, "u2u-9", 9L, false, false);
        Intent intent = shadowOf(host).getNextStartedActivity();
        PrivateConversationDetailActivity activity = Robolectric.buildActivity(PrivateConversationDetailActivity.class, intent).setup().get();
        SwitchCompat noDisturb = activity.findViewById(R.id.switch_no_disturb);
        Waits.until(noDisturb::isChecked);
        assertTrue("the saved setting shows", noDisturb.isChecked());

        noDisturb.performClick();
        Waits.until(() -> server.lastCall("/user/updateUserNotificationSetting") != null);
        StubServer.Call call = server.lastCall("/user/updateUserNotificationSetting");
        assertNotNull("the server got the change", call);
        assertEquals(9L, call.command.get("targetId").getAsLong());
        assertEquals(1, call.command.get("muteFlag").getAsInt());
    }
}
