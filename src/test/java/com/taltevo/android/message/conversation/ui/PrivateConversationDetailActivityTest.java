/*
 * Robolectric tests of the private conversation screens, run against the server from ServerTest.
 * Each test stores replies with server.store().put and opens a screen the way the app does,
 * through actionActivity or Router.open, then builds the screen from the intent the host recorded.
 * It then waits for the asynchronous load and checks the requests the server recorded, read back
 * through lastCall.
 */
package com.taltevo.android.message.conversation.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import android.content.Intent;
import android.app.Activity;
import android.widget.EditText;
import androidx.appcompat.widget.SwitchCompat;
import com.google.gson.JsonObject;
import com.taltevo.android.R;
import com.taltevo.android.ServerTest;
import com.taltevo.android.Waits;
import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.forum.SocialTestServer;
import com.taltevo.android.router.Router;
import com.taltevo.rest.user.UserInfo;
import com.taltevo.stub.server.StubServer;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import java.util.Collections;

/** J27 (a private conversation's settings): the saved no-disturb setting shows, and turning it off reaches the server. */
public class PrivateConversationDetailActivityTest extends ServerTest {
    /**
     * Signs in on the server before each test, ahead of any screen being built.
     */
    @Before public void setUp() throws Exception { SocialTestServer.signIn(server); }

    @Test public void mutedSessionCanBeUnmuted() throws Exception {
        // The setting is stored for target 9, the same id passed to actionActivity below, with
        // muteFlag 0; the test expects this to show the no-disturb switch checked.
        JsonObject setting = new JsonObject();
        setting.addProperty("targetId", 9);
        setting.addProperty("muteFlag", 0);
        setting.addProperty("blackFlag", 0);
        server.store().put("/user/getUserNotificationSetting", setting);
        // Robolectric does not launch activities by itself: actionActivity is called on a bare
        // host, and the intent it started is taken from the host's shadow. The screen is built
        // from that intent, so it gets the extras the app sets.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PrivateConversationDetailActivity.actionActivity(host, "u2u-9", 9L, false, false);
        Intent intent = shadowOf(host).getNextStartedActivity();
        PrivateConversationDetailActivity activity = Robolectric.buildActivity(PrivateConversationDetailActivity.class, intent).setup().get();
        SwitchCompat noDisturb = activity.findViewById(R.id.switch_no_disturb);
        // The setting arrives from the server asynchronously, so the test waits for the switch to
        // turn on before asserting it.
        Waits.until(noDisturb::isChecked);
        assertTrue("the saved setting shows", noDisturb.isChecked());

        // One click turns the switch off; the test then expects an update request for target 9
        // with muteFlag 1, the other value from the stored 0.
        noDisturb.performClick();
        // The update is sent in the background, so the test waits until the server has recorded it
        // before reading it.
        Waits.until(() -> server.lastCall("/user/updateUserNotificationSetting") != null);
        StubServer.Call call = server.lastCall("/user/updateUserNotificationSetting");
        assertNotNull("the server got the change", call);
        assertEquals(9L, call.command.get("targetId").getAsLong());
        assertEquals(1, call.command.get("muteFlag").getAsInt());
    }

    /** J27 (zl://conversation/open): a first chat with a user opens; the server holds no settings of the session yet. */
    @Test public void aFirstChatOpens() throws Exception {
        startCacheProvider();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Router.open reports whether it handled the link; the id 9 in the link is expected back
        // as the targetId of the session-info request.
        assertTrue(Router.open(host, "zl://conversation/open?type=5&id=9"));
        ConversationActivity chat = Robolectric.buildActivity(ConversationActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        // No session info was stored, so this request finds nothing on the server, and the chat
        // must still not be finishing.
        Waits.forCall(server, "/user/getMessageSessionInfo");

        assertEquals(9L, server.lastCall("/user/getMessageSessionInfo").command.get("targetId").getAsLong());
        assertFalse(chat.isFinishing());
    }

    /** J27 (the chat's attachment panel, with its phone item shown): the phone item puts the profile's phone number into the text box, not the account the user signed in with. */
    @Test public void thePhoneItemPutsTheProfilesPhone() throws Exception {
        startCacheProvider();
        UserInfo user = new UserInfo();
        // The profile is saved under the signed-in uid with a single phone number, so the text box
        // can only get that value by reading the profile.
        user.setId(UserInfoCache.getUid());
        user.setPhones(Collections.singletonList("13900000002"));
        UserInfoCache.saveUserInfo(user);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(Router.open(host, "zl://conversation/open?type=5&id=9"));
        ConversationActivity chat = Robolectric.buildActivity(ConversationActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        ConversationAttachView attach = chat.findViewById(R.id.zl_input_attach_view);
        // The attachment panel's items are shown before the phone item is clicked, the state the
        // test describes.
        attach.setItemVisibility(true);

        attach.findViewById(R.id.conversation_ll_phone_num).performClick();

        // The text box must hold exactly the profile's number, with nothing around it.
        assertEquals("13900000002", ((EditText) chat.findViewById(R.id.zl_input_et_content)).getText().toString());
    }
}
