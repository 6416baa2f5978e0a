package com.taltevo.android.plugin.wifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.taltevo.android.R;
import com.taltevo.android.ServerTest;
import com.taltevo.android.Waits;
import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.forum.SocialTestServer;
import com.taltevo.rest.user.UserInfo;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.Collections;

import cn.eshore.wifisdk.WifiSDK;

/** J17: the community Wi-Fi settings come from the server, and the connect flow logs on to the portal. */
public class WifiConnectActivityTest extends ServerTest {
    @After
    public void tearDown() {
        WifiSDK.setPortalAvailable(false);
    }

    @Test
    public void settingsFromTheServerAreShownAndThePortalLogonOpensTheSuccessPage() throws Exception {
        JsonObject setting = new JsonObject();
        setting.addProperty("ssid", "\"Park-WiFi\"");
        setting.addProperty("ownerType", "community");
        server.store().put("/wifi/createWifiSetting", setting);
        UserInfo user = new UserInfo();
        user.setId(7L);
        user.setPhones(Collections.singletonList("13800000001"));
        UserInfoCache.saveUserInfo(user);
        WifiSDK.setPortalAvailable(true);

        WifiConnectActivity activity = Robolectric.buildActivity(WifiConnectActivity.class).setup().get();
        TextView note = activity.findViewById(R.id.tv_note);
        Waits.until(() -> note.getText().toString().contains("【Park-WiFi】"));
        assertEquals("community", server.lastCall("/wifi/listWifiSetting").command.get("ownerType").getAsString());
        assertTrue(note.getText().toString(), note.getText().toString().contains("【Park-WiFi】"));

        // the connect flow starts a second after the page shows
        assertPortalLogonWentThrough(activity);
    }

    @Test
    public void aFetchedUserWithoutPhonesLeavesThePageUp() throws Exception {
        // J17: the cached user has no phone, so the page fetches the user, who has none either
        SocialTestServer.signIn(server).store().account(SocialTestServer.PHONE).add("phones", new JsonArray());
        UserInfo user = new UserInfo();
        user.setId(7L);
        UserInfoCache.saveUserInfo(user);

        WifiConnectActivity activity = Robolectric.buildActivity(WifiConnectActivity.class).setup().get();
        Waits.forCall(server, "/user/getUserInfo");

        assertFalse(activity.isFinishing());
    }

    @Test
    public void aLoginThatWaitedForTheUsersPhoneGoesOnToTheSuccessPage() throws Exception {
        // J17: the cached user has no phone; the server's user has one, but answers the page's fetch only after
        // the connect flow has started the login (the server stand-in is held, as a slow answer)
        JsonArray phones = new JsonArray();
        phones.add(SocialTestServer.PHONE);
        SocialTestServer.signIn(server).store().account(SocialTestServer.PHONE).add("phones", phones);
        UserInfo user = new UserInfo();
        user.setId(7L);
        UserInfoCache.saveUserInfo(user);
        WifiSDK.setPortalAvailable(true);

        WifiConnectActivity activity;
        synchronized (server.store()) {
            activity = Robolectric.buildActivity(WifiConnectActivity.class).setup().get();
            // the login finds no account and asks for the user too
            Waits.until(() -> {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                return server.calls().stream().filter(c -> c.path.equals("/user/getUserInfo")).count() == 2;
            });
        }

        assertPortalLogonWentThrough(activity);
    }

    /** The page opens the success page once the portal logon has gone through. */
    private static void assertPortalLogonWentThrough(WifiConnectActivity activity) throws InterruptedException {
        Waits.until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return shadowOf(activity).peekNextStartedActivity() != null;
        });
        Intent next = shadowOf(activity).peekNextStartedActivity();
        assertNotNull("the portal logon went through", next);
        assertEquals(WifiConnectSuccessActivity.class.getName(), next.getComponent().getClassName());
    }
}
