package com.taltevo.android.vendor.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.taltevo.android.R;
import com.taltevo.android.app.LogonHelper;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.app.TestTaltevoApplication;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.guide.ZlGuide;
import com.taltevo.android.modual.address.standard.CommunityModel;
import com.taltevo.android.rest.user.LogonRequest;
import com.taltevo.android.utils.EncryptUtils;
import com.taltevo.android.utils.LoginUtils;
import com.taltevo.android.vendor.modual.community.activity.CommunitySwitchActivity;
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

/** J1: a signed-in start runs the start-up data chain against the server, then shows the main screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestTaltevoApplication.class)
public class MainActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = Waits.startServer();
        // The manifest's cache provider, which Robolectric does not start by itself.
        Robolectric.setupContentProvider(CacheProvider.class, "com.taltevo.android.zuimeihuangqiao.phoenix.cacheprovider");
        server.store().putAccount("13800000001", "secret").addProperty("nickName", "Ann");
        JsonObject community = new JsonObject();
        community.addProperty("name", "Harbour Park");
        community.addProperty("communityType", 1);
        server.store().put("/community/listAllCommunities", community);
        JsonObject me = new JsonObject();
        me.addProperty("type", 4);
        me.addProperty("name", "Me");
        JsonArray tabs = new JsonArray();
        tabs.add(me);
        JsonObject systemInfo = new JsonObject();
        systemInfo.add("indexDtos", tabs);
        systemInfo.addProperty("contentServer", server.hostPort());
        server.store().put("/user/systemInfo", systemInfo);
        ZlGuide.setGuided();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Signed in as LogonActivity does it: the logon request with the password's digest. */
    private void logon(String phone, String password) throws InterruptedException {
        LogonCommand cmd = new LogonCommand();
        cmd.setUserIdentifier(phone);
        cmd.setPassword(EncryptUtils.digestSHA256(password));
        cmd.setNamespaceId(TaltevoApp.getBaseConfig().getNamespace());
        cmd.setRegionCode(LoginUtils.getRegionCode(null));
        RestRequestManager.addRequest(new LogonRequest(RuntimeEnvironment.getApplication(), cmd).call(), this);
        for (int i = 0; i < 300 && !LogonHelper.isLoggedIn(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("signed in", LogonHelper.isLoggedIn());
    }

    /** The start as the app runs it for a signed-in user, up to the main screen's tabs. */
    private MainActivity startToTheMainScreen() throws Exception {
        logon("13800000001", "secret");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Waits.forCall(server, "/user/getUserInfo");
        Waits.forCall(server, "/community/listAllCommunities");
        Waits.forCall(server, "/user/listUserAddresses");

        // No company address yet: the user picks a community of those the server lists.
        Intent pick = shadowOf(main).getNextStartedActivity();
        assertNotNull(pick);
        assertEquals(CommunitySwitchActivity.class.getName(), pick.getComponent().getClassName());
        CommunityModel chosen = new CommunityModel();
        chosen.setId(server.store().records("/community/listAllCommunities").get(0).get("id").getAsLong());
        chosen.setName("Harbour Park");
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("community", chosen));

        Waits.forCall(server, "/namespace/getNamespaceDetail");
        Waits.forCall(server, "/user/systemInfo");
        return main;
    }

    @Test
    public void signedInStartLoadsStartUpDataThenShowsTheMainScreen() throws Exception {
        MainActivity main = startToTheMainScreen();
        assertNotNull("the main screen's tabs are shown", main.getMainFragment());
    }

    /** J6: the Me tab shows the signed-in user's name, as the server gave it. */
    @Test
    public void meTabShowsTheSignedInUsersName() throws Exception {
        MainActivity main = startToTheMainScreen();
        Waits.forCall(server, "/personal_center/listActivePersonalCenterSettings");
        TextView name = (TextView) main.findViewById(R.id.tv_name);
        assertNotNull("the Me tab is on the main screen", name);
        assertEquals("Ann", name.getText().toString());
    }
}
